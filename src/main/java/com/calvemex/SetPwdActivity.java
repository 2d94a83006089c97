/*
 * Activates an account by posting a password together with an id and identity fields taken from
 * the intent extras, then closes the other screens so that only login screens remain beneath. The
 * two inputs must be non-empty and equal before any request is sent.
 */
package com.calvemex;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.evnemex.R;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.loopj.android.http.RequestParams;
import com.sys.DemoApp;
import com.util.MgqDataHandler;
import com.util.MgqRestClient;
import com.util.ToastUtil;

import java.util.List;
import java.util.Set;

public class SetPwdActivity extends BaseActivity implements View.OnClickListener {

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_set_pwd);
		findViewById(R.id.left).setOnClickListener(this);
		((TextView) findViewById(R.id.center)).setText("设置密码");
		findViewById(R.id.next).setOnClickListener(this);
	}

	private void sendRequest() {
		String phone = ((EditText) findViewById(R.id.phone)).getText()
				.toString();
		String code = ((EditText) findViewById(R.id.code)).getText().toString();
		if (phone.length() == 0 || !phone.equals(code)) {
			ToastUtil.showToastWithAlertPic("密码不能为空/密码不一致");
			return;
		}
		MgqDataHandler loginHandler = new MgqDataHandler(this, false, false) {

			@Override
			public void onSuccess(String response) {
				JSONObject ruser = JSON.parseObject(response);
				if (ruser.getString("statusCode").equals("0")) {
					ToastUtil.showToastWithAlertPic("激活成功，请登录");
					List<Activity> list = ((DemoApp) getApplicationContext())
							.getActivityList();
					int count = list.size();
					// Walks the app's activity list from the second-to-last entry down to the
					// first, finishing each one whose class name does not contain LoginActivity,
					// then finishes this one. With three entries A, B, C where A is the login
					// screen, the loop finishes only B.
					for (int i = count - 2; i >= 0; --i) {
						Activity act = list.get(i);
						if (!act.getClass().getName().contains("LoginActivity"))
							act.finish();
					}
					finish();
				}
				else {
					ToastUtil.showToastWithAlertPic(ruser
							.getString("message"));
				}
			}

			@Override
			public void onFailure(Throwable error) {
				super.onFailure(error);
				ToastUtil.showToastWithAlertPic("网络状况不佳，请稍后重试...");
			}

		};
		// The param extra is parsed as a JSON object, and each of its keys is sent as
		// identity[key], so {"k":"v"} adds identity[k]=v.
		com.alibaba.fastjson.JSONObject param = JSON.parseObject(getIntent()
				.getStringExtra("param"));
		RequestParams params = new RequestParams();
		// The id is read as an int extra.
		params.put("id", getIntent().getExtras().getInt("id"));
		params.put("password", code);
		Set<String> keys = param.keySet();
		for (String key : keys) {
			String value = param.getString(key);
			params.put("identity[" + key + "]", value);
		}
		MgqRestClient.post("member_active",
				params, loginHandler);
	}

	@Override
	public void onClick(View v) {
		// The left button closes the screen; any other registered click submits.
		if (R.id.left == v.getId()) {
			finish();
		}
		else {
			sendRequest();
		}
	}
}
