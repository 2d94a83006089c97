/*
 * Lets the user edit the alias of one class, identified by the classId intent extra. onCreate
 * fills the text field from the class list cached in preferences under "classes". The right button
 * sends the user id, class id and new alias to set_class_alias. On success it logs in again with
 * the stored credentials to refresh the cached member, classes and children. It then pushes the
 * new alias into the previous ClassmateActivity and closes.
 */
package com.calvemex;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import cn.evnemex.R;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.loopj.android.http.RequestParams;
import com.sys.DemoApp;
import com.util.MgqDataHandler;
import com.util.MgqRestClient;
import com.util.PreferencesUtils;
import com.util.ToastUtil;

import java.util.List;

/**
 * Handles its own clicks for the back, submit and background-layout views.
 */
public class ModifyClassActivity extends BaseActivity implements OnClickListener{
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_modify_class);
		
		((TextView)findViewById(R.id.center)).setText("修改班级备注");
		((Button)findViewById(R.id.right)).setText("修改");
		
		// Expects the cached "classes" string to parse to a JSON array. Each entry whose id equals
		// the classId extra writes its class_alias into the field, so with duplicate ids the last
		// match wins.
		JSONArray classes = JSON.parseArray(PreferencesUtils.getString(this, "classes"));
		int size = classes.size();
		for(int i=0 ; i<size ; i++){
			JSONObject item = classes.getJSONObject(i);
			if(item.getString("id").equals(getIntent().getStringExtra("classId"))){
				((EditText)findViewById(R.id.text0)).setText(item.getString("class_alias"));
			}
		}
				
		findViewById(R.id.left).setOnClickListener(this);
		findViewById(R.id.right).setOnClickListener(this);
		// The layout click has no case in onClick, so it only reaches the shared keyboard-hiding
		// step; a tap outside the field dismisses the keyboard.
		findViewById(R.id.layout).setOnClickListener(this);
	}
		
	@Override
	public void onClick(View v){
		EditText et = (EditText)findViewById(R.id.text0);
		InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
		// Runs before the switch on every click, so the keyboard is hidden whether the user goes
		// back, submits or taps the background.
		imm.hideSoftInputFromWindow(et.getWindowToken(), 0);
		
		switch (v.getId()){
		case R.id.left:
			this.finish();
			break;
		case R.id.right:
			sendRequest();
			break;
		}
	}
	
	private void sendRequest(){
		// Final so the success callback can pass this same alias text to the previous screen.
		final String nick = ((EditText)findViewById(R.id.text0)).getText().toString();
		MgqDataHandler loginHandler = new MgqDataHandler(this,false,false){
			
		@Override
		public void onSuccess(String content){
			JSONObject ruser = JSON.parseObject(content);

			if(ruser.getString("statusCode").equals("0")){
				ToastUtil.showToastWithAlertPic("修改成功");
				
				// Starts a second asynchronous request without waiting for it, so this activity
				// may finish before the refreshed caches are written.
				loginBack();
				
				// 上一个页面是同学列表，同步更新其备注显示
				List<Activity> activities = ((DemoApp)getApplicationContext()).getActivityList();
				// Takes the activity just below this one in the app's activity list, so this
				// screen must have been opened directly from ClassmateActivity for the cast to
				// hold.
				ClassmateActivity cActivity = (ClassmateActivity)activities.get(activities.size()-2);
				cActivity.setBak(nick);

				ModifyClassActivity.this.finish();
			}else{
				ToastUtil.showToastWithAlertPic(ruser.getString("message"));
			}
		}
		
		@Override
		public void onFailure(Throwable arg0) {
			super.onFailure(arg0);
			ToastUtil.showToastWithAlertPic("网络状况不佳，请稍后重试...");
		}
		};
		
		RequestParams params = new RequestParams();

		params.put("id", PreferencesUtils.getString(ModifyClassActivity.this, "userId"));
		params.put("class_id", getIntent().getStringExtra("classId"));
		params.put("alias", nick);
		
		// Sent as a GET with id, class_id and alias as parameters; the callbacks above handle the
		// reply.
		MgqRestClient.get("set_class_alias", params,loginHandler);
	}
	
	/**
	 * Repeats the login call with the stored phone number, password and push token to fetch a
	 * fresh member object. It then rewrites the member, classes and children caches and asks the
	 * application to reload its classes.
	 */
	private void loginBack(){
		MgqDataHandler loginHandler = new MgqDataHandler(this,false,false){

			@Override
			public void onSuccess(String arg2){
				JSONObject ruser = JSON.parseObject(arg2);
				if(ruser.getString("statusCode").equals("0")){
					JSONObject member = ruser.getJSONObject("member");
					
					PreferencesUtils.putString(ModifyClassActivity.this, "member", JSON.toJSONString(member));
					
					PreferencesUtils.putString(ModifyClassActivity.this, "classes", JSON.toJSONString(member.getJSONArray("classes")));
					PreferencesUtils.putString(ModifyClassActivity.this, "children", JSON.toJSONString(member.getJSONArray("children")));
					
					((DemoApp)getApplicationContext()).setClasses();
				}else{
					ToastUtil.showToastWithAlertPic(ruser.getString("message"));
				}
			}
		
			@Override
			public void onFailure(Throwable arg0) {
				super.onFailure(arg0);
				ToastUtil.showToastWithAlertPic("网络状况不佳，请稍后重试...");
			}
		};

		RequestParams params = new RequestParams();

		params.put("phonenumber", PreferencesUtils.getString(ModifyClassActivity.this, "username"));
		params.put("password", PreferencesUtils.getString(ModifyClassActivity.this, "password"));
		params.put("android_token", PreferencesUtils.getString(this, "umeng_token"));
			
		MgqRestClient.post("member_login", params,loginHandler);
	}
}
