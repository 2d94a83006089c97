/*
 * Paged, pull-to-refresh list of a shop's activity entries, where tapping an entry opens its URL
 * in WebViewActivity. initViewData passes the "shop_id" argument to the presenter, builds the list
 * and its row binding, wires refresh and load-more, then triggers an automatic refresh. The
 * presenter drives the rest: setShopActivityList or addShopActivityList for data, setLoadFinish to
 * stop the indicators, addPages/resetPages for the widget's page counter, and
 * showLoadEmpty/showLoadContent for the empty state.
 */
package cn.evnemex.view.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import cn.evnemex.R;
import cn.evnemex.base.BaseFragment;
import cn.evnemex.model.BrandMallShopEntity;
import cn.evnemex.presenter.BrandMallShopActivityPresenter;
import cn.evnemex.view.activity.WebViewActivity;
import cn.evnemex.view.adapter.BaseAdapter;
import cn.evnemex.view.adapter.BaseHolder;
import cn.evnemex.view.widget.RecycleViewDivider;
import cn.evnemex.view.widget.RefreshRecyclerView;

import com.blankj.utilcode.util.SizeUtils;
import com.bumptech.glide.Glide;
import com.htt.framelibrary.imageloader.GlideImageLoader;

import java.util.List;

/**
 * 店铺动态, 点击打开动态的网页
 */
public class BrandMallShopActivityFragment extends BaseFragment<BrandMallShopActivityPresenter> {

    /**
     * Filled by the view binding class and set back to null on unbind, so it is only usable while
     * the view is bound.
     */
    @BindView(R.id.refresh_recycler_view)
    RefreshRecyclerView refreshRecyclerView;

    private BaseAdapter<BrandMallShopEntity.ShopActivityEntity> adapter;

    @Override
    public int getContentLayoutId() {
        return R.layout.fragment_brand_mall_shop_list;
    }

    @Override
    public boolean isBindEventBus() {
        return false;
    }

    @Override
    public BrandMallShopActivityPresenter newPresenter() {
        return new BrandMallShopActivityPresenter();
    }

    @Override
    public void initViewData(Intent intent, Bundle savedInstanceState) {
        // The shop id must arrive in the arguments; with no arguments bundle this line throws.
        persenter.setShopId(getArguments().getString("shop_id"));
        refreshRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // A 0.5dp line in colorLine is drawn between rows.
        refreshRecyclerView.getRecyclerView().addItemDecoration(new RecycleViewDivider(getActivity(), LinearLayoutManager.HORIZONTAL,
                SizeUtils.dp2px(0.5f), getResources().getColor(R.color.colorLine)));
        // The adapter starts with no data; the first refresh result supplies the list through
        // setShopActivityList.
        adapter = new BaseAdapter<BrandMallShopEntity.ShopActivityEntity>(getActivity(), null, R.layout.item_brand_mall_shop_activity) {
            @Override
            public void onBind(BaseHolder holder, final BrandMallShopEntity.ShopActivityEntity entity, int position) {
                GlideImageLoader.loadImage(Glide.with(context), entity.getImgUrl(), R.mipmap.ic_default_load,
                        (ImageView) holder.getView(R.id.iv_activity_img));
                ((TextView) holder.getView(R.id.tv_activity_title)).setText(entity.getTitle());
                ((TextView) holder.getView(R.id.tv_activity_time)).setText(entity.getCreateTime());
                // The listener is set on every bind and captures this row's entity, so a recycled
                // row opens its current entry.
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Entries with a null or empty URL ignore taps.
                        if (!TextUtils.isEmpty(entity.getUrl())) {
                            WebViewActivity.startWebViewActivity(context, entity.getTitle(), entity.getUrl());
                        }
                    }
                });
            }
        };
        refreshRecyclerView.setAdapter(adapter);
        refreshRecyclerView.setOnRefreshLoadMoreListener(new RefreshRecyclerView.OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh() {
                // Refresh always asks for page 0, while load-more sends whatever page number the
                // widget is tracking.
                persenter.getShopActivityList(persenter.REQUEST_REFRESH, 0);
            }

            @Override
            public void onLoadMore() {
                persenter.getShopActivityList(persenter.REQUEST_LOAD_MORE, refreshRecyclerView.getPageNumber());
            }
        });
        refreshRecyclerView.autoRefresh();
    }

    public void setLoadFinish(boolean hasMore) {
        refreshRecyclerView.setRefreshFinish();
        // Both indicators are stopped together. hasMore tells the widget whether further load-more
        // is allowed.
        refreshRecyclerView.setLoadMoreFinish(hasMore);
    }

    public void addPages() {
        refreshRecyclerView.addPageNumber();
    }

    public void resetPages() {
        // Resetting to 1 rather than 0 means the first load-more after a refresh asks for page 1,
        // since the refresh itself requested page 0.
        refreshRecyclerView.resetPageNumber(1);
    }

    public void setShopActivityList(List<BrandMallShopEntity.ShopActivityEntity> dataList) {
        adapter.setData(dataList);
        adapter.notifyDataSetChanged();
    }

    public void addShopActivityList(List<BrandMallShopEntity.ShopActivityEntity> dataList) {
        // Appends in place to the list from getData() and redraws every row, so a list must
        // already be set by a refresh.
        adapter.getData().addAll(dataList);
        adapter.notifyDataSetChanged();
    }

    public void showLoadEmpty() {
        // Empty state with an empty message string.
        refreshRecyclerView.setLoadResultEmpty("");
    }

    public void showLoadContent() {
        refreshRecyclerView.setShowLoadContent();
    }
}
