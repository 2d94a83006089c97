/*
 * Lists the members of one class under a header that shows the class name, member count and class
 * alias. onCreate builds the list and header, fills the alias from the "classes" JSON kept in
 * preferences, and then calls sendRequest. The server response replaces mArrayList, which the
 * inner adapter reads for every row and which the item-click and button handlers also index. Each
 * row names the current user "我", a non-teacher by their first child's name plus identity, and a
 * teacher by alias or username. The row buttons open an SMS composer or a RongIM private chat.
 */
package com.calvemex;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.evnemex.R;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.loopj.android.http.RequestParams;
import com.sys.DemoApp;
import com.util.ImageLoaderHelper;
import com.util.MgqDataHandler;
import com.util.MgqRestClient;
import com.util.PreferencesUtils;
import com.util.ToastUtil;
import com.widget.CircleImageView;

import io.rong.imkit.RongIM;

public class ClassmateActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_classmate);

        ((TextView)findViewById(R.id.center)).setText("班级联系人");
        findViewById(R.id.left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                finish();
            }
        });

        PullToRefreshListView ptrlvHeadlineNews = (PullToRefreshListView) findViewById(R.id.listview);
        // Pull-to-refresh is switched off, so the member list is loaded only once, by the
        // sendRequest call at the end of onCreate.
        ptrlvHeadlineNews.setMode(PullToRefreshBase.Mode.DISABLED);
        ListView listview = ptrlvHeadlineNews.getRefreshableView();
        listview.setVerticalScrollBarEnabled(false);

        mAdapter = new MyAdapter();
        listview.setAdapter(mAdapter);
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
                // Positions 0 and 1 are not member rows and are ignored. Subtracting 2 maps
                // position 2 to mArrayList index 0, the same entry the adapter drew for that row.
                if(arg2>=2){
                    JSONObject user_json = mArrayList.getJSONObject(arg2 - 2);
                    String name = user_json.getString("username");
                    // A non-null, non-empty alias replaces the username. The chosen name and the
                    // member id are handed to PersonInfoActivity together with flag 0.
                    if(user_json.getString("alias")!=null&&user_json.getString("alias").length()!=0)
                        name = user_json.getString("alias");
                    Intent intent = new Intent(ClassmateActivity.this, PersonInfoActivity.class);
                    intent.putExtra("name", name);
                    intent.putExtra("userId", user_json.getString("id"));
                    intent.putExtra("flag", 0);
                    startActivity(intent);
                }
            }
        });

        LayoutInflater inflaterHeader = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mHeadView = inflaterHeader.inflate(R.layout.head_class, null);
        listview.addHeaderView(mHeadView);

        mHeadView.findViewById(R.id.nick).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                Intent intent = new Intent(ClassmateActivity.this, ModifyClassActivity.class);
                // This activity's "userId" extra holds the class id, not a user id. sendRequest
                // sends the same extra as class_id.
                intent.putExtra("classId", getIntent().getStringExtra("userId"));
                startActivity(intent);
            }
        });

        mHeadView.findViewById(R.id.tmp0).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
            }
        });

        mHeadView.findViewById(R.id.tmp1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
            }
        });

        ((TextView)mHeadView.findViewById(R.id.text0)).setText(InteractActivity.mClassName);

        // Every saved class entry is compared by "id" with the class id. The matching entry's
        // class_alias goes into the header's text2. If several entries match, the last one wins.
        JSONArray classes = JSON.parseArray(PreferencesUtils.getString(this, "classes"));
        int len = classes.size();
        for(int i=0;i<len;i++){
            JSONObject obj = classes.getJSONObject(i);
            if(obj.getString("id").equals(getIntent().getStringExtra("userId")))
                ((TextView)mHeadView.findViewById(io.rong.imkit.R.id.text2)).setText(obj.getString("class_alias"));
        }

        // The request goes out only after the adapter exists, because onSuccess calls
        // notifyDataSetChanged on it.
        sendRequest();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Rebinding on resume makes each row re-read the application's member map and the stored
        // user id, either of which may have changed while another screen was on top.
        mAdapter.notifyDataSetChanged();
    }
    /**
     * Overwrites the same header alias view that onCreate fills from the saved classes list.
     */
    public void setBak(String bak){
        ((TextView)mHeadView.findViewById(io.rong.imkit.R.id.text2)).setText(bak);
    }

    /**
     * Starts empty so getCount returns 0 until the response arrives. onSuccess replaces the
     * reference instead of filling this array.
     */
    JSONArray mArrayList = new JSONArray();
    MyAdapter mAdapter;
    View mHeadView=null;
    private void sendRequest() {
        MgqDataHandler loginHandler = new MgqDataHandler(this, false, false) {

            @Override
            public void onSuccess(String data) {
                JSONObject ruser = JSON.parseObject(data);
                // The header count is the size of the members array plus "人"; 12 members, for
                // example, show as "12人".
                mArrayList = ruser.getJSONArray("members");
                ((TextView)mHeadView.findViewById(R.id.text1)).setText(mArrayList.size() + "人");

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
        params.put("class_id", getIntent().getStringExtra("userId"));
        // class_id identifies the class and id is the logged-in user's id taken from preferences.
        params.put("id", PreferencesUtils.getString(this, "userId"));
        MgqRestClient.get("get_class_member_list", params, loginHandler);
    }

    /**
     * The adapter also acts as the click listener for the three buttons in each row. Each button
     * carries its row position as a tag, so one listener serves every row.
     */
    class MyAdapter extends BaseAdapter implements View.OnClickListener{

        public final class FoodHolder {
            public CircleImageView icon;
            public TextView text;
            public TextView sign;
            public ImageView btn0,btn1,btn2;
        }

        @Override
        public int getCount() {
            return mArrayList.size();
        }

        /**
         * Rows are never fetched through getItem or getItemId; the handlers read mArrayList
         * directly by position.
         */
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
            // A new row is inflated only when no recycled view is offered. The holder stored as
            // the tag saves repeated findViewById lookups on reuse.
            if (convertView == null) {
                LayoutInflater mInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                foodHold = new FoodHolder();
                convertView = mInflater.inflate(R.layout.item_classmate, null);

                foodHold.icon = (CircleImageView) convertView
                        .findViewById(io.rong.imkit.R.id.icon);
                foodHold.text = (TextView) convertView
                        .findViewById(R.id.text);
                foodHold.sign = (TextView) convertView
                        .findViewById(R.id.sign);
                foodHold.btn0 = (ImageView) convertView
                        .findViewById(R.id.btn0);
                foodHold.btn1 = (ImageView) convertView
                        .findViewById(R.id.btn1);
                foodHold.btn2 = (ImageView) convertView
                        .findViewById(R.id.btn2);
                convertView.setTag(foodHold); // 通过setTag()方法来设置这个对象
            } else {
                foodHold = (FoodHolder) convertView.getTag();
            }

            JSONObject obj = mArrayList.getJSONObject(position);
            // The teacher sign is hidden first on every bind, because a recycled row may have
            // shown it for a previous teacher.
            foodHold.sign.setVisibility(View.GONE);
            if(obj.getInteger("is_teacher")==1)
                foodHold.sign.setVisibility(View.VISIBLE);

            // Looks up the member by id in the application-wide member map. The result may be null
            // and is only read in the teacher branch, behind a null check.
            JSONObject user_json = ((DemoApp)getApplicationContext()).mMembers.getJSONObject(obj.getString("id"));
            String name = "";
            // The naming order is: the current user is always "我"; otherwise is_teacher 0 uses the
            // child data and any other value uses alias or username.
            if(obj.getString("id").equals(PreferencesUtils.getString(ClassmateActivity.this, "userId"))){
                name = "我";
            }else{
                if(obj.getInteger("is_teacher")==0){//非教师
                    JSONArray arr = obj.getJSONArray("child");
                    // A non-teacher without child entries keeps the empty name.
                    if(arr!=null&&arr.size()>0){
                        JSONObject o = arr.getJSONObject(0);
                        String ident = o.getString("identity");
                        if(ident==null)
                            ident = "";
                        // A missing identity becomes "" so that "null" is not appended. A child
                        // named "Lily" with no identity shows as "Lily".
                        name = o.getString("name")+ident;
                    }
                }else{
                    if(user_json!=null&&user_json.getString("alias")!=null&&user_json.getString("alias").length()!=0)
                        name = user_json.getString("alias");
                    else
                        name = obj.getString("username");
                }
            }
            foodHold.text.setText(name);

            String path = obj.getString("avatar_path");

            // A missing or empty avatar path stays empty, while a stored relative path is prefixed
            // with the server's app address. The drawable passed below is chosen by role.
            if (path == null || path.length() == 0) {
                path = "";
            } else {
                path = "http://203.0.113.10/app/" + path;
            }

            if(obj.getInteger("is_teacher")==0) {//非教师
                ImageLoaderHelper.displayImage(R.drawable.ic_family,foodHold.icon, path);
            }else{
                ImageLoaderHelper.displayImage(R.drawable.ic_teacher,foodHold.icon, path);
            }

            // Positions and listeners are set again on every bind, because a recycled row's
            // buttons still carry the position of the row they showed before.
            foodHold.btn0.setTag(position);
            foodHold.btn1.setTag(position);
            foodHold.btn2.setTag(position);
            foodHold.btn0.setOnClickListener(this);
            foodHold.btn1.setOnClickListener(this);
            foodHold.btn2.setOnClickListener(this);

            return convertView;
        }

        @Override
        public void onClick(View v) {
            // The tag is the adapter position set in getView, so it indexes mArrayList directly.
            int pos = (Integer)v.getTag();
            int vid = v.getId();
            JSONObject user_json = mArrayList.getJSONObject(pos);
            switch(vid){
                case R.id.btn1:
                    try {
                        // Opens an SMS composer addressed to the member's telephone. Any exception
                        // from building or starting the intent ends in a toast instead of a crash.
                        Intent sendIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("smsto:" + user_json.getString("telephone")));
                        startActivity(sendIntent);
                    } catch (Exception e) {
                        ToastUtil.showToastWithAlertPic("您还没有授权");
                    }
                    break;
                case R.id.btn2:
                    // Chat is offered only when is_active is 1. The current user is refused by
                    // comparing ids, and the chat is titled with the username rather than the
                    // alias.
                    if(user_json.getInteger("is_active")==1){
                        JSONObject obj = mArrayList.getJSONObject(pos);
                        if(obj.getString("id").equals(PreferencesUtils.getString(ClassmateActivity.this, "userId")))
                        {
                            ToastUtil.showToastWithAlertPic("不能跟自己聊天");
                            return;
                        }
                        RongIM.getInstance().startPrivateChat(ClassmateActivity.this, mArrayList.getJSONObject(pos).getString("id"), mArrayList.getJSONObject(pos).getString("username"));
                    }
                    else
                        ToastUtil.showToastWithAlertPic("该用户还未激活，不可使用该功能");
                    break;
            }
        }

    }
}
