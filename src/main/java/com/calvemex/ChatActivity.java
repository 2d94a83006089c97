package com.calvemex;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import cn.evnemex.R;

import com.alibaba.fastjson.JSONObject;
import com.sys.DemoApp;
import com.util.ToolsUtils;

import io.rong.imkit.fragment.ConversationFragment;
import io.rong.imlib.model.Conversation;

import java.util.Locale;

public class ChatActivity extends FragmentActivity implements View.OnClickListener {

	private String mTargetId;
	private Conversation.ConversationType mConversationType;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ToolsUtils.setWindowStatusBarColor(this);
		setContentView(R.layout.activity_chat);

		// The static main-tab reference is checked first, so setChatMsg is called only when it is
		// set.
		if (MainTabActivity.mMainTabActivity != null) {
			MainTabActivity.mMainTabActivity.setChatMsg();
		}
		
		findViewById(R.id.left).setOnClickListener(this);
		findViewById(R.id.right).setOnClickListener(this);
		getIntentDate(getIntent());

		if (mConversationType == Conversation.ConversationType.GROUP) {
			((Button) findViewById(R.id.right))
					.setCompoundDrawablesWithIntrinsicBounds(
							R.drawable.btn_classcircle, 0, 0, 0);
		} else {
			// INVISIBLE still keeps the button's layout space.
			findViewById(R.id.right).setVisibility(View.INVISIBLE);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		setTitle();
	}
	
	void setTitle () {
		if (mConversationType == Conversation.ConversationType.GROUP) {
			// Group titles come from the app-wide mClasses object, keyed by target id. Private
			// chats use the member's alias when it is non-empty and the username otherwise, and
			// the title is left unchanged when the member is not in mMembers.
			String classname = ((DemoApp)getApplicationContext()).mClasses.getString(mTargetId);
			((TextView) findViewById(R.id.center)).setText(classname);
		} else {
			JSONObject member = ((DemoApp)getApplicationContext()).mMembers.getJSONObject(mTargetId);
			if (member != null) {
				String name = member.getString("username");
				if (member.getString("alias") != null && member.getString("alias").length() != 0) {
					name = member.getString("alias");
				}
				((TextView) findViewById(R.id.center)).setText(name);
			}
		}
	}
	/**
	 * <p>
	 * 从 Intent 中得到 融云SDK 所需的数据
	 * <p/>
	 * target id 和 conversation type
	 */
	private void getIntentDate(Intent intent) {

		mTargetId = intent.getData().getQueryParameter("targetId");
		// The last segment, e.g. "group", is upper-cased to match the enum constant GROUP; a
		// segment with no matching constant makes valueOf throw.
		mConversationType = Conversation.ConversationType.valueOf(intent.getData().getLastPathSegment().toUpperCase(Locale.getDefault()));
		enterFragment(mConversationType, mTargetId);
	}

	/**
	 * 加载会话页面 ConversationFragment
	 *
	 */
	@SuppressLint("DefaultLocale")
	private void enterFragment(Conversation.ConversationType mConversationType, String mTargetId) {

		ConversationFragment fragment = (ConversationFragment) getSupportFragmentManager().findFragmentById(R.id.conversation);
		Uri uri = Uri.parse("rong://" + getApplicationInfo().packageName).buildUpon()
				.appendPath("conversation").appendPath(mConversationType.getName().toLowerCase())
				.appendQueryParameter("targetId", mTargetId).build();
		fragment.setUri(uri);

	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.left:
			finish();
			break;
		case R.id.right:
			if (mConversationType == Conversation.ConversationType.GROUP) {
				Intent intent = new Intent(this,  ClassmateActivity.class);
				// The launch URI must carry a title parameter, because its value is dereferenced
				// in both branches.
				intent.putExtra("name", getIntent().getData().getQueryParameter("title").toString());
				intent.putExtra("userId", mTargetId);
				startActivity(intent);
			} else {
				Intent intent = new Intent(this,  PersonInfoActivity.class);
				intent.putExtra("name", getIntent().getData().getQueryParameter("title").toString());
				intent.putExtra("userId", mTargetId);
				intent.putExtra("flag", 1);
				startActivity(intent);
			}
			break;
		default:
			break;
		}
	}

	@Override
	public Resources getResources() {
		Resources res = super.getResources();
		Configuration config= new Configuration();
		config.setToDefaults();
		res.updateConfiguration(config,res.getDisplayMetrics());
		return res;
	}
}
