/*
 * Lets a newly activated user choose an identity for each child before setting a password.
 * onCreate parses the "info" JSON from the verification response and keeps the identity labels of
 * type 0. It then builds rows for the user's name, phone, classes and children, and each child row
 * is tagged with its student id and made clickable. Tapping a child opens a dialog of those labels
 * and stores student id → label id in mParam. Next goes on to SetPwdActivity, passing the user id
 * and mParam as JSON, only once mParam has at least as many entries as there are children.
 */
package com.calvemex;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.evnemex.R;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.util.ToastUtil;

import java.util.ArrayList;

/*
 * 选择班级
 */
public class ChooseClassActivity extends BaseActivity implements android.view.View.OnClickListener {
	/**
	 * Identity labels of type 0, kept in server order, so a dialog item index maps straight back
	 * into this list.
	 */
	ArrayList<JSONObject> mChildIdentity = new ArrayList<JSONObject>();
	/**
	 * Number of children. onClick compares it with mParam's size to decide whether every child has
	 * an identity.
	 */
	int mChildCount = 0;
	/**
	 * Maps each child's student id, as a string, to the chosen label id. Choosing again for the
	 * same child overwrites the entry, so the size counts distinct children.
	 */
	JSONObject mParam = new JSONObject();
	/**
	 * Member id taken from the response and forwarded to SetPwdActivity.
	 */
	int mUserId = 0;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_choose_class);
		
		findViewById(R.id.left).setOnClickListener(this);
		((TextView) findViewById(R.id.center)).setText("请确认您的身份");	
		JSONObject mInfo = JSON.parseObject(getIntent().getStringExtra("info"));
		// If parsing gives null, none of the rows are built and the next and kefu listeners are
		// never set; only the back button works.
		if (mInfo == null) {
			return;
		}
		
		JSONObject member = mInfo.getJSONObject("member");
		JSONArray children = member.getJSONArray("children");
		JSONArray classes = member.getJSONArray("classes");
		mUserId = member.getIntValue("id");
		JSONArray identify = mInfo.getJSONObject("identitylabel").getJSONArray("identitylabel");
		int i;
		// Only labels of type 0 are offered as choices for children.
		for (i=0; i<identify.size();i++) {
			if (identify.getJSONObject(i).getInteger("type").intValue() == 0) {
				mChildIdentity.add(identify.getJSONObject(i));
			}
		}
		
		LinearLayout layout = (LinearLayout)findViewById(R.id.layout0);
		LayoutInflater mInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = mInflater.inflate(R.layout.item_class, null);
		layout.addView(view);
		view.findViewById(R.id.sep).setVisibility(View.VISIBLE);
		((TextView)view.findViewById(R.id.text)).setText("您的姓名");
		((TextView)view.findViewById(R.id.value)).setText(member.getString("username"));
		((TextView)view.findViewById(R.id.value)).setCompoundDrawablesWithIntrinsicBounds(0,0, 0, 0);
		
		view = mInflater.inflate(R.layout.item_class, null);
		layout.addView(view);
		((TextView)view.findViewById(R.id.text)).setText("您的电话");
		((TextView)view.findViewById(R.id.text)).setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_phone, 0, 0, 0);
		((TextView)view.findViewById(R.id.value)).setText(member.getString("telephone"));
		((TextView)view.findViewById(R.id.value)).setCompoundDrawablesWithIntrinsicBounds(0,0, 0, 0);
		
		// Class rows are for display only: they get no tag and no click listener.
		if (classes.size() > 0) {
			view = mInflater.inflate(R.layout.item_class, null);
			layout.addView(view);
			view.findViewById(R.id.sep).setVisibility(View.VISIBLE);
			((TextView)view.findViewById(R.id.text)).setText("所在班级");
			((TextView)view.findViewById(R.id.text)).setCompoundDrawablesWithIntrinsicBounds(0,0, 0, 0);
			view.findViewById(R.id.value).setVisibility(View.INVISIBLE);
			int size = classes.size();
			for (i=0; i<size; i++) {
				JSONObject item = classes.getJSONObject(i);
				view = mInflater.inflate(R.layout.item_class, null);
				layout.addView(view);
				((TextView)view.findViewById(R.id.text)).setText(item.getString("school_name")+item.getString("name"));
				((TextView)view.findViewById(R.id.text)).setCompoundDrawablesWithIntrinsicBounds(0,0, 0, 0);
				((TextView)view.findViewById(R.id.value)).setCompoundDrawablesWithIntrinsicBounds(0,0, 0, 0);
			}
		}
		mChildCount = children.size();
		if (mChildCount > 0) {
			view = mInflater.inflate(R.layout.item_class, null);
			layout.addView(view);
			view.findViewById(R.id.sep).setVisibility(View.VISIBLE);
			((TextView)view.findViewById(R.id.text)).setText("您的小孩");
			((TextView)view.findViewById(R.id.text)).setCompoundDrawablesWithIntrinsicBounds(0,0, 0, 0);
			view.findViewById(R.id.value).setVisibility(View.INVISIBLE);
			
			for (i=0; i<mChildCount; i++) {
				JSONObject item = children.getJSONObject(i);
				view = mInflater.inflate(R.layout.item_class, null);
				// The tag holds the student id. onClick treats any other clicked view as a child
				// row and uses this tag as the mParam key.
				view.setTag(item.getInteger("student_id"));
				view.setOnClickListener(this);
				layout.addView(view);
				((TextView)view.findViewById(R.id.text)).setText(item.getString("name"));
				((TextView)view.findViewById(R.id.text)).setCompoundDrawablesWithIntrinsicBounds(0,0, 0, 0);
			}
		}
		findViewById(R.id.next).setOnClickListener(this);
		findViewById(R.id.kefu).setOnClickListener(this);
	}
	
	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.next) {
			// For example, with two children and one identity chosen, the size 1 is less than 2,
			// so the toast is shown.
			if (mParam.size() < mChildCount) {
				ToastUtil.showToastWithAlertPic("请为每一位孩子选择身份");
			} else {
				Intent intent = new Intent(ChooseClassActivity.this, SetPwdActivity.class);
				intent.putExtra("id", mUserId);
				intent.putExtra("param", JSON.toJSONString(mParam));
				startActivity(intent);
			}
		} else if (R.id.left == v.getId()) {
			finish();
		}else if (R.id.kefu == v.getId()) {
			try {
				// ACTION_CALL throws when the call permission is not granted, and the catch
				// reports that as missing authorization.
				Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:5550100000"));
				startActivity(intent);
			} catch (Exception e) {
				ToastUtil.showToastWithAlertPic("您还没有授权");
			}
		} else {
			int count = mChildIdentity.size();
			// Labels are built in the same order as mChildIdentity, so the dialog's which value
			// indexes both arrays.
			final String identify [] = new String[count];
			for (int i=0; i<count; i++) {
				identify[i] = mChildIdentity.get(i).getString("name");
			}
			// Kept final so the dialog callback can write the choice back into this row.
			final View view = v;
			new AlertDialog.Builder(this).setTitle("列表框")
			.setItems(identify, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					// The key is the row's student-id tag as a string, and the row's value text
					// then shows the chosen label.
					mParam.put(view.getTag().toString(), mChildIdentity.get(which).getString("id"));
					((TextView)view.findViewById(R.id.value)).setText(identify[which]);
				}
			}).show();
		}
	}
	
}
