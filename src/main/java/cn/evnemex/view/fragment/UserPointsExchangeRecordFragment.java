/*
 * Lists the user's points exchange records in a RecyclerView with a plain LinearLayoutManager. The
 * first page is requested on setup, and later pages through startLoadMore using the page number
 * kept by the presenter. The presenter replaces rows through setDataList or appends them through
 * addDataList. Load-more completion is passed on to a UserPointsActivity host.
 */
package cn.evnemex.view.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import cn.evnemex.R;
import cn.evnemex.base.BaseFragment;
import cn.evnemex.model.UserPointsExchangeEntity;
import cn.evnemex.presenter.UserPointsExchangeRecordPresenter;
import cn.evnemex.view.activity.UserPointsActivity;
import cn.evnemex.view.adapter.UserPointsExchangeRecordAdapter;

import java.util.List;

public class UserPointsExchangeRecordFragment extends BaseFragment<UserPointsExchangeRecordPresenter> {
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    private UserPointsExchangeRecordAdapter adapter;

    @Override
    public int getContentLayoutId() {
        return R.layout.fragment_points_exchange_record;
    }

    @Override
    public boolean isBindEventBus() {
        return false;
    }

    @Override
    public void initViewData(Intent intent, Bundle savedInstanceState) {
        // The adapter must exist before getData, since the reply is written into it.
        initRecyclerView();
        getData();
    }

    @Override
    public UserPointsExchangeRecordPresenter newPresenter() {
        return new UserPointsExchangeRecordPresenter();
    }

    public void getData() {
        // 1: refresh request
        persenter.getUserPointsExchangeRecordList(1, 0);
    }

    /**
     * Passes the presenter's own page number, unlike the refresh request, which always sends 0.
     */
    public void startLoadMore() {
        // 2: load-more request
        persenter.getUserPointsExchangeRecordList(2, persenter.getPageNumber());
    }

    private void initRecyclerView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new UserPointsExchangeRecordAdapter();
        recyclerView.setAdapter(adapter);
    }

    public void setLoadFinish(boolean isSetNoMoreData) {
        // Hosts other than UserPointsActivity get no call.
        if (getActivity() instanceof UserPointsActivity) {
            ((UserPointsActivity) getActivity()).setLoadMoreFinish(isSetNoMoreData);
        }
    }

    public void setDataList(List<UserPointsExchangeEntity> dataList) {
        // Replaces the adapter's rows, while addDataList below appends a further page to them.
        adapter.setDataList(dataList);
    }

    public void addDataList(List<UserPointsExchangeEntity> dataList) {
        adapter.addDataList(dataList);
    }
}
