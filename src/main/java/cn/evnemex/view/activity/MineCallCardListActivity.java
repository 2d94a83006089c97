/*
 * Shows a pull-to-refresh, paged list of call-card entries that is filled by
 * MineCallCardRecordPresenter. initViewData wires the adapter and the refresh and load-more
 * callbacks, then triggers the first refresh. The public methods are how the presenter pushes data
 * and list states back into the view. Refresh always asks for page 0, while load-more asks for the
 * page counter held by the RefreshRecyclerView, which the presenter moves with addPages and
 * resetPages.
 */
package cn.evnemex.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;

import butterknife.BindView;

import cn.evnemex.R;
import cn.evnemex.base.BaseActivity;
import cn.evnemex.model.MineCallCardEntity;
import cn.evnemex.presenter.MineCallCardRecordPresenter;
import cn.evnemex.view.adapter.MineCallCardAdapter;
import cn.evnemex.view.widget.RefreshRecyclerView;

import java.util.List;

/**
 * 我的打卡: 我打过卡的主题, 点击进入主题打卡
 */
public class MineCallCardListActivity extends BaseActivity<MineCallCardRecordPresenter> {

    @BindView(R.id.refresh_recycler_view)
    RefreshRecyclerView refreshRecyclerView;
    private MineCallCardAdapter adapter;

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_mine_call_card_list;
    }

    @Override
    public MineCallCardRecordPresenter newPresenter() {
        return new MineCallCardRecordPresenter();
    }

    @Override
    public boolean isBindEventBus() {
        return false;
    }

    @Override
    public void initViewData(Intent intent, Bundle savedInstanceState) {
        titleBar.setTitleText("我的打卡");
        // The counter starts at 0 before the first automatic refresh; resetPages later sets it to
        // 1, not 0.
        refreshRecyclerView.resetPageNumber(0);
        refreshRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new MineCallCardAdapter(this);
        refreshRecyclerView.setAdapter(adapter);
        refreshRecyclerView.setOnRefreshLoadMoreListener(new RefreshRecyclerView.OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh() {
                // A refresh always requests page 0 regardless of the current counter.
                persenter.getTopData(persenter.REQUEST_GET_FRESH_DATA, 0);
            }

            @Override
            public void onLoadMore() {
                // Load-more reads the counter at call time, so it requests whatever page addPages
                // or resetPages last left there.
                persenter.getTopData(persenter.REQUEST_GET_MORE_TOP_DATA, refreshRecyclerView.getPageNumber());
            }
        });
        // Runs last so the adapter and listener exist when onRefresh fires.
        refreshRecyclerView.autoRefresh();
    }

    public void setClassCircleList(List<MineCallCardEntity.LISTBean> list) {
        adapter.setDataList(list);
    }

    public void addClassCircleList(List<MineCallCardEntity.LISTBean> list) {
        adapter.addDataList(list);
    }

    /**
     * Ends both the refresh and load-more indicators; hasMore decides whether further load-more is
     * still offered.
     */
    public void setLoadFinish(boolean hasMore) {
        refreshRecyclerView.setRefreshFinish();
        refreshRecyclerView.setLoadMoreFinish(hasMore);
    }

    public void showLoadContent() {
        refreshRecyclerView.setShowLoadContent();
    }

    /**
     * Stops the refresh spinner first so the empty state is not shown under a running refresh; the
     * empty message is blank.
     */
    public void showLoadEmpty() {
        refreshRecyclerView.setRefreshFinish();
        refreshRecyclerView.setLoadResultEmpty("");
    }

    public void addPages() {
        refreshRecyclerView.addPageNumber();
    }

    /**
     * Sets the counter to 1, so after a reset the next load-more request asks for page 1.
     */
    public void resetPages() {
        refreshRecyclerView.resetPageNumber(1);
    }
}
