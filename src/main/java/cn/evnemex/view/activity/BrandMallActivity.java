/*
 * Shows the brand mall as one vertically scrolling list built from vlayout sub-adapters: a banner
 * section, a sticky search section, then a sticky header and a two-column product grid for each
 * group. initViewData sets the title, builds the list and starts an automatic refresh, whose
 * listener asks the presenter for the mall data. The public setters fill the banner, rebuild the
 * group sections, end the refresh and set the title bar's right icon. A click on the right icon
 * goes to the presenter, and showRightMenu opens a drop-down leading to order records or the shop
 * page.
 */
package cn.evnemex.view.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import cn.evnemex.R;
import cn.evnemex.base.BaseActivity;
import cn.evnemex.model.BrandMallProductEntity;
import cn.evnemex.model.BrandMallShopEntity;
import cn.evnemex.presenter.BrandMallPresenter;
import cn.evnemex.view.adapter.BrandMallAdapter;
import cn.evnemex.view.toprightmenu.TopRightMenu;
import cn.evnemex.view.widget.RefreshRecyclerView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.alibaba.android.vlayout.layout.GridLayoutHelper;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.alibaba.android.vlayout.layout.StickyLayoutHelper;
import com.blankj.utilcode.util.SizeUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 品牌商城
 */

public class BrandMallActivity extends BaseActivity<BrandMallPresenter> {
    @BindView(R.id.refresh_recycler_view)
    RefreshRecyclerView refreshRecyclerView;

