/*
 * Shows the user's points balance above three tabbed pages: point details, exchange records and
 * exchangeable gifts. One SmartRefreshLayout serves all three pages. Pulling down reloads the
 * balance and every page whose view already exists, while pulling up asks only the current page
 * for more. setUserPointsInfo, setRefreshFinish and setLoadMoreFinish are where results come back
 * to the screen. A successful gift exchange announced on the event bus triggers a full refresh.
 */
package cn.evnemex.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import butterknife.BindView;

import cn.evnemex.R;
import cn.evnemex.base.BaseActivity;
import cn.evnemex.model.UserPointsEntity;
import cn.evnemex.model.event.BaseEvent;
import cn.evnemex.model.event.UserEvent;
import cn.evnemex.presenter.UserPointsPresenter;
import cn.evnemex.view.adapter.ViewPagerAdapter;
import cn.evnemex.view.fragment.UserPointsDetailFragment;
import cn.evnemex.view.fragment.UserPointsExchangeRecordFragment;
import cn.evnemex.view.fragment.UserPointsProductFragment;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 我的积分: 积分余额, 积分明细、兑换记录、积分兑换三页; 下拉刷新余额和各页, 上拉加载当前页
 */
public class UserPointsActivity extends BaseActivity<UserPointsPresenter> {

    @BindView(R.id.layout_refresh)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.tv_user_points)
    TextView tvUserPoints;
    @BindView(R.id.tab_layout)
    TabLayout tabLayout;
    @BindView(R.id.view_pager)
    ViewPager viewPager;

    /**
     * The three page fragments are kept as fields so the refresh and load-more handlers can call
     * them directly.
     */
    private UserPointsDetailFragment detailFragment;
    private UserPointsExchangeRecordFragment exchangeRecordFragment;
    private UserPointsProductFragment productFragment;

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_user_points;
    }

    @Override
    public boolean isBindEventBus() {
        return true;
    }

    @Override
    public UserPointsPresenter newPresenter() {
        return new UserPointsPresenter();
    }

    @Override
    public void initViewData(Intent intent, Bundle savedInstanceState) {
        titleBar.setTitleText("我的积分");
        ViewPagerAdapter adapter = new ViewPagerAdapter(getSupportFragmentManager());
        detailFragment = new UserPointsDetailFragment();
        adapter.addFragment("积分明细", detailFragment);
        exchangeRecordFragment = new UserPointsExchangeRecordFragment();
        adapter.addFragment("兑换记录", exchangeRecordFragment);
        productFragment = new UserPointsProductFragment();
        adapter.addFragment("积分兑换", productFragment);
        viewPager.setAdapter(adapter);
        // The limit equals the page count (3), so all three pages stay alive once created and are
        // not destroyed when scrolled away.
        viewPager.setOffscreenPageLimit(adapter.getCount());
        tabLayout.setupWithViewPager(viewPager);

        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(RefreshLayout layout) {
                // The balance is always reloaded; the pages are reloaded individually below.
                persenter.getUserPoints();
                // 只刷新已经创建了视图的页面
                if (detailFragment.getView() != null) {
                    detailFragment.getData();
                }
                if (exchangeRecordFragment.getView() != null) {
                    exchangeRecordFragment.getData();
                }
                if (productFragment.getView() != null) {
                    productFragment.getData();
                }
            }

            @Override
            public void onLoadMore(RefreshLayout layout) {
                // The page index follows the order the fragments were added: 0 is details, 1 is
                // exchange records, 2 is gifts. The gift page gets no load-more here.
                int item = viewPager.getCurrentItem();
                if (item == 0) {
                    detailFragment.startLoadMore();
                } else if (item == 1) {
                    exchangeRecordFragment.startLoadMore();
                } else {
                    // Ends the pull-up immediately and passes hasMore as false.
                    setLoadMoreFinish(false);
                }
            }
        });
        persenter.getUserPoints();
    }

    public void setUserPointsInfo(UserPointsEntity userPoints) {
        if (userPoints != null) {
            // SCORE is cast to int, dropping any fraction, so 120.9 shows as "120". A null entity
            // is ignored and the old balance stays on screen.
            tvUserPoints.setText(String.valueOf((int) userPoints.getSCORE()));
        }
    }

    public void autoRefresh() {
        // autoRefresh animates the pull-down and fires onRefresh, so it reloads the balance and
        // the pages just like a manual pull.
        refreshLayout.autoRefresh();
    }

    public void setRefreshFinish() {
        refreshLayout.finishRefresh();
    }

    /**
     * 结束刷新和加载
     *
     * @param hasMore 当前页是否还可以继续加载
     */
    public void setLoadMoreFinish(boolean hasMore) {
        // Both refresh and load-more are ended, because either gesture may be in progress.
        // setNoMoreData(!hasMore) then marks the end of the data when hasMore is false.
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
        refreshLayout.setNoMoreData(!hasMore);
    }

    /**
     * 兑换礼品成功后刷新积分
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceivedUserEvent(UserEvent event) {
        // Other actions are ignored.
        if (BaseEvent.EVENT_POINTS_EXCHANGE_OK.equals(event.getAction())) {
            autoRefresh();
        }
    }
}
