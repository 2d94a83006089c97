/*
 * Shows the logged-in member's children as a selectable list with each child's membership expiry,
 * and opens MemberDateActivity for the chosen child. onResume reloads the children and classes
 * arrays from the stored "member" JSON and refreshes MyAdapter, which reads those same fields, so
 * the list stays empty until onResume has run. Tapping a row stores its index in mSelected and
 * redraws the list so the selection marker moves. The next button then builds that child's display
 * name and expiry text the same way getView does and passes them, with a renewal flag, as Intent
 * extras.
 */
package com.calvemex;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import cn.evnemex.R;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.util.PreferencesUtils;
import com.util.Utils;
import com.widget.CircleImageView;

import java.util.Date;

public class MemberCenterActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * Both arrays are loaded in onResume; a child is tied to a class when the child's class_id
	 * equals the class's id.
	 */
	JSONArray mChild;
	JSONArray mClasses;
	MyAdapter mAdapter;
	/**
	 * Index into mChild of the chosen row, or -1 while nothing is chosen; onClick shows a toast
	 * and stops at -1.
	 */
	int mSelected = -1;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_member_center);
		this.findViewById(R.id.left).setOnClickListener(this);
		this.findViewById(R.id.next).setOnClickListener(this);
		((TextView)this.findViewById(R.id.center)).setText("会员中心");
		PullToRefreshListView ptrlvHeadlineNews = (PullToRefreshListView)findViewById(R.id.listview);
		ptrlvHeadlineNews.setMode(PullToRefreshBase.Mode.DISABLED);
		ListView listview = ptrlvHeadlineNews.getRefreshableView();
		listview.setVerticalScrollBarEnabled(false);
		mAdapter = new MyAdapter();
		listview.setAdapter(mAdapter);
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener()
    {
        @Override
        public void onItemClick(AdapterView<?> parent, View view,
                int position, long id)
        {
            // position 0 is the pull-to-refresh header
            if(position >= 1)
              {
                // Subtracting one turns a list position into an mChild index, e.g. tapping
                // position 3 selects mChild[2].
                mSelected = position - 1;
                mAdapter.notifyDataSetChanged();
              }
        }
    });
	}

	@Override
	public void onClick(View v) {
		if(v.getId() == R.id.left)
		{
			finish();
		}
		else
		{
			if(mSelected != -1)
			{
				JSONObject child = mChild.getJSONObject(mSelected);
				String name = child.getString("name");
				// Appends "(school + alias or class name)" from the first class whose id matches
				// the child's class_id, and the alias is used whenever it is non-null. A child
				// with no matching class keeps its bare name. This loop mirrors the one in
				// getView, so the next screen shows the same label as the row.
				int size = mClasses.size();
		        for(int j = 0 ; j < size ; j++)
		        {
		        	JSONObject clas = mClasses.getJSONObject(j);
		        	if(clas.getIntValue("id") == child.getIntValue("class_id"))
		        	{
		        		name += "(";
		        		name += clas.getString("school_name");
		        		if(clas.getString("class_alias") != null)
		        		 name += clas.getString("class_alias");
		        		else
		        		 name += clas.getString("class_name");
		        		name += ")";
		        		break;
		        	}
		        }
		        Intent intent = new Intent(this,MemberDateActivity.class);
		        intent.putExtra("childId",child.getString("student_id"));
		        intent.putExtra("childName", name);
		        // Expired text is the default; it is replaced only when the date string is long
		        // enough and parses.
		        intent.putExtra("childDate", "会员服务已到期");
		        intent.putExtra("expire_date", child.getString("expire_date"));
		        // flag becomes 1 when the expiry falls in a later year, or in a later month of the
		        // current year; an expiry later in the current month leaves it 0.
		        int flag = 0;
		        // Only strings longer than a bare yyyy-MM-dd (10 characters) are parsed as full
		        // timestamps, and a parse failure is swallowed, so the defaults above stay.
		        if(child.getString("expire_date").length() > 10)
		        {
		        	try {
		        		Date date = Utils.ConverToDate(child.getString("expire_date"), "yyyy-MM-dd HH:mm:ss");
		        		intent.putExtra("childDate", "会员服务于" + Utils.ConverToString(date, "yyyy年MM月dd日") + "到期");
		        		Date now = new Date();
		        		if(date.getYear() > now.getYear())
		        		{
		        			flag = 1;
		        		}
		        		else if(date.getYear() == now.getYear() && date.getMonth() > now.getMonth())
		        		{
		        			flag = 1;
		        		}
					} catch (Exception e) {
					}
		        }
		        intent.putExtra("flag", flag);
		        startActivity(intent);
			}
			else
			{
				showToast("您还未选择您的小孩");
			}
		}
	}
	@Override
	protected void onResume() {
		super.onResume();
		// Reloaded on every resume, so member data rewritten while another screen was open shows
		// up here.
		JSONObject result = JSON.parseObject(PreferencesUtils.getString(this, "member"));
        mChild = result.getJSONArray("children");
        mClasses = result.getJSONArray("classes");
        mAdapter.notifyDataSetChanged();
	}
	class MyAdapter extends BaseAdapter
	  {

		@Override
		public int getCount() {
			// Reports zero rows until onResume has loaded the children array.
			return mChild == null ? 0 : mChild.size();
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			FoodHolder foodHold;
			// Inflates and caches child views only for a new row; recycled rows reuse the holder
			// stored in the tag.
			if (convertView == null) {
				LayoutInflater mInflater =  (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				foodHold = new FoodHolder();
				convertView = (View) mInflater.inflate(R.layout.item_fee, null);
				foodHold.icon = (CircleImageView) convertView.findViewById(io.rong.imkit.R.id.icon);
				foodHold.name = (TextView) convertView.findViewById(R.id.name);
				foodHold.content = (TextView) convertView.findViewById(R.id.content);
				foodHold.view = (View) convertView.findViewById(R.id.sep);
				convertView.setTag(foodHold);
			} else {
				foodHold = (FoodHolder) convertView.getTag();
			}
			// Builds the same "name(school class)" label as onClick, preferring class_alias over
			// class_name.
			JSONObject child = mChild.getJSONObject(position);
			String name = child.getString("name");
	        int size = mClasses.size();
	        for(int j = 0 ; j < size ; j++)
	        {
	        	JSONObject clas = mClasses.getJSONObject(j);
	        	if(clas.getIntValue("id") == child.getIntValue("class_id"))
	        	{
	        		name += "(";
	        		name += clas.getString("school_name");
	        		if(clas.getString("class_alias") != null)
	        		 name += clas.getString("class_alias");
	        		else
	        		 name += clas.getString("class_name");
	        		name += ")";
	        		break;
	        	}
	        }
	        foodHold.name.setText(name);
	        // Expired-and-renew text is the default when the expiry string is 10 characters or
	        // shorter or fails to parse.
	        foodHold.content.setText("会员服务已到期，点击续费");
	        if(child.getString("expire_date").length() > 10)
	        {
	        	try {
	        		Date date = Utils.ConverToDate(child.getString("expire_date"), "yyyy-MM-dd HH:mm:ss");
	        		foodHold.content.setText("会员服务于" + Utils.ConverToString(date, "yyyy年MM月dd日") + "到期");
	        		Date now = new Date();
	        		// Red is set first and switched to blue under the same year/month test that
	        		// sets flag in onClick.
	        		foodHold.content.setTextColor(getResources().getColor(R.color.red));
	        		if(date.getYear() > now.getYear())
	        		{
	        			foodHold.content.setTextColor(getResources().getColor(R.color.blue));
	        		}
	        		else if(date.getYear() == now.getYear() && date.getMonth() > now.getMonth())
	        		{
	        			foodHold.content.setTextColor(getResources().getColor(R.color.blue));
	        		}
				} catch (Exception e) {
				}
	        }
	        // Reset to the unselected drawable first because a recycled row may still carry the
	        // selected one.
	        foodHold.view.setBackgroundResource(R.drawable.no_select_stu);
	        if(mSelected == position)
	        {
	        	foodHold.view.setBackgroundResource(R.drawable.select_stu);
	        }
			return convertView;
		}
		
		/**
		 * View holder kept in each row's tag so getView skips repeated findViewById calls.
		 */
		public final class FoodHolder {
			public CircleImageView icon;
			public TextView name;
			public TextView content;
			public View view;
		}
	  }
}
