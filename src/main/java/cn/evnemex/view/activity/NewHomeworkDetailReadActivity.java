/*
 * Shows two tabbed pages of the same list fragment for one homework item; the pages differ only in
 * a read_type argument of 0 or 1. A static starter packs the item id, group id and publish data
 * into the Intent. initViewData unpacks them, builds both fragments and links the tabs to the
 * pager. setUserReadCount later rewrites a tab title with a count.
 */
package cn.evnemex.view.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;

import cn.evnemex.R;
import cn.evnemex.base.BaseActivity;
import cn.evnemex.view.adapter.ViewPagerAdapter;
import cn.evnemex.view.fragment.NewHomeworkReadStatisticsListFragment;

import com.blankj.utilcode.util.ActivityUtils;

/**
 * 作业查看统计: 未查看 / 已查看 两页
 */
public class NewHomeworkDetailReadActivity extends BaseActivity {

    /**
     * Kept as a field so setUserReadCount can reach the tabs; it is null until initViewData runs.
     */
    private TabLayout tabLayout;

    public static void startNewHomeworkDetailReadActivity(Context context, long quesid, String groupid, String publishdata) {
        Intent intent = new Intent(context, NewHomeworkDetailReadActivity.class);
        intent.putExtra("quesid", quesid);
        intent.putExtra("groupid", groupid);
        intent.putExtra("publishdata", publishdata);
        // context is only used to build the Intent; the utility library launches it.
        ActivityUtils.startActivity(intent);
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_user_read_statistics;
    }

    @Override
    public Object newPresenter() {
        // No presenter: this screen only hosts the fragments.
        return null;
    }

    @Override
    public boolean isBindEventBus() {
        return false;
    }

    @Override
    public void initViewData(Intent intent, Bundle savedInstanceState) {
        titleBar.setTitleText("查看统计");
        // A missing quesid falls back to 0.
        long quesid = intent.getLongExtra("quesid", 0L);
        String groupid = intent.getStringExtra("groupid");
        String publishdata = intent.getStringExtra("publishdata");
        ViewPagerAdapter pagerAdapter = new ViewPagerAdapter(getSupportFragmentManager());
        // Pages are added in read_type order, so tab index 0 holds type 0 and index 1 holds type
        // 1, which setUserReadCount relies on.
        pagerAdapter.addFragment("未查看", newFragment(0, quesid, groupid, publishdata));
        pagerAdapter.addFragment("已查看", newFragment(1, quesid, groupid, publishdata));
        ViewPager viewPager = findViewById(R.id.view_pager);
        viewPager.setAdapter(pagerAdapter);
        tabLayout = findViewById(R.id.tab_layout);
        tabLayout.setupWithViewPager(viewPager);
    }

    private NewHomeworkReadStatisticsListFragment newFragment(int readType, long quesid, String groupid, String publishdata) {
        NewHomeworkReadStatisticsListFragment fragment = new NewHomeworkReadStatisticsListFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("read_type", readType);
        bundle.putLong("quesid", quesid);
        // The group id arrives as a String but is passed on as an int under the same key. Null or
        // empty becomes 0, "15" becomes 15, and non-numeric text throws NumberFormatException.
        bundle.putInt("groupid", TextUtils.isEmpty(groupid) ? 0 : Integer.parseInt(groupid));
        bundle.putString("publishdata", publishdata);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * 页签显示人数, type 0 未查看, 1 已查看
     */
    public void setUserReadCount(int type, int count) {
        // Type 0 picks the first tab and any other value picks the second; for example, (1, 5)
        // sets the second tab to 已查看(5).
        TabLayout.Tab tab = tabLayout.getTabAt(type == 0 ? 0 : 1);
        if (tab != null) {
            tab.setText((type == 0 ? "未查看(" : "已查看(") + count + ")");
        }
    }
}
