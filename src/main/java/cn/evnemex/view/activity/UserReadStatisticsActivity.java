/*
 * Shows who has read and who has not read one notice or homework item, as two tabs that each hold
 * a list fragment. The item id and type come in as intent extras and are copied into each
 * fragment's arguments, together with a read-type flag. setUserReadCount later writes a count into
 * the matching tab title. This screen uses no presenter.
 */
package cn.evnemex.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;

import cn.evnemex.R;
import cn.evnemex.base.BaseActivity;
import cn.evnemex.view.adapter.ViewPagerAdapter;
import cn.evnemex.view.fragment.UserReadStatisticsListFragment;

import com.blankj.utilcode.util.ActivityUtils;

/**
 * 阅读统计(通知、家庭作业): 已读 / 未读 两页
 */
public class UserReadStatisticsActivity extends BaseActivity {

    private TabLayout tabLayout;

    /**
     * Stores the item id as "news_id" and its type as "news_type", the keys that initViewData
     * reads back.
     */
    public static void startUserReadStatisticsActivity(FragmentActivity activity, long newsId, int newsType) {
        Intent intent = new Intent(activity, UserReadStatisticsActivity.class);
        intent.putExtra("news_id", newsId);
        intent.putExtra("news_type", newsType);
        ActivityUtils.startActivity(intent);
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_user_read_statistics;
    }

    @Override
    public Object newPresenter() {
        // This screen has no presenter; its pages carry their own arguments.
        return null;
    }

    @Override
    public boolean isBindEventBus() {
        return false;
    }

    @Override
    public void initViewData(Intent intent, Bundle savedInstanceState) {
        titleBar.setTitleText("阅读统计");
        // If an extra is missing, both values default to 0.
        long newsId = intent.getLongExtra("news_id", 0L);
        int newsType = intent.getIntExtra("news_type", 0);
        ViewPagerAdapter pagerAdapter = new ViewPagerAdapter(getSupportFragmentManager());
        // The read page is added first so that it sits at tab 0 and the unread page at tab 1;
        // setUserReadCount relies on that order.
        pagerAdapter.addFragment("已读", newFragment(1, newsId, newsType));
        pagerAdapter.addFragment("未读", newFragment(0, newsId, newsType));
        ViewPager viewPager = findViewById(R.id.view_pager);
        viewPager.setAdapter(pagerAdapter);
        tabLayout = findViewById(R.id.tab_layout);
        tabLayout.setupWithViewPager(viewPager);
    }

    /**
     * readType 1 marks the read list and 0 the unread list; the fragment receives it as
     * "read_type" alongside the item id and type.
     */
    private UserReadStatisticsListFragment newFragment(int readType, long newsId, int newsType) {
        UserReadStatisticsListFragment fragment = new UserReadStatisticsListFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("read_type", readType);
        bundle.putLong("news_id", newsId);
        bundle.putInt("news_type", newsType);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * 页签显示人数, readType 1 已读, 0 未读
     */
    public void setUserReadCount(int readType, int count) {
        // Maps readType 1 to tab 0 and any other value to tab 1, so the call (0, 12) titles the
        // second tab "未读(12)". tabLayout must already have been set by initViewData.
        TabLayout.Tab tab = tabLayout.getTabAt(readType == 1 ? 0 : 1);
        if (tab != null) {
            tab.setText((readType == 1 ? "已读(" : "未读(") + count + ")");
        }
    }
}
