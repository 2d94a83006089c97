/*
 * Paged, pull-to-refresh list of one shop's new products. initViewData passes the "shop_id"
 * argument to the presenter, installs the layout, divider and BrandMallProductAdapter, wires
 * refresh and load-more, and starts an automatic refresh. The presenter returns data through
 * setProductList or addProductList, adjusts the page counter with addPages/resetPages, stops the
 * indicators with setLoadFinish, and toggles the empty state.
 */
package cn.evnemex.view.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;

import butterknife.BindView;

import cn.evnemex.R;
import cn.evnemex.base.BaseFragment;
import cn.evnemex.model.BrandMallProductEntity;
import cn.evnemex.presenter.BrandMallShopNewProductPresenter;
import cn.evnemex.view.adapter.BrandMallProductAdapter;
import cn.evnemex.view.widget.RecycleViewDivider;
import cn.evnemex.view.widget.RefreshRecyclerView;

import com.blankj.utilcode.util.SizeUtils;

import java.util.List;

/**
 * 店铺的新品上架
 */
public class BrandMallShopNewProductFragment extends BaseFragment<BrandMallShopNewProductPresenter> {

    /**
     * Set by the view binding class and nulled on unbind.
     */
    @BindView(R.id.refresh_recycler_view)
    RefreshRecyclerView refreshRecyclerView;

    private BrandMallProductAdapter adapter;

    @Override
    public int getContentLayoutId() {
        return R.layout.fragment_brand_mall_shop_list;
    }

    @Override
    public boolean isBindEventBus() {
        return false;
    }

    @Override
    public BrandMallShopNewProductPresenter newPresenter() {
        return new BrandMallShopNewProductPresenter();
    }

    @Override
    public void initViewData(Intent intent, Bundle savedInstanceState) {
        // Reads the shop id from the arguments; with no arguments bundle this throws.
        persenter.setShopId(getArguments().getString("shop_id"));
        refreshRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        refreshRecyclerView.getRecyclerView().addItemDecoration(new RecycleViewDivider(getActivity(), LinearLayoutManager.HORIZONTAL,
                SizeUtils.dp2px(0.5f), getResources().getColor(R.color.colorLine)));
        adapter = new BrandMallProductAdapter();
        refreshRecyclerView.setAdapter(adapter);
        refreshRecyclerView.setOnRefreshLoadMoreListener(new RefreshRecyclerView.OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh() {
                // Refresh always asks for page 0. Load-more sends the widget's tracked page
                // number.
                persenter.getProductList(persenter.REQUEST_REFRESH, 0);
            }

            @Override
            public void onLoadMore() {
                persenter.getProductList(persenter.REQUEST_LOAD_MORE, refreshRecyclerView.getPageNumber());
            }
        });
        refreshRecyclerView.autoRefresh();
    }

    public void setLoadFinish(boolean hasMore) {
        refreshRecyclerView.setRefreshFinish();
        // Both indicators stop, and hasMore decides whether load-more stays available.
        refreshRecyclerView.setLoadMoreFinish(hasMore);
    }

    public void addPages() {
        refreshRecyclerView.addPageNumber();
    }

    public void resetPages() {
        // Reset to 1, so after a refresh of page 0 the following load-more requests page 1.
        refreshRecyclerView.resetPageNumber(1);
    }

    public void setProductList(List<BrandMallProductEntity> dataList) {
        adapter.setDataList(dataList);
    }

    public void addProductList(List<BrandMallProductEntity> dataList) {
        // Appends to the existing rows rather than replacing them.
        adapter.addDataList(dataList);
    }

    public void showLoadEmpty() {
        refreshRecyclerView.setLoadResultEmpty("");
    }

    public void showLoadContent() {
        refreshRecyclerView.setShowLoadContent();
    }
}
