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
import android.widget.ListView;
import android.widget.TextView;

import cn.evnemex.R;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.sys.DemoApp;

import io.rong.imlib.model.Conversation;

import java.util.ArrayList;
import java.util.List;

/**
 * 互动: 我的班级群，点击进入班级的群聊(ChatActivity)
 */
public class InteractActivity extends BaseActivity {
    /**
     * 正在查看的班级名称(班级联系人页面的标题)
     */
    public static String mClassName;

    /**
     * A fixed list of IDs gives the adapter stable positions; changes to mClasses after onCreate
     * are not shown.
     */
    private final List<String> mIds = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_classmate);
        ((TextView) findViewById(R.id.center)).setText("互动");
        findViewById(R.id.left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        final DemoApp app = (DemoApp) getApplicationContext();
        mIds.addAll(app.mClasses.keySet());
        PullToRefreshListView listView = (PullToRefreshListView) findViewById(R.id.listview);
        // Pull-to-refresh is switched off because the list never reloads.
        listView.setMode(PullToRefreshBase.Mode.DISABLED);
        ListView list = listView.getRefreshableView();
        list.setAdapter(new BaseAdapter() {
            @Override
            public int getCount() {
                return mIds.size();
            }

            @Override
            public Object getItem(int position) {
                return mIds.get(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                if (convertView == null) {
                    // With a null parent, the layout params of the row's root are ignored when it
                    // is inflated.
                    convertView = ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                            .inflate(R.layout.item_children, null);
                }
                ((TextView) convertView.findViewById(R.id.text)).setText(app.mClasses.getString(mIds.get(position)));
                return convertView;
            }
        });
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // 第一行是下拉刷新的头部
                if (position < 1) {
                    return;
                }
                // The list's header takes position 0, so tapped position 1 maps to mIds index 0.
                String classId = mIds.get(position - 1);
                mClassName = app.mClasses.getString(classId);
                Uri uri = Uri.parse("rong://" + getApplicationInfo().packageName).buildUpon()
                        .appendPath("conversation").appendPath(Conversation.ConversationType.GROUP.getName())
                        .appendQueryParameter("targetId", classId)
                        .appendQueryParameter("title", mClassName).build();
                // setPackage limits resolution to activities in this app.
                startActivity(new Intent(Intent.ACTION_VIEW, uri).setPackage(getPackageName()));
            }
        });
    }
}
