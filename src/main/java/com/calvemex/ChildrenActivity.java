/*
 * Lists the user's classes from a JSON array stored in preferences under "classes", shown in a
 * pull-to-refresh list with refreshing turned off. Each row shows the school name followed by the
 * class alias, or by the class name when no alias is set. Tapping a row opens CourseActivity with
 * the class id and a title. The title is the alias alone, or the school plus class name when there
 * is no alias.
 */
package com.calvemex;

import android.annotation.SuppressLint;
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
import com.widget.CircleImageView;

public class ChildrenActivity extends BaseActivity{
	MyAdapter mAdapter;
	JSONArray mArrayList = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_classmate);
		
		// mArrayList may be null here; getCount then reports zero rows.
		mArrayList = JSON.parseArray(PreferencesUtils.getString(ChildrenActivity.this,"classes"));

		((TextView) findViewById(R.id.center)).setText("班级列表");
		findViewById(R.id.left).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				finish();
			}
		});
		
		PullToRefreshListView ptrlvHeadlineNews = (PullToRefreshListView) findViewById(R.id.listview);
		// DISABLED turns off both pull gestures, so the wrapper behaves like a plain list.
		ptrlvHeadlineNews.setMode(PullToRefreshBase.Mode.DISABLED);
		ListView listview = ptrlvHeadlineNews.getRefreshableView();
		listview.setVerticalScrollBarEnabled(false);
		listview.setOnItemClickListener(new  AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The offset of one is needed because the pull-to-refresh ListView counts its
				// header as position 0. Position 1 therefore maps to array index 0.
				JSONObject item = mArrayList.getJSONObject(position - 1);
				// When an alias is set, the title passed on is the alias by itself, while the row
				// label adds the school name in front of it.
				String name = item.getString("class_alias");
				if (name == null || name.length() == 0) {
					name = item.getString("school_name")+item.getString("class_name");
				}
				
				Intent intent = new Intent(ChildrenActivity.this, CourseActivity.class);
				intent.putExtra("id",item.getString("id"));
				intent.putExtra("name", name);
				startActivity(intent);
			}
		});
		mAdapter = new MyAdapter();
		listview.setAdapter(mAdapter);
	}
	
	@SuppressLint("InflateParams")
	class MyAdapter extends BaseAdapter{

		@Override
		public int getCount() {
			return mArrayList == null ? 0 : mArrayList.size();
		}

		@Override
		public Object getItem(int position) {
			// The click handler reads mArrayList directly, so these placeholder values are never
			// used there.
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			FoodHolder foodHold;
	        // A row is inflated only when no recycled view is given, and its child views are
	        // cached in the view's tag for reuse.
	        if (convertView == null) { 
				LayoutInflater mInflater = (LayoutInflater) ChildrenActivity.this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	            foodHold = new FoodHolder();  
	            convertView = mInflater.inflate(R.layout.item_children, null); 
	            // The icon id is taken from the io.rong.imkit R class, not from the app's own R.
	            foodHold.icon = (CircleImageView) convertView.findViewById(io.rong.imkit.R.id.icon);  
	            foodHold.text = (TextView) convertView.findViewById(R.id.text);  
	            convertView.setTag(foodHold);   
	        } else {  
	        	foodHold = (FoodHolder) convertView.getTag();  
	        }
			JSONObject item = mArrayList.getJSONObject(position);
			// For example, school "A", class "3" and alias "Blue" give "ABlue"; with an empty
			// alias they give "A3".
			String name = item.getString("class_alias");
			if (name == null || name.length() == 0) {
				name = item.getString("school_name")+item.getString("class_name");
			} else {
				name = item.getString("school_name")+name;
			}
	        foodHold.text.setText(name);

			return convertView;
		}
		
	    public final class FoodHolder {  
	        public CircleImageView icon;  
	        public TextView text;
	    } 
	}

}
