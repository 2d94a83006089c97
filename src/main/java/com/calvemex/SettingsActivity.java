/*
 * Settings screen whose back control closes it, whose btn0 clears the local object disk cache and
 * image cache, whose btn1 sends the user id and selected class ids to "send_feedback_all", and
 * whose btn2 toggles the silent flag on the server. The silent toggle is a two-step chain:
 * "set_silent" succeeds, then sendRequest logs in again to fetch the refreshed member record. The
 * field mSilent is shared state, read from the stored member JSON on create and rewritten only
 * from the server's member after that refresh succeeds.
 */
package com.calvemex;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cn.evnemex.R;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.loopj.android.http.RequestParams;
import com.sys.DemoApp;
import com.util.Cache;
import com.util.CacheUtil;
import com.util.GetAppVersion;
import com.util.ImageLoaderHelper;
import com.util.MgqDataHandler;
import com.util.MgqRestClient;
import com.util.PreferencesUtils;
import com.util.ToastUtil;
import com.wang.avi.AVLoadingIndicatorView;

import java.io.IOException;

public class SettingsActivity extends BaseActivity implements View.OnClickListener {
	private AVLoadingIndicatorView avLoad;
	/**
	 * Silent flag where 1 means silent and is shown with the check_win_focus drawable; btn2 always
	 * requests the opposite value.
	 */
	int mSilent;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_settings);

		TextView center = (TextView) findViewById(R.id.center);
		center.setText("系统设置");

		findViewById(R.id.left).setOnClickListener(this);
		findViewById(R.id.btn0).setOnClickListener(this);
		findViewById(R.id.btn1).setOnClickListener(this);
		findViewById(R.id.btn2).setOnClickListener(this);
		avLoad = (AVLoadingIndicatorView) this.findViewById(R.id.avload);

		// The stored "member" JSON is the same record sendRequest overwrites after a successful
		// login.
		JSONObject member = JSON.parseObject(PreferencesUtils.getString(this, "member"));
		mSilent = member.getIntValue("is_silent");
		// Only the value 1 changes the drawable here; any other value keeps whatever the layout
		// declares.
		if (mSilent == 1) {
			((TextView) findViewById(R.id.btn2)).setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.check_win_focus, 0);
		}

	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.btn0) {
			// Only an IOException from opening or deleting the disk cache makes this false; the
			// image cache clear is not checked.
			boolean cleared = true;
			try {
				// Maximum size 10 * 1024 * 1024 = 10,485,760 bytes; the cache is opened only so it
				// can be deleted.
				Cache mCache = Cache.open(CacheUtil.getDiskCacheDir(this, "cache_object"), GetAppVersion.getVersionCode(this), 1, 10 * 1024 * 1024);
				mCache.delete();
			} catch (IOException e) {
				e.printStackTrace();
				cleared = false;
			}
			ImageLoaderHelper.clearDataCache();
			ToastUtil.showToastWithAlertPic(cleared ? "清除成功" : "清除失败");
		} else if (R.id.btn1 == v.getId()) {
			// Every success, error and failure path in the handler below hides this indicator
			// again.
			avLoad.show();
			MgqDataHandler loginHandler = new MgqDataHandler(this, false, false) {
				@Override
				public void onSuccess(String response) {
					JSONObject ruser = JSON.parseObject(response);
					if (ruser.getString("statusCode").equals("0")) {
						avLoad.hide();
						ToastUtil.showToastWithAlertPic("清除成功");
					} else {
						avLoad.hide();
						ToastUtil.showToastWithAlertPic(ruser.getString("message"));
					}
				}

				@Override
				public void onFailure(Throwable t) {
					super.onFailure(t);
					avLoad.hide();
					ToastUtil.showToastWithAlertPic("网络状况不佳，请稍后重试...");
				}
			};
			DemoApp app = (DemoApp) getApplicationContext();// 获取全局的Application对象
			// Joins the globally selected class ids with commas, e.g. {3, 7, 12} gives "3,7,12";
			// an empty selection sends "".
			String ids = "";
			for (Integer id : app.mClassesSelected) {
				if (ids.length() > 0) {
					ids += ",";
				}
				ids += id;
			}
			RequestParams params = new RequestParams();
			params.put("id", PreferencesUtils.getString(this, "userId"));
			params.put("class_id", ids);
			MgqRestClient.get("send_feedback_all", params, loginHandler);
		} else if (R.id.btn2 == v.getId()) {
			avLoad.show();
			MgqDataHandler loginHandler = new MgqDataHandler(this, false, false) {
				@Override
				public void onSuccess(String response) {
					JSONObject ruser = JSON.parseObject(response);
					if (ruser.getString("statusCode").equals("0")) {
						// The indicator stays visible here because sendRequest's handler hides it
						// once the refresh finishes.
						sendRequest();
					} else {
						avLoad.hide();
						ToastUtil.showToastWithAlertPic(ruser.getString("message"));
					}
				}

				@Override
				public void onFailure(Throwable t) {
					super.onFailure(t);
					avLoad.hide();
					ToastUtil.showToastWithAlertPic("网络状况不佳，请稍后重试...");
				}
			};
			RequestParams params = new RequestParams();
			params.put("id", PreferencesUtils.getString(this, "userId"));
			// Sends the inverse of the current state: 0 requests "1", and any other value requests
			// "0".
			if (mSilent == 0) {
				params.put("is_silent", "1");
			} else {
				params.put("is_silent", "0");
			}
			MgqRestClient.get("set_silent", params, loginHandler);
		} else if (R.id.left == v.getId()) {
			finish();
		}
	}

	/**
	 * Re-posts the stored credentials to "member_login" and, on status "0", replaces the saved
	 * member, classes and children JSON and re-derives mSilent from the returned member.
	 */
	private void sendRequest() {

		MgqDataHandler loginHandler = new MgqDataHandler(this, false, false) {
			@Override
			public void onSuccess(String response) {
				JSONObject ruser = JSON.parseObject(response);
				if (ruser.getString("statusCode").equals("0")) {
					JSONObject member = ruser.getJSONObject("member");
					PreferencesUtils.putString(SettingsActivity.this, "member", JSON.toJSONString(member));
					PreferencesUtils.putString(SettingsActivity.this, "classes", JSON.toJSONString(member.getJSONArray("classes")));
					PreferencesUtils.putString(SettingsActivity.this, "children", JSON.toJSONString(member.getJSONArray("children")));
					mSilent = member.getIntValue("is_silent");
					// Both branches set a drawable, so switching silent off also removes the
					// focused check.
					if (mSilent == 1) {
						((TextView) findViewById(R.id.btn2)).setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.check_win_focus, 0);
					} else {
						((TextView) findViewById(R.id.btn2)).setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.check_win, 0);
					}
					avLoad.hide();
				} else {
					avLoad.hide();
					ToastUtil.showToastWithAlertPic(ruser.getString("message"));
				}
			}

			@Override
			public void onFailure(Throwable t) {
				super.onFailure(t);
				avLoad.hide();
				ToastUtil.showToastWithAlertPic("网络状况不佳，请稍后重试...");
			}
		};
		RequestParams params = new RequestParams();
		params.put("phonenumber", PreferencesUtils.getString(this, "username"));
		params.put("password", PreferencesUtils.getString(this, "password"));
		params.put("android_token", PreferencesUtils.getString(this, "umeng_token"));
		MgqRestClient.post("member_login", params, loginHandler);
	}
}
