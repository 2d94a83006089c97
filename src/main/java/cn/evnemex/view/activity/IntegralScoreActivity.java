/*
 * Leaderboard screen with three tabs. initViewData reads jumpType and actionid from the intent,
 * builds a pager of three fragments and shows a loading dialog. The dialog stays up until a
 * UserEvent with action "event_progress" arrives on the main thread over the event bus. The
 * score-ranking and class-activity tabs receive function_type 1 and 2, and the medal tab receives
 * actionid.
 */
package cn.evnemex.view.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;

import butterknife.BindView;

import cn.evnemex.R;
import cn.evnemex.base.BaseActivity;
import cn.evnemex.base.BaseFragment;
import cn.evnemex.model.event.UserEvent;
import cn.evnemex.presenter.IntegralActivitySortFragmentPresenter;
import cn.evnemex.presenter.IntegralLeveleFragmentPresenter;
import cn.evnemex.presenter.IntegralScorePresenter;
import cn.evnemex.presenter.IntegralScoreSortFragmentPresenter;
import cn.evnemex.view.adapter.ViewPagerAdapter;
import cn.evnemex.view.dialog.LoadingDialog;
import cn.evnemex.view.fragment.IntegralActivitySortFragment;
import cn.evnemex.view.fragment.IntegralLeveleFragment;
import cn.evnemex.view.fragment.IntegralScoreSortFragment;

import com.antiless.support.widget.TabLayout;
import com.blankj.utilcode.util.ActivityUtils;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 积分榜页面
 */

public class IntegralScoreActivity extends BaseActivity<IntegralScorePresenter> {

    @BindView(R.id.layout_tab)
    TabLayout layoutTab;
    @BindView(R.id.view_pager)
    ViewPager viewPager;
    ViewPagerAdapter pagerAdapter;
    LoadingDialog loadingDialog;
    /**
     * actionid stays null when the activity is started through the overload without it, and the
     * medal tab then gets a null actionid.
     */
    String actionid;
    String jumpType;

    public static void startIntegralScoreActivity(Context context, String jumpType) {
        Intent intent = new Intent(context, IntegralScoreActivity.class);
        intent.putExtra("jumpType", jumpType);
        ActivityUtils.startActivity(intent);
    }

    public static void startIntegralScoreActivity(Context context, String jumpType, String actionid) {
        Intent intent = new Intent(context, IntegralScoreActivity.class);
        intent.putExtra("jumpType", jumpType);
        intent.putExtra("actionid", actionid);
        ActivityUtils.startActivity(intent);
    }

    @Override
    public void initViewData(Intent intent, Bundle savedInstanceState) {
        titleBar.setTitleText("积分榜");

        actionid = intent.getStringExtra("actionid");

        jumpType = intent.getStringExtra("jumpType");

        // initFragment reads actionid, so both extras are read before it runs.
        initFragment();

        // The dialog is shown before any tab data arrives, and only the event_progress subscriber
        // dismisses it.
        loadingDialog = new LoadingDialog(this);

        loadingDialog.showLoadingDialog("加载中");
    }

    private void initFragment() {

        pagerAdapter = new ViewPagerAdapter(getSupportFragmentManager());
        BaseFragment<IntegralScoreSortFragmentPresenter> fragment1 = new IntegralScoreSortFragment();
        Bundle bundle1 = new Bundle();
        bundle1.putInt("function_type", 1);
        fragment1.setArguments(bundle1);
        pagerAdapter.addFragment("积分排行榜", fragment1);

        BaseFragment<IntegralLeveleFragmentPresenter> fragment2 = new IntegralLeveleFragment();
        Bundle bundle2 = new Bundle();
        bundle2.putString("actionid", actionid);
        fragment2.setArguments(bundle2);
        pagerAdapter.addFragment("打卡勋章", fragment2);

        BaseFragment<IntegralActivitySortFragmentPresenter> fragment3 = new IntegralActivitySortFragment();
        Bundle bundle3 = new Bundle();
        bundle3.putInt("function_type", 2);
        fragment3.setArguments(bundle3);
        pagerAdapter.addFragment("班级活跃", fragment3);

        viewPager.setAdapter(pagerAdapter);

        // The limit equals the page count (3), so every fragment is created up front and none is
        // torn down when switching tabs.
        viewPager.setOffscreenPageLimit(pagerAdapter.getCount());

        // setupWithViewPager creates the tabs from the adapter's pages.
        layoutTab.setupWithViewPager(viewPager);
    }

    /**
     * Runs on the main thread because it touches the dialog. Any other action is ignored, and each
     * event_progress event dismisses the dialog.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceivedClassCircleEvent(UserEvent event) {
        if ("event_progress".equals(event.getAction())) {
            loadingDialog.dismissLoadingDialog();
        }
    }

    @Override
    public IntegralScorePresenter newPresenter() {
        return new IntegralScorePresenter();
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_integral_score;
    }

    @Override
    public boolean isBindEventBus() {
        // Opts this screen into the event bus, which the subscriber above needs in order to close
        // the loading dialog.
        return true;
    }


}