    //adapter
    private BrandMallAdapter bannerAdapter;
    /**
     * The banner and search adapters stay at the front of the delegate adapter for the activity's
     * lifetime; only the group adapters in adapterList are swapped.
     */
    private BrandMallAdapter searchAdapter;
    private DelegateAdapter adapter;
    /**
     * Holds the header and grid adapters of the current groups so the next setBrandMallData call
     * can remove exactly those.
     */
    private List<DelegateAdapter.Adapter> adapterList;
    /**
     * 右上角菜单
     */
    protected TopRightMenu topRightMenu;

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
        titleBar.setTitleText("资源商城");
        initRefreshRecyclerView();
        refreshRecyclerView.autoRefresh();
    }

    @Override
    public BrandMallPresenter newPresenter() {
        return new BrandMallPresenter();
    }

    @Override
    public void setEventListener() {
        super.setEventListener();
        titleBar.setOnClickRightListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                persenter.handleClickRightMenu();
            }
        });
    }

    private void initRefreshRecyclerView() {
        // Only pull-to-refresh is used here; the load-more callback below is empty.
        refreshRecyclerView.getRefreshLayout().setEnableLoadMore(false);
        VirtualLayoutManager layoutManager = new VirtualLayoutManager(this);
        refreshRecyclerView.setLayoutManager(layoutManager);
        RecyclerView.RecycledViewPool viewPool = new RecyclerView.RecycledViewPool();
        // Caps the pool at five recycled holders for view type 4; the pool is set on the inner
        // RecyclerView.
        viewPool.setMaxRecycledViews(4, 5);
        refreshRecyclerView.getRecyclerView().setRecycledViewPool(viewPool);

        // With true, the sub-adapters share item view types, so holders of one type can be reused
        // across sections.
        adapter = new DelegateAdapter(layoutManager, true);
        refreshRecyclerView.setAdapter(adapter);
        refreshRecyclerView.setOnRefreshLoadMoreListener(new RefreshRecyclerView.OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh() {
                persenter.getBrandMallInfo();
            }

            @Override
            public void onLoadMore() {

            }
        });

        // Added first, so the banner is the top section; the search section added next sits below
        // it and sticks on scroll.
        bannerAdapter = new BrandMallAdapter(1, 1, new LinearLayoutHelper());
        adapter.addAdapter(bannerAdapter);
        StickyLayoutHelper layoutHelper = new StickyLayoutHelper();
        layoutHelper.setBgColor(Color.WHITE);
        searchAdapter = new BrandMallAdapter(2, 1, layoutHelper);
        adapter.addAdapter(searchAdapter);
    }

    public void setBannerList(List<BrandMallProductEntity.BannerEntity> bannerEntityList) {
        // A null or empty list leaves the current banner in place.
        if (bannerEntityList == null || bannerEntityList.isEmpty()) {
            return;
        }
        bannerAdapter.setBannerData(bannerEntityList);
    }

    public void setBrandMallData(List<BrandMallProductEntity.GroupEntity> groupList) {
        // A null or empty reply keeps the existing group sections rather than clearing them.
        if (groupList == null || groupList.isEmpty()) {
            return;
        }
        List<BrandMallProductEntity> mallProduct;
        if (adapterList == null) {
            adapterList = new ArrayList<>();
        } else if (!adapterList.isEmpty()) {
            // Removes the previous groups' adapters so a refresh replaces them rather than
            // appending; the banner and search adapters are untouched.
            adapter.removeAdapters(adapterList);
            adapterList.clear();
        }

        for (BrandMallProductEntity.GroupEntity entity : groupList) {
            mallProduct = entity.getMallProduct();
            // Groups without products get neither a header nor a grid. Example: groups A with 3
            // items, B with 0 and C with 2 give four adapters: A header, A grid, C header, C grid.
            if (mallProduct == null || mallProduct.isEmpty()) {
                continue;
            }

            StickyLayoutHelper layoutHelper = new StickyLayoutHelper();
            // Keeps the header 47dp below the top edge while it is stuck.
            layoutHelper.setOffset(SizeUtils.dp2px(47));
            layoutHelper.setBgColor(Color.WHITE);

            BrandMallAdapter brandMallAdapter = new BrandMallAdapter(layoutHelper, entity.getColid(), entity.getContentType(), entity.getColname());
            adapterList.add(brandMallAdapter);

            GridLayoutHelper layoutHelper2 = new GridLayoutHelper(2);
            int i = SizeUtils.dp2px(12);
            int j = SizeUtils.dp2px(10);
            // Sets 12dp side margins, a 10dp bottom margin and a 10dp gap between cells; without
            // auto-expand, an odd last item keeps one column's width.
            layoutHelper2.setMargin(i, 0, i, j);
            layoutHelper2.setGap(j);
            layoutHelper2.setAutoExpand(false);
            brandMallAdapter = new BrandMallAdapter(layoutHelper2, mallProduct);
            adapterList.add(brandMallAdapter);
        }

        // Every group may have been skipped, in which case nothing is added.
        if (!adapterList.isEmpty()) {
            adapter.addAdapters(adapterList);
        }
    }

    public void setRightMenu(String shopId) {
        ImageView rightImageView = titleBar.getRightImageView();
        // A non-empty shop id shows the menu icon; null or an empty string shows the product icon.
        if (!TextUtils.isEmpty(shopId)) {
            rightImageView.setImageResource(R.mipmap.ic_right_menu);
        } else {
            rightImageView.setImageResource(R.mipmap.ic_product);
        }
    }

    public void showRightMenu() {
        // The menu is built once and reused on later calls.
        if (topRightMenu == null) {
            topRightMenu = new TopRightMenu(this);
            topRightMenu.setOnMenuItemClickListener(new TopRightMenu.OnMenuItemClickListener() {
                @Override
                public void onMenuItemClick(int position) {
                    // Item 0 opens the order records with is_product set; any other item opens the
                    // shop page for the presenter's current shop id.
                    if (position == 0) {
                        Intent intent = new Intent(BrandMallActivity.this, MyOrderRecordActivity.class);
                        intent.putExtra("is_product", true);
                        startActivity(intent);
                    } else {
                        //我的店铺
                        BrandMallShopEntity entity = new BrandMallShopEntity();
                        entity.setShopId(persenter.getShopId());
                        BrandMallShopActivity.startBrandMallShopActivity(BrandMallActivity.this, entity);
                    }
                }
            });
        }

        // Drops below the right icon, shifted 15dp left and 20px down.
        topRightMenu.showAsDropDown(titleBar.getRightImageView(),
                -SizeUtils.dp2px(15), 20);
    }

    public void setRefreshFinish() {
        refreshRecyclerView.setRefreshFinish();
    }
}
