/*
 * Handles both account activation and password recovery, chosen by the int extra "flag", where 0
 * means activation. The send button asks for an SMS code for the entered phone number. When the
 * reply has statusCode "0", a background thread counts the shared seconds field down from 120 and
 * posts to a Handler each second, so the button shows the time left and ignores clicks until zero.
 * The next button sends the phone and code for checking. On success the screen moves to
 * ChooseClassActivity for activation, passing the whole response, or to ResetPwdActivity for
 * recovery, passing the phone, and then finishes.
 */
package com.calvemex;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import cn.evnemex.R;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.loopj.android.http.RequestParams;
import com.util.MgqDataHandler;
import com.util.MgqRestClient;
import com.util.ToastUtil;
import com.util.Utils;

//找回密码 或者 激活
public class ActiveActivity extends BaseActivity implements
		android.view.View.OnClickListener {
	/**
	 * Seconds left in the countdown. The timer thread writes it and the UI-thread handler reads
	 * it, and it is reset to 120 on each successful code request.
	 */
	int seconds = 120;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_active);
		
		findViewById(R.id.left).setOnClickListener(this);
		// getExtras() must be non-null here. Flag 0 selects activation and any other value selects
		// recovery, and vetifyCode uses the same flag to choose the next screen.
		if (getIntent().getExtras().getInt("flag") == 0) {
			((TextView) findViewById(R.id.center)).setText("账号激活");
		} else {
			((TextView) findViewById(R.id.center)).setText("找回密码");
		}
		findViewById(R.id.send).setOnClickListener(this);
		findViewById(R.id.next).setOnClickListener(this);
	}

	private void getCode() {
		String phone = ((EditText)findViewById(R.id.phone)).getText().toString();
		if (!Utils.isMobileNO(phone)) {
			ToastUtil.showToastWithAlertPic("手机号码不正确");
			return;
		}

		MgqDataHandler loginHandler = new MgqDataHandler(this, false, false) {
			@SuppressLint("HandlerLeak")
			@Override
			public void onSuccess(String response) {
				JSONObject ruser = JSON.parseObject(response);
				if (ruser.getString("statusCode").equals("0")) {
					// The Handler is created inside onSuccess on the UI thread, so handleMessage
					// runs there and can change the button. While seconds is above zero it shows
					// text such as "119秒后重新获取" and removes the listener; at zero it restores the
					// label, the selection state and the listener.
					final Handler handle = new Handler() {
						public void handleMessage(Message msg) {
							if (seconds == 0) {
								((Button) findViewById(R.id.send)).setText("获取动态码短信");
								findViewById(R.id.send).setOnClickListener(ActiveActivity.this);
								((Button) findViewById(R.id.send)).setSelected(false);
							} else {
								((Button) findViewById(R.id.send)).setSelected(true);
								((Button) findViewById(R.id.send)).setText(String.valueOf(seconds) + "秒后重新获取");
								findViewById(R.id.send).setOnClickListener(null);
							}
							super.handleMessage(msg);
						}
					};
					
					seconds = 120;
					new Thread() {
						public void run() {
							// The value is decremented before posting, so the first message shows
							// 119 and the last message in the loop shows 0. The loop also stops
							// early once the activity is finishing.
							while (seconds > 0 && !ActiveActivity.this.isFinishing()) {
								seconds--;
								handle.sendEmptyMessage(0);						
								try {
									Thread.sleep(1000);
								} catch (InterruptedException e) {
									e.printStackTrace();
								}
							}
							// This final post redraws the button after the loop ends. If seconds
							// reached zero the button becomes clickable again; if the activity was
							// finishing, the current count is redrawn.
							handle.sendEmptyMessage(0);
						}
					}.start();
				} else {
					ToastUtil.showToastWithAlertPic(ruser.getString("message"));
				}
			}

			@Override
			public void onFailure(Throwable throwable) {
				super.onFailure(throwable);
				ToastUtil.showToastWithAlertPic("网络状况不佳，请稍后重试...");
			}
		};
		RequestParams params = new RequestParams();
		params.put("phonenumber", phone);
		// The same flag read in onCreate is sent along with the phone number.
		params.put("flag", getIntent().getExtras().getInt("flag"));
		MgqRestClient.get("get_sms_code", params, loginHandler);
	}

	private void vetifyCode() {
		String phone = ((EditText) findViewById(R.id.phone)).getText().toString();
		String code = ((EditText) findViewById(R.id.code)).getText().toString();
		if (!Utils.isMobileNO(phone)) {
			ToastUtil.showToastWithAlertPic("手机号码不正确");
			return;
		}

		// member_active_preview checks the code on the server
		if (code.length() == 0) {
			ToastUtil.showToastWithAlertPic("验证码不正确");
			return;
		}

		MgqDataHandler loginHandler = new MgqDataHandler(this, false, false) {
			@Override
			public void onSuccess(String response) {
				JSONObject ruser = JSON.parseObject(response);
				if (ruser.getString("statusCode").equals("0")) {
					if (getIntent().getExtras().getInt("flag") == 0) {
						Intent intent = new Intent(ActiveActivity.this,
								ChooseClassActivity.class);
						intent.putExtra("info", response);
						startActivity(intent);
					} else {
						Intent intent = new Intent(ActiveActivity.this,
								ResetPwdActivity.class);
						intent.putExtra("telephone",
								((EditText) findViewById(R.id.phone)).getText().
								toString());
						startActivity(intent);
						finish();
					}
					finish();
				} else {
					ToastUtil.showToastWithAlertPic(ruser.getString("message"));
				}
			}

			@Override
			public void onFailure(Throwable throwable) {
				super.onFailure(throwable);
				ToastUtil.showToastWithAlertPic("网络状况不佳，请稍后重试...");
			}
		};
		RequestParams params = new RequestParams();
		params.put("phonenumber", phone);
		params.put("code", code);
		MgqRestClient.get("member_active_preview", params, loginHandler);
	}

	@Override
	public void onClick(View v) {
		// Any click that is not on send or left is taken as the next button and starts
		// verification.
		if (v.getId() == R.id.send) {
			getCode();
		} else if (R.id.left == v.getId()) {
			finish();
		}else {
			vetifyCode();
		}
	}
}
