/*
 * Lists service entries with a search box and a publish button in the title bar.
 * SunshineServicePresenter fills the list: it takes the search key and answers through
 * setSunshineServiceList, addSunshineServiceList, setLoadFinish and the page helpers. Searching,
 * clearing the search and an EventBus publish notice each update the presenter where needed and
 * then auto-refresh the list.
 */
package cn.evnemex.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;

import cn.evnemex.R;
import cn.evnemex.base.BaseActivity;
import cn.evnemex.model.SunshineServiceEntity;
import cn.evnemex.model.event.UserEvent;
import cn.evnemex.presenter.SunshineServicePresenter;
import cn.evnemex.util.SoftKeyboardUtil;
import cn.evnemex.view.adapter.SunshineServiceAdapter;
import cn.evnemex.view.widget.RecycleViewDivider;
import cn.evnemex.view.widget.RefreshRecyclerView;
import cn.evnemex.view.widget.SearchView;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.SizeUtils;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 阳光服务
 */
public class SunshineServiceActivity extends BaseActivity<SunshineServicePresenter> implements SearchView.OnClickSearchListener {

    @BindView(R.id.search_view)
    SearchView searchView;
    @BindView(R.id.refresh_recycler_view)
    RefreshRecyclerView refreshRecyclerView;

    private SunshineServiceAdapter adapter;

    @Override
    public void initViewData(Intent intent, Bundle savedInstanceState) {
        titleBar.setTitleText("阳光服务");
        titleBar.setRightImageResource(R.mipmap.ic_publish);
        // The publish icon is forced to 20 by 20 dp, converted to pixels by SizeUtils.
        titleBar.getRightImageView().setLayoutParams(new LinearLayout.LayoutParams(SizeUtils.dp2px(20), SizeUtils.dp2px(20)));
        searchView.setOnClickSearchListener(this);

        initRefreshRecyclerView();
        // initRefreshRecyclerView must run first so the adapter and the refresh listener exist
        // before this first refresh.
        refreshRecyclerView.getRefreshLayout().autoRefresh();
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_sunshine_service;
    }

    @Override
    public SunshineServicePresenter newPresenter() {
        return new SunshineServicePresenter();
    }

    @Override
    public void setEventListener() {
        super.setEventListener();
        // The right-button handler is set here rather than in initViewData, and it opens
        // SunshineServicePublishActivity with no extras.
        titleBar.setOnClickRightListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ActivityUtils.startActivity(SunshineServicePublishActivity.class);
            }
        });
    }

    @Override
    public boolean isBindEventBus() {
        return true;
    }

    private void initRefreshRecyclerView() {
        // Load more is switched off on the refresh layout, so requests here come from refreshes,
        // each passing 1 and 0 to the presenter.
        refreshRecyclerView.getRefreshLayout().setEnableLoadMore(false);
        refreshRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        refreshRecyclerView.resetPageNumber(0);
        // Rows are separated by a 0.5 dp divider in colorLine.
        refreshRecyclerView.getRecyclerView().addItemDecoration(new RecycleViewDivider(this, 0,
                SizeUtils.dp2px(0.5F), getResources().getColor(R.color.colorLine)));
        adapter = new SunshineServiceAdapter();
        refreshRecyclerView.setAdapter(adapter);

        refreshRecyclerView.setOnRefreshLoadMoreListener(new RefreshRecyclerView.OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh() {
                persenter.getSunshineServiceList(1, 0);
            }

            @Override
            public void onLoadMore() {
                persenter.getSunshineServiceList(1, 0);
            }
        });
    }

    public void setLoadFinish(boolean isLoadFinish) {
        refreshRecyclerView.setRefreshFinish();
        refreshRecyclerView.setLoadMoreFinish(isLoadFinish);
    }

    public void addPages() {
        refreshRecyclerView.addPageNumber();
    }


    public void resetPages() {
        // resetPages sets the counter to 1, while setup starts it at 0.
        refreshRecyclerView.resetPageNumber(1);
    }

    public void setSunshineServiceList(List<SunshineServiceEntity> list) {
        adapter.setDataList(list);
    }

    public void addSunshineServiceList(List<SunshineServiceEntity> list) {
        adapter.addDataList(list);
    }

    @Override
    public void onSearch(String key) {
        // The key is stored on the presenter before autoRefresh, so the refresh request uses it.
        persenter.setSearchKey(key);
        SoftKeyboardUtil.closeSoftKeyboard(this);
        refreshRecyclerView.autoRefresh();
    }

    @Override
    public void onClearEmpty() {
        // Clearing stores an empty key on the presenter and then refreshes.
        persenter.setSearchKey("");
        refreshRecyclerView.autoRefresh();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceivedPublishGrowthRecordEvent(UserEvent event) {
        // Reloads only for action "event_user_publish" with data "publish_sunshine_service"; other
        // publish events are ignored.
        if ("event_user_publish".equals(event.getAction())) {
            if ("publish_sunshine_service".equals(event.getData())) {
                refreshRecyclerView.autoRefresh();
            }
        }
    }
}
