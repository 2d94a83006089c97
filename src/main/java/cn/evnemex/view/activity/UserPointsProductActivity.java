/*
 * Lists every points gift of one category, with pull-to-refresh and paging. The category and title
 * arrive as intent extras, and the whole intent goes to the presenter through handleIntent. List
 * loads go through getUserPointsProductList. The public setters for title, list data, page counter
 * and load state are the entry points for results.
 */
package cn.evnemex.view.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import butterknife.BindView;

import cn.evnemex.R;
import cn.evnemex.base.BaseActivity;
import cn.evnemex.model.UserPointsProductEntity;
import cn.evnemex.presenter.UserPointsProductAllPresenter;
import cn.evnemex.view.adapter.UserPointsProductAdapter;
import cn.evnemex.view.widget.RefreshRecyclerView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.blankj.utilcode.util.ActivityUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 某一类的全部积分礼品
 */
public class UserPointsProductActivity extends BaseActivity<UserPointsProductAllPresenter> {

    @BindView(R.id.refresh_recycler_view)
    RefreshRecyclerView refreshRecyclerView;

    private UserPointsProductAdapter adapter;

    /**
     * Stores the gift category as "gift_type" and its title as "type_title"; the activity itself
     * passes the whole intent to the presenter.
     */
    public static void startUserPointsProductActivity(Context context, int giftType, String typeTitle) {
        Intent intent = new Intent(context, UserPointsProductActivity.class);
        intent.putExtra("gift_type", giftType);
        intent.putExtra("type_title", typeTitle);
        ActivityUtils.startActivity(intent);
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_user_points_product;
    }

    @Override
    public boolean isBindEventBus() {
        return false;
    }

    @Override
    public UserPointsProductAllPresenter newPresenter() {
        return new UserPointsProductAllPresenter();
    }

    @Override
    public void initViewData(Intent intent, Bundle savedInstanceState) {
        // The intent is handed to the presenter before autoRefresh below starts the first load.
        persenter.handleIntent(intent);
        VirtualLayoutManager layoutManager = new VirtualLayoutManager(this);
        refreshRecyclerView.setLayoutManager(layoutManager);
        DelegateAdapter delegateAdapter = new DelegateAdapter(layoutManager, true);
        adapter = new UserPointsProductAdapter(new ArrayList<UserPointsProductEntity>(), true);
        delegateAdapter.addAdapter(adapter);
        refreshRecyclerView.setAdapter(delegateAdapter);
        refreshRecyclerView.setOnRefreshLoadMoreListener(new RefreshRecyclerView.OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh() {
                // The first argument is 1 for a refresh and 2 for a load-more. A refresh always
                // passes page 0, while a load-more passes the widget's current page number.
                persenter.getUserPointsProductList(1, 0);
            }

            @Override
            public void onLoadMore() {
                persenter.getUserPointsProductList(2, refreshRecyclerView.getPageNumber());
            }
        });
        // Starts the first load through the widget's refresh path rather than by calling the
        // presenter directly.
        refreshRecyclerView.autoRefresh();
    }

    public void setTitleText(String title) {
        titleBar.setTitleText(title);
    }

    public void setLoadFinish(boolean hasMore) {
        // Ends both states, since either a refresh or a load-more may be running; hasMore is
        // passed on to the widget.
        refreshRecyclerView.setRefreshFinish();
        refreshRecyclerView.setLoadMoreFinish(hasMore);
    }

    public void addPages() {
        // Advances the page counter that onLoadMore reads.
        refreshRecyclerView.addPageNumber();
    }

    public void resetPages() {
        // Sets the counter that onLoadMore reads back to 1.
        refreshRecyclerView.resetPageNumber(1);
    }

    public void setPointsProductList(List<UserPointsProductEntity> dataList) {
        // Replaces the adapter's list, whereas addPointsProductList below appends to it.
        adapter.setDataList(dataList);
    }

    public void addPointsProductList(List<UserPointsProductEntity> dataList) {
        adapter.addDataList(dataList);
    }
}
