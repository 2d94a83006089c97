/*
 * Home tab of a shop. A refresh asks the presenter for the home info, and setShopHomeInfo receives
 * it. It forwards the summary, follow state and menu to a hosting BrandMallShopActivity, then
 * rebuilds the product groups. The list uses a VirtualLayoutManager driving one DelegateAdapter.
 * Each non-empty group adds a sticky title adapter and a two-column grid adapter, remembered in
 * adapterList so the next refresh removes them. Load-more is switched off, so one request fills
 * the page.
 */
package cn.evnemex.view.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import cn.evnemex.R;
import cn.evnemex.base.BaseFragment;
import cn.evnemex.model.BrandMallProductEntity;
import cn.evnemex.model.BrandMallShopEntity;
import cn.evnemex.presenter.BrandMallShopHomePresenter;
import cn.evnemex.view.activity.BrandMallShopActivity;
import cn.evnemex.view.adapter.BrandMallAdapter;
import cn.evnemex.view.widget.RefreshRecyclerView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.alibaba.android.vlayout.layout.GridLayoutHelper;
import com.alibaba.android.vlayout.layout.StickyLayoutHelper;
import com.blankj.utilcode.util.SizeUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 店铺首页: 加载店铺概况、收藏状态和导航交给店铺页面显示, 自己列出商品分组
 */
public class BrandMallShopHomeFragment extends BaseFragment<BrandMallShopHomePresenter> {

    @BindView(R.id.refresh_recycler_view)
    RefreshRecyclerView refreshRecyclerView;

    private DelegateAdapter adapter;
    /**
     * The sub-adapters currently inside adapter. They are kept so that a reload removes exactly
     * these before adding new ones.
     */
    private List<DelegateAdapter.Adapter> adapterList = new ArrayList<>();
    /**
     * Kept for the title adapters built in setGroupList.
     */
    private String shopId;

    @Override
    public int getContentLayoutId() {
        return R.layout.fragment_brand_mall_shop_list;
    }

    @Override
    public boolean isBindEventBus() {
        return false;
    }

    @Override
    public BrandMallShopHomePresenter newPresenter() {
        return new BrandMallShopHomePresenter();
    }

    @Override
    public void initViewData(Intent intent, Bundle savedInstanceState) {
        shopId = getArguments().getString("shop_id");
        persenter.setShopId(shopId);
        initRefreshRecyclerView();
        refreshRecyclerView.autoRefresh();
    }

    private void initRefreshRecyclerView() {
        // Load-more is disabled, which is why onLoadMore below is empty.
        refreshRecyclerView.getRefreshLayout().setEnableLoadMore(false);
        VirtualLayoutManager layoutManager = new VirtualLayoutManager(getActivity());
        refreshRecyclerView.setLayoutManager(layoutManager);
        adapter = new DelegateAdapter(layoutManager, true);
        refreshRecyclerView.setAdapter(adapter);
        refreshRecyclerView.setOnRefreshLoadMoreListener(new RefreshRecyclerView.OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh() {
                persenter.getShopHomeInfo();
            }

            @Override
            public void onLoadMore() {

            }
        });
    }

    public void setRefreshFinish() {
        refreshRecyclerView.setRefreshFinish();
    }

    public void setShopHomeInfo(BrandMallShopEntity.ShopHomeEntity shopHome) {
        // Under another host the header info is skipped, but the groups are still listed.
        if (getActivity() instanceof BrandMallShopActivity) {
            BrandMallShopActivity activity = (BrandMallShopActivity) getActivity();
            activity.setShopInfo(shopHome.getSummary(), shopHome.isIsFollow());
            activity.setShopMenuInfo(shopHome.getMenu());
        }
        setGroupList(shopHome.getGroups());
    }

    /**
     * 每个分组一个标题和一个两列的宫格, 重新加载时替换原来的分组
     */
    private void setGroupList(List<BrandMallProductEntity.GroupEntity> groupList) {
        // Old sub-adapters are removed from the delegate before the list is cleared. Without this,
        // a second refresh would show the old groups and the new ones together.
        if (!adapterList.isEmpty()) {
            adapter.removeAdapters(adapterList);
            adapterList.clear();
        }
        if (groupList != null) {
            for (BrandMallProductEntity.GroupEntity entity : groupList) {
                List<BrandMallProductEntity> mallProduct = entity.getMallProduct();
                // A group with a null or empty product list is skipped entirely, including its
                // title.
                if (mallProduct == null || mallProduct.isEmpty()) {
                    continue;
                }
                // The sticky helper keeps the title pinned while its grid scrolls. The white
                // background stops items scrolling underneath from showing through.
                StickyLayoutHelper layoutHelper = new StickyLayoutHelper();
                layoutHelper.setBgColor(Color.WHITE);
                BrandMallAdapter titleAdapter = new BrandMallAdapter(layoutHelper, entity.getColid(), entity.getContentType(), entity.getColname());
                titleAdapter.setShopId(shopId);
                adapterList.add(titleAdapter);

                GridLayoutHelper gridLayoutHelper = new GridLayoutHelper(2);
                // i is 12dp for the left and right margins. j is 10dp, used both as the bottom
                // margin and as the gap between cells.
                int i = SizeUtils.dp2px(12);
                int j = SizeUtils.dp2px(10);
                gridLayoutHelper.setMargin(i, 0, i, j);
                gridLayoutHelper.setGap(j);
                // With auto-expand off, an odd last item keeps half width. For example, 3 products
                // give one full row and one row holding a single half-width cell.
                gridLayoutHelper.setAutoExpand(false);
                adapterList.add(new BrandMallAdapter(gridLayoutHelper, mallProduct));
            }
        }
        // If every group was null or empty, or the list itself was null, the empty state shows.
        // Otherwise content is shown and all adapters are added at once, in title, grid, title,
        // grid order.
        if (adapterList.isEmpty()) {
            refreshRecyclerView.setLoadResultEmpty("");
        } else {
            refreshRecyclerView.setShowLoadContent();
            adapter.addAdapters(adapterList);
        }
    }
}
