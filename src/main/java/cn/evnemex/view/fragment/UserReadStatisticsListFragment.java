/*
 * Lists users' reading statistics with pull-to-refresh and paged load-more in a
 * RefreshRecyclerView holding one vlayout sub-adapter. The presenter loads its parameters first;
 * then the list is set up and a refresh is started. A refresh asks for page 0, and load-more asks
 * for the page counter kept by RefreshRecyclerView. Results come back through the setters, and a
 * replaced list also reports its read type and size to a UserReadStatisticsActivity host.
 */
package cn.evnemex.view.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import cn.evnemex.R;
import cn.evnemex.base.BaseActivity;
import cn.evnemex.base.BaseFragment;
import cn.evnemex.model.UserReadStatisticsEntity;
import cn.evnemex.presenter.UserReadStatisticsListPresenter;
import cn.evnemex.view.activity.UserReadStatisticsActivity;
import cn.evnemex.view.adapter.UserReadStatisticsAdapter;
import cn.evnemex.view.widget.RefreshRecyclerView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;

import java.util.List;

public class UserReadStatisticsListFragment extends BaseFragment<UserReadStatisticsListPresenter> {
    @BindView(R.id.refresh_recycler_view)
    RefreshRecyclerView refreshRecyclerView;

    private UserReadStatisticsAdapter adapter;

    @Override
    public int getContentLayoutId() {
        return R.layout.fragment_user_read_statistics_list;
    }

    @Override
    public boolean isBindEventBus() {
        return false;
    }

    @Override
    public void initViewData(Intent intent, Bundle savedInstanceState) {
        // getParamsData runs before the first refresh so the request uses the loaded parameters.
        persenter.getParamsData();
        initRefreshRecyclerView();
        refreshRecyclerView.autoRefresh();
    }

    @Override
    public UserReadStatisticsListPresenter newPresenter() {
        return new UserReadStatisticsListPresenter();
    }

    private void initRefreshRecyclerView() {
        // Load-more is not started automatically when the end of the list is reached.
        refreshRecyclerView.getRefreshLayout().setEnableAutoLoadMore(false);
        VirtualLayoutManager layoutManager = new VirtualLayoutManager(getActivity());
        refreshRecyclerView.setLayoutManager(layoutManager);
        RecyclerView.RecycledViewPool viewPool = new RecyclerView.RecycledViewPool();
        // At most five recycled views of view type 0 are kept, in a pool set on the inner
        // RecyclerView.
        viewPool.setMaxRecycledViews(0, 5);
        refreshRecyclerView.getRecyclerView().setRecycledViewPool(viewPool);
        DelegateAdapter delegateAdapter = new DelegateAdapter(layoutManager, true);
        refreshRecyclerView.setAdapter(delegateAdapter);
        refreshRecyclerView.setOnRefreshLoadMoreListener(new RefreshRecyclerView.OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh() {
                persenter.getUerReadStatisticsList(persenter.REQUEST_REFRESH, 0);
            }

            @Override
            public void onLoadMore() {
                persenter.getUerReadStatisticsList(persenter.REQUEST_LOAD_MORE, refreshRecyclerView.getPageNumber());
            }
        });
        adapter = new UserReadStatisticsAdapter();
        delegateAdapter.addAdapter(adapter);
    }

    /**
     * Ends refresh and load-more together; the flag goes to setLoadMoreFinish.
     */
    public void setLoadFinish(boolean isNoMoreData) {
        refreshRecyclerView.setRefreshFinish();
        refreshRecyclerView.setLoadMoreFinish(isNoMoreData);
    }

    public void addPages() {
        refreshRecyclerView.addPageNumber();
    }

    public void resetPages() {
        // Sets the page counter back to 1 for later load-more requests.
        refreshRecyclerView.resetPageNumber(1);
    }

    public void setUserReadStatisticsList(List<UserReadStatisticsEntity> dataList) {
        // The tag oldlook is passed to the adapter as it stands.
        adapter.setDataList(dataList, "oldlook");
        // The host must be a BaseActivity or this cast throws, and dataList must be non-null since
        // its size is read below.
        BaseActivity activity = (BaseActivity) getActivity();
        if (activity instanceof UserReadStatisticsActivity) {
            ((UserReadStatisticsActivity) activity).setUserReadCount(persenter.getReadType(), dataList.size());
        }
    }

    /**
     * Appended pages do not update the count reported to the activity; only the size of a replaced
     * list is reported.
     */
    public void addUserReadStatisticsList(List<UserReadStatisticsEntity> dataList) {
        adapter.addDataList(dataList);
    }
}
