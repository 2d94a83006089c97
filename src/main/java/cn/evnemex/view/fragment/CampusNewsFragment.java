/*
 * Paged campus news list with pull-to-refresh and load-more, backed by CampusNewsPresenter.
 * initViewData finds the list widget, sets up the divider and adapter, and wires refresh and
 * load-more. It auto-refreshes only if the fragment is visible to the user at that moment. The
 * presenter sends data through setNewsList or addNewsList, moves the page counter with
 * addPages/resetPages, and stops the indicators with setLoadFinish.
 */
package cn.evnemex.view.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;

import cn.evnemex.R;
import cn.evnemex.base.BaseFragment;
import cn.evnemex.model.CampusNewsEntity;
import cn.evnemex.presenter.CampusNewsPresenter;
import cn.evnemex.view.adapter.CampusNewsAdapter;
import cn.evnemex.view.widget.RecycleViewDivider;
import cn.evnemex.view.widget.RefreshRecyclerView;

import com.blankj.utilcode.util.SizeUtils;

import java.util.List;

/**
 * 校园新闻列表, 点击进入新闻详情
 */
public class CampusNewsFragment extends BaseFragment<CampusNewsPresenter> {

    private RefreshRecyclerView refreshRecyclerView;
    private CampusNewsAdapter adapter;

    @Override
    public int getContentLayoutId() {
        return R.layout.fragment_campus_news;
    }

    @Override
    public CampusNewsPresenter newPresenter() {
        return new CampusNewsPresenter();
    }

    @Override
    public boolean isBindEventBus() {
        return false;
    }

    @Override
    public void initViewData(Intent intent, Bundle savedInstanceState) {
        refreshRecyclerView = rootView.findViewById(R.id.refresh_recycler_view);
        // The counter starts at 0 here, while resetPages sets it to 1. A load-more before any
        // refresh therefore asks for page 0, and one after a refresh asks for page 1.
        refreshRecyclerView.resetPageNumber(0);
        refreshRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // 0 is the value of LinearLayoutManager.HORIZONTAL, the same orientation argument the
        // other lists pass by name.
        refreshRecyclerView.getRecyclerView().addItemDecoration(new RecycleViewDivider(getActivity(), 0,
                SizeUtils.dp2px(0.5f), getResources().getColor(R.color.colorLine)));
        adapter = new CampusNewsAdapter();
        refreshRecyclerView.setAdapter(adapter);
        refreshRecyclerView.setOnRefreshLoadMoreListener(new RefreshRecyclerView.OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh() {
                // Refresh always requests page 0; load-more uses the widget's counter.
                persenter.getCampusNewsList(persenter.REQUEST_REFRESH, 0);
            }

            @Override
            public void onLoadMore() {
                persenter.getCampusNewsList(persenter.REQUEST_LOAD_MORE, refreshRecyclerView.getPageNumber());
            }
        });
        // A fragment hidden at this point starts unloaded and stays empty until a refresh is
        // triggered.
        if (getUserVisibleHint()) {
            refreshRecyclerView.autoRefresh();
        }
    }

    public void setNewsList(List<CampusNewsEntity> list) {
        // The content state is shown before the data is set, so an earlier empty state does not
        // stay over the new list.
        refreshRecyclerView.setShowLoadContent();
        adapter.setDataList(list);
    }

    public void addNewsList(List<CampusNewsEntity> list) {
        // Adds rows after the existing ones without touching the load state.
        adapter.addDataList(list);
    }

    public void showLoadEmpty() {
        refreshRecyclerView.setLoadResultEmpty("暂无新闻");
    }

    public void setLoadFinish(boolean hasMore) {
        refreshRecyclerView.setRefreshFinish();
        // hasMore decides whether the widget keeps offering load-more.
        refreshRecyclerView.setLoadMoreFinish(hasMore);
    }

    public void addPages() {
        refreshRecyclerView.addPageNumber();
    }

    public void resetPages() {
        refreshRecyclerView.resetPageNumber(1);
    }
}
