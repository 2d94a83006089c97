/*
 * Shows a class timetable with one list row per period and five day columns, Monday through
 * Friday. onCreate sets the title from the "name" extra and writes today's date with the week
 * number. It colours today's weekday heading and then calls sendRequest. The response's
 * data.content, an array of row arrays, and data.remark feed the adapter. Each row highlights
 * today's column, and fixed row positions show the remark separator and the start and end markers.
 */
package com.calvemex;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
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
import com.loopj.android.http.RequestParams;
import com.util.MgqDataHandler;
import com.util.MgqRestClient;
import com.util.ToastUtil;
import com.util.Utils;

import java.util.Calendar;
import java.util.Date;

@SuppressLint("ResourceAsColor")
public class CourseActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_course);

        ((TextView)findViewById(R.id.center)).setText(getIntent().getStringExtra("name")+"的课程表");
        findViewById(R.id.left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                finish();
            }
        });

        final Calendar c = Calendar.getInstance();
        // DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday), so subtracting one gives 0 for Sunday,
        // 1 for Monday and up to 6 for Saturday. Only the values 1 to 5 lead to any highlighting.
        mWeekend = c.get(Calendar.DAY_OF_WEEK)-1;

        // The header reads two-digit year, month and day, followed by the week of the year; week
        // 10, for example, appends " 第10周".
        String date = Utils.ConverToString(new Date(),"yy-MM-dd");;
        date+=" 第"+c.get(Calendar.WEEK_OF_YEAR)+"周";

        ((TextView)findViewById(R.id.date)).setText(date);
        // Weekday headings are addressed as offsets from R.id.mon. Monday (1) targets R.id.mon
        // itself and Tuesday (2) the id one above it. Weekends leave every heading uncoloured.
        if(mWeekend>0&&mWeekend<6)
            ((TextView)findViewById(R.id.mon+mWeekend-1)).setTextColor(Color.parseColor("#7da700"));

        PullToRefreshListView ptrlvHeadlineNews = (PullToRefreshListView) findViewById(R.id.listview);
        ptrlvHeadlineNews.setMode(PullToRefreshBase.Mode.DISABLED);
        ListView listview = ptrlvHeadlineNews.getRefreshableView();
        listview.setVerticalScrollBarEnabled(false);

        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {

            }
        });

        mAdapter = new MyAdapter();

        listview.setAdapter(mAdapter);

        sendRequest();
    }

    private void sendRequest() {
        MgqDataHandler loginHandler = new MgqDataHandler(this, false, false) {

            @Override
            public void onSuccess(String data) {
                // The payload is nested: the "data" object holds the row list under "content" and
                // the separator text under "remark".
                JSONObject ruser = JSON.parseObject(data).getJSONObject("data");

                mArrayList = ruser.getJSONArray("content");
                mRemark = ruser.getString("remark");

                mAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(Throwable error) {
                super.onFailure(error);
                ToastUtil.showToastWithAlertPic("网络状况不佳，请稍后重试...");
            }
        };

        // 把请求参数，写到RequestParams里面，然后交给client对象去请求
        RequestParams params = new RequestParams();
        params.put("class_id", getIntent().getStringExtra("id"));
        MgqRestClient.get("get_schedule_by_class_id", params, loginHandler);
    }

    /**
     * mArrayList stays null until the response arrives, so getCount must handle null.
     */
    JSONArray mArrayList = null;
    MyAdapter mAdapter;
    int mWeekend;//周几
    /**
     * The remark is only ever shown in the row at position 4.
     */
    String mRemark = "";


    class MyAdapter extends BaseAdapter{

        public final class FoodHolder {
            public TextView index;
            public TextView text0;
            public TextView text1;
            public TextView text2;
            public TextView text3;
            public TextView text4;
            public TextView sep;
            public TextView start,end;
        }

        @Override
        public int getCount() {
            // A null list, before the response or when "content" is absent, yields zero rows.
            return mArrayList==null?0:mArrayList.size();
        }

        @Override
        public Object getItem(int arg0) {
            return null;
        }

        @Override
        public long getItemId(int arg0) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            FoodHolder foodHold;
            if (convertView == null) {
                LayoutInflater mInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                foodHold = new FoodHolder();
                convertView = mInflater.inflate(R.layout.item_course, null);

                foodHold.index = (TextView) convertView
                        .findViewById(R.id.index);
                foodHold.text0 = (TextView) convertView
                        .findViewById(R.id.text0);
                foodHold.text1 = (TextView) convertView
                        .findViewById(R.id.text1);
                foodHold.text2 = (TextView) convertView
                        .findViewById(io.rong.imkit.R.id.text2);
                foodHold.text3 = (TextView) convertView
                        .findViewById(R.id.text3);
                foodHold.text4 = (TextView) convertView
                        .findViewById(R.id.text4);
                foodHold.sep = (TextView) convertView
                        .findViewById(R.id.sep);
                foodHold.start = (TextView) convertView
                        .findViewById(R.id.start);
                foodHold.end = (TextView) convertView
                        .findViewById(io.rong.imkit.R.id.end);
                convertView.setTag(foodHold); // 通过setTag()方法来设置这个对象
            } else {
                foodHold = (FoodHolder) convertView.getTag();
            }

            // Each row is itself a JSON array whose cells 0 to 4 fill the Monday to Friday
            // columns. The displayed period number is position + 1.
            JSONArray arr = mArrayList.getJSONArray(position);

            foodHold.index.setText(String.valueOf(position+1));
            foodHold.text0.setText(arr.getString(0));
            foodHold.text1.setText(arr.getString(1));
            foodHold.text2.setText(arr.getString(2));
            foodHold.text3.setText(arr.getString(3));
            foodHold.text4.setText(arr.getString(4));

            // Every cell is reset to a white background and the default text colour before
            // highlighting, so a recycled view never keeps styling that this bind does not set.
            foodHold.text0.setBackgroundColor(Color.WHITE);
            foodHold.text1.setBackgroundColor(Color.WHITE);
            foodHold.text2.setBackgroundColor(Color.WHITE);
            foodHold.text3.setBackgroundColor(Color.WHITE);
            foodHold.text4.setBackgroundColor(Color.WHITE);

            foodHold.text0.setTextColor(getResources().getColor(R.color.text));
            foodHold.text1.setTextColor(getResources().getColor(R.color.text));
            foodHold.text2.setTextColor(getResources().getColor(R.color.text));
            foodHold.text3.setTextColor(getResources().getColor(R.color.text));
            foodHold.text4.setTextColor(getResources().getColor(R.color.text));

            // Only today's column is inverted to white text on green; mWeekend 3 (Wednesday), for
            // example, highlights text2 in every row. Because mWeekend is fixed for the activity,
            // the same column is coloured in all rows.
            if(mWeekend==1) {
                foodHold.text0.setTextColor(Color.WHITE);
                foodHold.text0.setBackgroundColor(Color.parseColor("#a6d910"));
            }
            if(mWeekend==2) {
                foodHold.text1.setTextColor(Color.WHITE);
                foodHold.text1.setBackgroundColor(Color.parseColor("#a6d910"));
            }
            if(mWeekend==3) {
                foodHold.text2.setTextColor(Color.WHITE);
                foodHold.text2.setBackgroundColor(Color.parseColor("#a6d910"));
            }
            if(mWeekend==4) {
                foodHold.text3.setTextColor(Color.WHITE);
                foodHold.text3.setBackgroundColor(Color.parseColor("#a6d910"));
            }
            if(mWeekend==5) {
                foodHold.text4.setTextColor(Color.WHITE);
                foodHold.text4.setBackgroundColor(Color.parseColor("#a6d910"));
            }

            // The separator and both markers are hidden on every bind, and then only the fixed
            // positions show them. This keeps recycled rows from repeating them.
            foodHold.sep.setVisibility(View.GONE);
            foodHold.start.setVisibility(View.INVISIBLE);
            foodHold.end.setVisibility(View.INVISIBLE);
            // Only the fifth row (position 4) shows the separator, with the remark from the
            // response as its text.
            if(position==4)
            {
                foodHold.sep.setVisibility(View.VISIBLE);
                foodHold.sep.setText(mRemark);
            }
            // The start marker appears on the first row and the end marker on the eighth (position
            // 7). With fewer than eight rows, no end marker is drawn.
            if(position==0)
                foodHold.start.setVisibility(View.VISIBLE);
            if(position==7)
                foodHold.end.setVisibility(View.VISIBLE);
            return convertView;
        }

    }
}
