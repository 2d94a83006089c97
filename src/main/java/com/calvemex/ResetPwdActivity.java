/*
 * Sets a new password for the telephone number passed in the intent, then signs in with it. The
 * steps are chained: sendRequest validates the input and calls update_profile, and its success
 * triggers sendRequestLogin. That step stores the session in preferences and triggers
 * sendRequestMember, which loads the member list and opens the next screen. The waiting dialog
 * shown at the start is closed on each error and failure path of the first two steps, and after
 * the member list returns.
 */
package com.calvemex;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.evnemex.R;
import cn.evnemex.app.AppUserCacheInfo;
import cn.evnemex.view.activity.LoginActivity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.loopj.android.http.RequestParams;
import com.sys.DemoApp;
import com.util.MgqDataHandler;
import com.util.MgqRestClient;
import com.util.PreferencesUtils;
import com.util.ToastUtil;

public class ResetPwdActivity extends BaseActivity implements View.OnClickListener {

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_set_pwd);
		((TextView) findViewById(R.id.center)).setText("设置密码");
		findViewById(R.id.next).setOnClickListener(this);
		findViewById(R.id.left).setOnClickListener(this);
	}

	private void sendRequest() {
		String phone = ((EditText) findViewById(R.id.phone)).getText()
				.toString();
		String code = ((EditText) findViewById(R.id.code)).getText().toString();
		// Both fields must be non-empty and equal; the code field's value is what gets sent as the
		// new password.
		if (phone.length() == 0 || !phone.equals(code)) {
			ToastUtil.showToastWithAlertPic("密码不能为空/密码不一致");
			return;
		}
		showWaiting();
		MgqDataHandler loginHandler = new MgqDataHandler(this, false, false) {

			@Override
			public void onSuccess(String response) {
				com.alibaba.fastjson.JSONObject ruser = JSON.parseObject(
						response);
				if (ruser.getString("statusCode").equals("0")) {
					sendRequestLogin();
				}
				else {
					disMissDailog();
					ToastUtil.showToastWithAlertPic(ruser
							.getString("message"));
				}
			}

			@Override
			public void onFailure(Throwable error) {
				super.onFailure(error);
				disMissDailog();
				ToastUtil.showToastWithAlertPic("网络状况不佳，请稍后重试...");
			}

		};
		RequestParams params = new RequestParams();
		// The telephone comes from the intent extras, not from an input field.
		params.put("telephone", getIntent().getStringExtra("telephone"));
		params.put("password", code);
		MgqRestClient.post(
				"update_profile",
				params, loginHandler);
	}

	public void sendRequestMember() {
		MgqDataHandler loginHandler = new MgqDataHandler(this, false, false) {

			@Override
			public void onSuccess(String response) {
				JSONObject ruser = JSON.parseObject(response);
				JSONObject members = ruser.getJSONObject("members");
				// The cached member map is replaced only when the reply holds a non-empty members
				// object, so an empty or missing list keeps the previous cache.
				if (members != null && members.size() > 0) {
					((DemoApp) getApplicationContext()).mMembers = ruser
							.getJSONObject("members");
					PreferencesUtils.putString(ResetPwdActivity.this,
							"all_members", JSON
									.toJSONString(((DemoApp) getApplicationContext()).mMembers));
				}
				disMissDailog();
				// Goes to the main tabs when checkUserLogin reports a logged-in user and to the
				// login screen otherwise; this runs whatever the members reply held.
				startActivity(new Intent(ResetPwdActivity.this,
						AppUserCacheInfo.checkUserLogin() ? MainTabActivity.class : LoginActivity.class));
				finish();
			}
		};
		RequestParams params = new RequestParams();
		params.put("id", PreferencesUtils
				.getString(this, "userId"));
		MgqRestClient
				.get("get_my_group_member_list", params, loginHandler);
	}

	private void sendRequestLogin() {
		final String phone = getIntent().getStringExtra("telephone");
		// Reads the same field that was sent as the new password, so the login uses the password
		// just set.
		final String code = ((EditText) findViewById(R.id.code)).getText()
				.toString();
		MgqDataHandler loginHandler = new MgqDataHandler(this, false, false) {

			@Override
			public void onSuccess(String response) {
				JSONObject ruser = JSON.parseObject(response);
				if (ruser.getString("statusCode").equals("0")) {
					JSONObject member = ruser.getJSONObject("member");
					// Stores the phone, password, user id, member object and its classes and
					// children arrays; setClasses is called only after these are written.
					PreferencesUtils.putString(ResetPwdActivity.this,
							"username", phone);
					PreferencesUtils.putString(ResetPwdActivity.this,
							"password", code);
					PreferencesUtils.putString(ResetPwdActivity.this,
							"userId", member.getString("id"));
					PreferencesUtils
							.putString(ResetPwdActivity.this, "member", JSON
									.toJSONString(member));
					PreferencesUtils
							.putString(ResetPwdActivity.this, "classes", JSON
									.toJSONString(member
											.getJSONArray("classes")));
					PreferencesUtils
							.putString(ResetPwdActivity.this, "children", JSON
									.toJSONString(member
											.getJSONArray("children")));
					((DemoApp) getApplicationContext()).setClasses();
					String token = member.getString("im_token");
					// The chat token is stored and used to connect only when it is non-empty.
					if (token != null && token.length() > 0) {
						PreferencesUtils.putString(ResetPwdActivity.this,
								"im_token", token);
						((DemoApp) getApplicationContext()).connect(token);
					}
					// The member list request reads the userId written just above.
					sendRequestMember();
				}
				else {
					disMissDailog();
					ToastUtil.showToastWithAlertPic(ruser
							.getString("message"));
				}
			}

			@Override
			public void onFailure(Throwable error) {
				super.onFailure(error);
				disMissDailog();
				ToastUtil.showToastWithAlertPic("网络状况不佳，请稍后重试...");
			}

		};
		RequestParams params = new RequestParams();
		params.put("phonenumber", phone);
		params.put("password", code);
		// android_token carries the value stored under umeng_token.
		params.put("android_token", PreferencesUtils.getString(this,
				"umeng_token"));
		MgqRestClient.post(
				"member_login",
				params, loginHandler);
	}

	@Override
	public void onClick(View v) {
		// Any click other than the left button submits the form.
		if (v.getId() == R.id.left) {
			finish();
		}
		else {
			sendRequest();
		}
	}
}
