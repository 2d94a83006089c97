/*
 * Shows a member's profile, or the signed-in user's own, with name, avatar, class and child
 * details and recent photo thumbnails, all loaded by one request started in onCreate. The loaded
 * record is kept in mMember, which setUserInfo and the call and text-message buttons read, so
 * those buttons do nothing until the load succeeds. Pressing the right button sends the alias
 * typed in the edit field to the server. On success, sendMemberRequest writes the alias into the
 * app-wide member cache and the chat library's user cache. Every click, and every touch on the
 * scroll view, first hides the soft keyboard.
 */
package com.calvemex;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.evnemex.R;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.loopj.android.http.RequestParams;
import com.sys.DemoApp;
import com.util.ImageLoaderHelper;
import com.util.MgqDataHandler;
import com.util.MgqRestClient;
import com.util.PreferencesUtils;
import com.util.ToastUtil;
import com.widget.CircleImageView;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.UserInfo;

public class PersonInfoActivity extends BaseActivity implements View.OnClickListener {
	/**
	 * Null until get_member_info replies with statusCode "0"; it then holds the member object from
	 * that reply.
	 */
	JSONObject mMember = null;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_person_info);
		((TextView) findViewById(R.id.center)).setText("详细信息");
		((TextView) findViewById(R.id.name)).setText(getIntent().getStringExtra(
				"name"));
		// When the viewed userId equals the stored own userId, the alias section is hidden;
		// otherwise the right button becomes the alias save button. The userId extra must be
		// present, since equals is called on it.
		if (getIntent().getStringExtra("userId").equals(
				PreferencesUtils.getString(this, "userId")))
			findViewById(R.id.bak_layout).setVisibility(View.GONE);
		else
			((Button) findViewById(R.id.right)).setText("修改");
		findViewById(R.id.left).setOnClickListener(this);
		findViewById(R.id.right).setOnClickListener(this);
		findViewById(R.id.btn0).setOnClickListener(this);
		findViewById(R.id.btn1).setOnClickListener(this);
		findViewById(R.id.btn2).setOnClickListener(this);
		findViewById(R.id.img_show).setOnClickListener(this);
		findViewById(R.id.del).setOnClickListener(this);
		// A flag extra of 1 hides the private-chat button.
		if (getIntent().getExtras().getInt("flag") == 1)
			findViewById(R.id.btn2).setVisibility(View.GONE);
		// On one's own profile the layout view is made invisible, so it still keeps its space.
		if (getIntent().getStringExtra("userId").equals(
				PreferencesUtils.getString(this, "userId")))
			findViewById(R.id.layout).setVisibility(View.INVISIBLE);
		// Touching the scroll area closes the keyboard opened by the alias field, then returns the
		// view's own handling of the event so scrolling still works.
		findViewById(R.id.scrollview).setOnTouchListener(
				new View.OnTouchListener() {
					@Override
					public boolean onTouch(View v, MotionEvent event) {
						EditText edit = (EditText) findViewById(R.id.text0);
						InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
						imm.hideSoftInputFromWindow(edit.getWindowToken(), 0);
						return v.onTouchEvent(event);
					}
				});
		sendHttpRequest();
	}

	public void onClick(View view) {
		// The keyboard is hidden before any click is handled, so tapping a button also ends alias
		// editing.
		EditText edit = (EditText) findViewById(R.id.text0);
		InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(edit.getWindowToken(), 0);
		switch (view.getId()) {
		case R.id.left:
			finish();
			break;
		case R.id.right:
			sendRequest();
			break;
		case R.id.btn0:// 通话
			// Needs the loaded record for the phone number. If starting the dial intent throws,
			// for instance when the call permission is not granted, a toast is shown instead.
			if (mMember != null) {
				try {
					Intent intent = new Intent(Intent.ACTION_CALL, Uri
							.parse("tel:" + mMember.getString("telephone")));
					startActivity(intent);
				}
				catch (Exception e) {
					ToastUtil.showToastWithAlertPic("您还没有授权");
				}
			}
			break;
		case R.id.btn1:// 短信
			// Opens an SMS compose screen addressed to the member's telephone; a failure to start
			// it shows the same toast as calling.
			if (mMember != null) {
				try {
					Intent sendIntent = new Intent(Intent.ACTION_VIEW, Uri
							.parse("smsto:" + mMember.getString("telephone")));
					startActivity(sendIntent);
				}
				catch (Exception e) {
					ToastUtil.showToastWithAlertPic("您还没有授权");
				}
			}
			break;
		case R.id.btn2:// 私信
			// Uses the intent extras rather than mMember, so a private chat can start before the
			// profile loads.
			RongIM.getInstance().startPrivateChat(
					PersonInfoActivity.this,
					getIntent().getStringExtra("userId"),
					getIntent().getStringExtra("name"));
			break;
		case R.id.img_show:
			// Passes the viewed userId on to UserDisActivity.
			Intent intent = new Intent(this, UserDisActivity.class);
			intent.putExtra("userId",getIntent().getStringExtra("userId"));
			startActivity(intent);
			break;
		case R.id.del:
			break;
		default:
			break;
		}
	}

	private void sendHttpRequest() {
		MgqDataHandler loginHandler = new MgqDataHandler(this, false, false) {
			@Override
			public void onSuccess(String response) {
				JSONObject ruser = JSON.parseObject(response);
				// Only statusCode "0" counts as success; any other code shows the server's message
				// and leaves mMember null.
				if (ruser.getString("statusCode").equals("0")) {
					mMember = ruser.getJSONObject("member");
					((TextView) findViewById(R.id.name)).setText(mMember
							.getString("username"));
					String bak = mMember.getString("alias");
					if (bak != null)
						((EditText) findViewById(R.id.text0)).setText(bak);
					// A missing or empty avatar_path becomes an empty string and is passed to the
					// loader along with the placeholder; a non-empty one is prefixed with the
					// server base.
					String path = mMember.getString("avatar_path");
					if (path == null || path.length() == 0)
						path = "";
					else
						path = "http://203.0.113.10/ylbb/" + path;
					// is_teacher 0 picks the family placeholder and any other value picks the
					// teacher one.
					if (mMember.getInteger("is_teacher") == 0) {
						ImageLoaderHelper.displayImage(R.drawable.ic_family,
								(CircleImageView) findViewById(io.rong.imkit.R.id.icon),
								path);
					}
					else {
						ImageLoaderHelper.displayImage(R.drawable.ic_teacher,
								(CircleImageView) findViewById(io.rong.imkit.R.id.icon),
								path);
					}
					setUserInfo();
					JSONObject lastestnews = mMember
							.getJSONObject("lastestnews");
					if (lastestnews != null) {
						// attach is a comma-separated list of attachment ids. Id i goes to the
						// view whose id is image0 plus i, so "7,9" fills image0 and the view one
						// id after it, each requested as a 160 by 160 thumbnail.
						String[] array = lastestnews.getString("attach").split(
								",");
						for (int i = 0; i < array.length; ++i) {
							findViewById(R.id.image0 + i).setVisibility(
									View.VISIBLE);
							ImageLoaderHelper.displayImage(
									R.drawable.icon_album,
									(ImageView) findViewById(R.id.image0 + i),
									"http://203.0.113.10/ylbb/api/get_attach?id="
											+ array[i] + "&width=160&height=160");
						}
					}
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
		RequestParams params = new RequestParams();
		// id is the signed-in user and member_id is the user being viewed.
		params.put("id", PreferencesUtils.getString(this, "userId"));
		params.put("member_id", getIntent().getStringExtra("userId"));
		MgqRestClient.get("get_member_info", params, loginHandler);
	}

	/**
	 * 设置详细班级信息
	 */
	private void setUserInfo() {
		// Builds one text block. For each class it adds the school name, then the class alias or
		// the class name when there is no alias, a line break, and the identity label if the
		// member teaches there. It then adds the names of the member's children in that class,
		// each followed by its identity if present. A comma goes before a child when a label or an
		// earlier child comes first, so a teaching class with children A and B reads label,A,B,
		// while a parent class reads A,B.
		JSONArray child = mMember.getJSONArray("child");
		JSONArray classes = new JSONArray(mMember.getJSONArray("classes"));
		StringBuffer buffer = new StringBuffer();
		int count = classes.size();
		for (int i = 0; i < count; ++i) {
			JSONObject classItem = classes.getJSONObject(i);
			if (buffer.length() > 0)
				buffer.append("\n");
			buffer.append(classItem.getString("school_name"));
			if (classItem.getString("class_alias") != null)
				buffer.append(classItem.getString("class_alias"));
			else
				buffer.append(classItem.getString("class_name"));
			buffer.append("\n");
			if (classItem.getInteger("is_teacher") > 0)
				buffer.append(classItem.getString("identitylabel"));
			if (child != null) {
				int len = child.size();
				boolean isAdd = false;
				for (int j = 0; j < len; ++j) {
					JSONObject item = child.getJSONObject(j);
					// Children are matched to a class when their class_id equals the class id;
					// children without class_id are skipped.
					if (item.getInteger("class_id") != null && item.getInteger("class_id")
							.equals(classItem.getInteger("id"))) {
						if (classItem.getInteger("is_teacher") > 0 || isAdd)
							buffer.append(",");
						buffer.append(item.getString("name"));
						if (item.getString("identity") != null)
							buffer.append(item.getString("identity"));
						isAdd = true;
					}
				}
			}
		}
		((TextView) findViewById(R.id.content)).setText(buffer.toString());
	}

	/**
	 * 提交修改后的备注
	 */
	private void sendRequest() {
		// The alias is read when the button is pressed, and an empty string is sent as is.
		final String nick = ((EditText) findViewById(R.id.text0))
				.getText().toString();
		MgqDataHandler loginHandler = new MgqDataHandler(this, false, false) {
			@Override
			public void onSuccess(String response) {
				JSONObject ruser = JSON.parseObject(response);
				if (ruser.getString("statusCode").equals("0")) {
					ToastUtil.showToastWithAlertPic("修改成功");
					// The local caches are updated only after the server accepts the alias.
					sendMemberRequest();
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
		RequestParams params = new RequestParams();
		params.put("id", PreferencesUtils.getString(this, "userId"));
		params.put("member_id", getIntent().getStringExtra("userId"));
		params.put("alias", nick);
		MgqRestClient.get("set_member_alias", params, loginHandler);
	}

	/**
	 * 修改备注重新缓存用户信息
	 */
	public void sendMemberRequest() {
		String nick = ((EditText) findViewById(R.id.text0)).getText()
				.toString();
		// Takes this user's entry from DemoApp.mMembers, which the group member list load fills;
		// the entry for this userId is expected to be present.
		JSONObject item = ((DemoApp) getApplicationContext()).mMembers
				.getJSONObject(getIntent().getStringExtra("userId"));
		item.put("alias", nick);
		// The display name falls back to username when the alias is null or empty, so clearing the
		// alias brings back the username in chat.
		String name = item.getString("alias");
		if (name == null || name.length() == 0) {
			name = item.getString("username");
		}
		String path = "";
		try {
			// If this read throws, path stays empty and the default icon branch below is used.
			path = item.getString("avatar");
		}
		catch (Exception e) {}
		if (path == null || path.length() == 0) {
			// With no avatar, is_teacher 1 picks the teacher icon URL and any other value picks
			// the family icon.
			if (item.getInteger("is_teacher")==1) {
				path = "http://static.example/ic_teacher.png";
			}
			else {
				path = "http://static.example/ic_family.png";
			}
		}
		else {
			path = "http://203.0.113.10/ylbb/" + path;
		}
		// Replaces the chat library's cached name and portrait for this user, so conversations
		// show the new alias.
		RongIM.getInstance().refreshUserInfoCache(
				new UserInfo(getIntent().getStringExtra("userId"),
						name, Uri.parse(path)));
	}
}
