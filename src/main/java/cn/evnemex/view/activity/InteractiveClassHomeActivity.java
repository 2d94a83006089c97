/*
 * Lists interactive classes page by page and opens the detail screen for a tapped row. classList
 * is the single backing list: the adapter holds it, setClassList clears or extends it, and item
 * clicks index into it. Refresh resets the page counter to 0 and requests page 0. Load-more
 * requests the counter plus one, and the counter advances only when that page comes back
 * non-empty.
 */
package cn.evnemex.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;

import java.util.ArrayList;
import java.util.List;

import cn.evnemex.R;
import cn.evnemex.base.BaseActivity;
import cn.evnemex.model.HomeVideoContentEntity;
import cn.evnemex.model.InteractiveClassEntity;
import cn.evnemex.presenter.InteractiveClassHomePresenter;
import cn.evnemex.view.adapter.HomeVideoListAdapter;
import cn.evnemex.view.widget.OnClickRecyclerViewItemListener;
import cn.evnemex.view.widget.RefreshRecyclerView;

/**
 * 互动课堂: 课堂列表, 点击进入详情
 */
public class InteractiveClassHomeActivity extends BaseActivity<InteractiveClassHomePresenter> implements
        RefreshRecyclerView.OnRefreshLoadMoreListener, OnClickRecyclerViewItemListener {

    private RefreshRecyclerView refreshRecyclerView;
    /**
     * Shared with the adapter, so it is changed in place and never replaced.
     */
    private final List<HomeVideoContentEntity> classList = new ArrayList<>();
    private HomeVideoListAdapter adapter;

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_interactive_class_home;
    }

    @Override
    public InteractiveClassHomePresenter newPresenter() {
        return new InteractiveClassHomePresenter();
    }

    @Override
    public boolean isBindEventBus() {
        return false;
    }

    @Override
    public void initViewData(Intent intent, Bundle savedInstanceState) {
        titleBar.setTitleText("互动课堂");
        refreshRecyclerView = findViewById(R.id.refresh_recycler_view);
        refreshRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new HomeVideoListAdapter(this, classList, this);
        refreshRecyclerView.setAdapter(adapter);
        refreshRecyclerView.setOnRefreshLoadMoreListener(this);
        refreshRecyclerView.resetPageNumber(0);
        persenter.getClassList(0);
    }

    @Override
    public void onRefresh() {
        refreshRecyclerView.resetPageNumber(0);
        persenter.getClassList(0);
    }

    @Override
    public void onLoadMore() {
        // After a refresh the counter is 0, so the first load-more asks for page 1.
        persenter.getClassList(refreshRecyclerView.getPageNumber() + 1);
    }

    public void setClassList(List<HomeVideoContentEntity> list, boolean isRefresh) {
        refreshRecyclerView.setRefreshFinish();
        // A refresh result replaces the list. A load-more result is appended and, only when it has
        // items, moves the page counter on, so an empty page is asked for again on the next
        // load-more.
        if (isRefresh) {
            classList.clear();
        } else if (list != null && !list.isEmpty()) {
            refreshRecyclerView.addPageNumber();
        }
        if (list != null) {
            classList.addAll(list);
        }
        adapter.notifyDataSetChanged();
        // Load-more stays possible only when the page was full, with at least PAGE_SIZE items; a
        // short or null page passes false.
        refreshRecyclerView.setLoadMoreFinish(list != null && list.size() >= InteractiveClassHomePresenter.PAGE_SIZE);
        if (classList.isEmpty()) {
            refreshRecyclerView.setLoadResultEmpty("暂无课堂");
        } else {
            refreshRecyclerView.setShowLoadContent();
        }
    }

    public void showLoadError(String message) {
        refreshRecyclerView.setRefreshFinish();
        refreshRecyclerView.setLoadMoreFinish(true);
        // The error view appears only when nothing is listed; rows that are already loaded stay
        // visible.
        if (classList.isEmpty()) {
            refreshRecyclerView.setLoadResultError(message);
        }
    }

    @Override
    public void onClickItem(int position) {
        HomeVideoContentEntity info = classList.get(position);
        // Only the id and image URL are copied, because the detail screen shows the image at once
        // and fetches the rest by id.
        InteractiveClassEntity entity = new InteractiveClassEntity();
        entity.setId(info.getId());
        entity.setImgUrl(info.getImgUrl());
        InteractiveClassDetailActivity.startInteractiveClassDetail(this, entity, info.getVodType());
    }
}
