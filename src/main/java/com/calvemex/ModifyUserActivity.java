/*
 * Changes the signed-in user's password. The screen shows the username from the cached member and
 * has three fields: current password, new password and the repeated new password. Submitting hides
 * the keyboard and checks the fields against the password stored in preferences before posting
 * update_profile. On success it saves the new password and logs in again with it through
 * member_login to refresh the cached member, classes and children, then closes. After showWaiting,
 * each success, error and failure branch calls disMissDailog.
 */
package com.calvemex;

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
import com.alibaba.fastjson.JSONObject;
import com.loopj.android.http.RequestParams;
import com.util.MgqDataHandler;
import com.util.MgqRestClient;
import com.util.PreferencesUtils;
import com.util.ToastUtil;

public class ModifyUserActivity extends BaseActivity {

	/**
	 * Kept as fields so the anonymous success handler can read the new password pwd1 after the
	 * request returns.
	 */
	private String pwd0,pwd1,pwd2;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_modify_user);
		
		((TextView)findViewById(R.id.center)).setText("修改密码");
		((Button)findViewById(R.id.right)).setText("修改");
				
		findViewById(R.id.left).setOnClickListener(new OnClickListener(){

			@Override
			public void onClick(View v) {
				ModifyUserActivity.this.finish();
			}
		});
		
		findViewById(R.id.right).setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) {
				
				// Hides the keyboard using each of the three fields' window tokens before
				// validation starts.
				EditText et = (EditText)findViewById(R.id.text1);
				InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(et.getWindowToken(), 0);
				
				EditText et1 = (EditText)findViewById(R.id.text2);
				InputMethodManager imm1 = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
				imm1.hideSoftInputFromWindow(et1.getWindowToken(), 0);
				
				EditText et2 = (EditText)findViewById(R.id.text3);
				InputMethodManager imm2 = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
				imm2.hideSoftInputFromWindow(et2.getWindowToken(), 0);
				sendHttpImgRequest();
			}
		});
		
		JSONObject member = JSON.parseObject(PreferencesUtils.getString(this, "member"));
		// Guarded because the cached member may be absent; in that case the username label keeps
		// its layout text.
		if(member != null)((TextView)findViewById(R.id.text0)).setText(member.getString("username"));
	}
	
	private void sendHttpImgRequest(){
		final EditText pwd0Edit = (EditText)findViewById(R.id.text1);
		final EditText pwd1Edit = (EditText)findViewById(R.id.text2);
		final EditText pwd2Edit = (EditText)findViewById(R.id.text3);
		
		pwd0 = pwd0Edit.getText().toString();
		pwd1 = pwd1Edit.getText().toString();
		pwd2 = pwd2Edit.getText().toString();
		// Checks run in this order: repeat mismatch, then current password, then emptiness. For
		// example, new "abc" with repeat "abd" stops at the mismatch toast without comparing the
		// current password.
		if(!pwd2.equals(pwd1)){
			ToastUtil.showToastWithAlertPic("两次密码不一致");
			return;
		}
		
		// Holds the stored password; the typed current password must equal it exactly.
		String newPassword = PreferencesUtils.getString(this, "password");
		if(!newPassword.equals(pwd0)){
			ToastUtil.showToastWithAlertPic("原始密码不正确");
			return;
		}
		
		// Only reached after both equality checks pass. An empty field here shows the fill-in
		// toast and sends nothing.
		if(pwd0.length() == 0 || pwd1.length() == 0 || pwd2.length() == 0){
			ToastUtil.showToastWithAlertPic("请填写完整！");
		}else {
			showWaiting();
			MgqDataHandler loginHandler = new MgqDataHandler(this,false,false){
					
				@Override
				public void onSuccess(String content){
					JSONObject ruser = JSON.parseObject(content);
					if(ruser.getString("statusCode").equals("0")){
						// Saved before the re-login because sendRequest reads the password from
						// preferences; without this it would send the old one.
						if(pwd1.length() > 0)
							PreferencesUtils.putString(ModifyUserActivity.this, "password", pwd1);
			
						// 用新密码重新登录以刷新本地用户信息
						sendRequest();
					}else{
						disMissDailog();
						ToastUtil.showToastWithAlertPic(ruser.getString("message"));
					}
				}
				
				@Override
				public void onFailure(Throwable arg0) {
					super.onFailure(arg0);
					disMissDailog();
					ToastUtil.showToastWithAlertPic("网络状况不佳，请稍后重试...");
				}
			};
			
				RequestParams params = new RequestParams();
				params.put("id", PreferencesUtils.getString(this, "userId"));
				params.put("password", pwd1);
				
				// Posts only the user id and the new password; the current password is checked on
				// the device and not sent.
				MgqRestClient.post("update_profile", params,loginHandler);
		}
	}
	
	/**
	 * Logs in again with the stored phone number, the just-saved password and the push token. It
	 * overwrites the member, classes and children caches so later screens see the refreshed
	 * profile. The screen finishes only on success.
	 */
	private void sendRequest(){
		MgqDataHandler loginHandler = new MgqDataHandler(this,false,false){
			
					@Override
					public void onSuccess(String arg2){
						JSONObject ruser = JSON.parseObject(arg2);
						if(ruser.getString("statusCode").equals("0")){
							JSONObject member = ruser.getJSONObject("member");
							
							PreferencesUtils.putString(ModifyUserActivity.this, "member", JSON.toJSONString(member));
							
							PreferencesUtils.putString(ModifyUserActivity.this, "classes", JSON.toJSONString(member.getJSONArray("classes")));
							PreferencesUtils.putString(ModifyUserActivity.this, "children", JSON.toJSONString(member.getJSONArray("children")));
							
							disMissDailog();
							ModifyUserActivity.this.finish();
						}else{
							disMissDailog();
							ToastUtil.showToastWithAlertPic(ruser.getString("message"));
						}
					}
						
					@Override
					public void onFailure(Throwable arg0) {
						super.onFailure(arg0);
						disMissDailog();
						ToastUtil.showToastWithAlertPic("网络状况不佳，请稍后重试...");
					}
				};
				
				RequestParams params = new RequestParams();
				params.put("phonenumber", PreferencesUtils.getString(ModifyUserActivity.this, "username"));
				params.put("password", PreferencesUtils.getString(ModifyUserActivity.this, "password"));
				params.put("android_token", PreferencesUtils.getString(ModifyUserActivity.this, "umeng_token"));
				MgqRestClient.post("member_login", params,loginHandler);
	}
}
