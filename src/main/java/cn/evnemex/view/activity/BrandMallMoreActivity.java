/*
 * Lists a mall group's products in a paged two-column grid. Callers start it with a group id and
 * name, and optionally a shop id; initViewData passes these to the presenter, builds the grid and
 * triggers an automatic refresh. Refresh and load-more both call the presenter's
 * getBrandMallMoreList with a mode and a page number. The public methods then replace or append
 * items, move the page counter and end the refresh or load-more state.
 */
package cn.evnemex.view.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import cn.evnemex.R;
import cn.evnemex.base.BaseActivity;
import cn.evnemex.model.BrandMallProductEntity;
import cn.evnemex.presenter.BrandMallMorePresenter;
import cn.evnemex.view.adapter.BrandMallAdapter;
import cn.evnemex.view.widget.RefreshRecyclerView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.alibaba.android.vlayout.layout.GridLayoutHelper;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.SizeUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 更多品牌商家
 */

public class BrandMallMoreActivity extends BaseActivity<BrandMallMorePresenter> {
    @BindView(R.id.refresh_recycler_view)
    RefreshRecyclerView refreshRecyclerView;

    //adapter
    private BrandMallAdapter adapter;

    /**
     * @param context
     * @param groupId 商城分组ID
     * @desc 启动
     */
    public static void startBrandMallMoreActivity(Context context, String groupId, String groupName) {
        // No shop_id extra is added, so initViewData hands the presenter a null shop id.
        Intent intent = new Intent(context, BrandMallMoreActivity.class);
        intent.putExtra("group_id", groupId);
        intent.putExtra("group_name", groupName);
        ActivityUtils.startActivity(intent);
    }

    /**
     * @param context
     * @param groupId 商城分组ID
     * @desc 启动 我的店铺
     */
    public static void startBrandMallMoreActivity(Context context, String groupId, String shopId, String groupName) {
        Intent intent = new Intent(context, BrandMallMoreActivity.class);
        intent.putExtra("group_id", groupId);
        intent.putExtra("group_name", groupName);
        intent.putExtra("shop_id", shopId);
        ActivityUtils.startActivity(intent);
    }

    @Override
    public boolean isBindEventBus() {
        return false;
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_brand_mall;
    }

    @Override
    public void initViewData(Intent intent, Bundle savedInstanceState) {
        // Missing extras read as null here; the title and both presenter ids are set before
        // autoRefresh, so the first request already has them.
        titleBar.setTitleText(intent.getStringExtra("group_name"));
        persenter.setGroupId(intent.getStringExtra("group_id"));
        persenter.setShopId(intent.getStringExtra("shop_id"));
        initRefreshRecyclerView();
        refreshRecyclerView.autoRefresh();
    }

    @Override
    public BrandMallMorePresenter newPresenter() {
        return new BrandMallMorePresenter();
    }

    private void initRefreshRecyclerView() {
        VirtualLayoutManager layoutManager = new VirtualLayoutManager(this);
        refreshRecyclerView.setLayoutManager(layoutManager);
        RecyclerView.RecycledViewPool viewPool = new RecyclerView.RecycledViewPool();
        viewPool.setMaxRecycledViews(4, 5);
        refreshRecyclerView.getRecyclerView().setRecycledViewPool(viewPool);
        // Only one grid section is added, so this delegate adapter holds a single sub-adapter.
        DelegateAdapter adapter2 = new DelegateAdapter(layoutManager, true);
        refreshRecyclerView.setAdapter(adapter2);
        refreshRecyclerView.setOnRefreshLoadMoreListener(new RefreshRecyclerView.OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh() {
                // 1: refresh, starting from page 0
                persenter.getBrandMallMoreList(1, 0);
            }

            // Load-more asks for the page number the list currently tracks; addPages and
            // resetPages move that counter.
            @Override
            public void onLoadMore() {
                // 2: load more
                persenter.getBrandMallMoreList(2,
                        refreshRecyclerView.getPageNumber());
            }
        });

        GridLayoutHelper layoutHelper = new GridLayoutHelper(2);
        int i = SizeUtils.dp2px(12);
        int j = SizeUtils.dp2px(10);
        // Sets 12dp left and right margins, 10dp top and bottom margins and a 10dp gap; unlike the
        // main mall grid, this one also has a top margin.
        layoutHelper.setMargin(i, j, i, j);
        layoutHelper.setGap(j);
        layoutHelper.setAutoExpand(false);
        // Starts empty; rows arrive through setBrandMallList and addBrandMallList.
        adapter = new BrandMallAdapter(layoutHelper, new ArrayList<BrandMallProductEntity>());
        adapter2.addAdapter(adapter);
    }

    public void setLoadFinish(boolean isLoadMore) {
        // Ends both indicators together, so the caller need not know which one was running.
        refreshRecyclerView.setRefreshFinish();
        refreshRecyclerView.setLoadMoreFinish(isLoadMore);
    }

    public void addPages() {
        refreshRecyclerView.addPageNumber();
    }

    public void resetPages() {
        // Resets the counter to 1, while the refresh request itself asks for page 0.
        refreshRecyclerView.resetPageNumber(1);
    }

    public void setBrandMallList(@NonNull List<BrandMallProductEntity> brandList) {
        // Hands the whole list to the grid adapter; the list must not be null.
        adapter.setBrandMallList(brandList);
    }

    public void addBrandMallList(@NonNull List<BrandMallProductEntity> brandList) {
        adapter.addBrandMallList(brandList);
    }
}
