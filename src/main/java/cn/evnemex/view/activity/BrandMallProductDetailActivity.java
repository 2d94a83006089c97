/*
 * Shows one brand-mall product and lets the user collect it or open its shop. The caller passes
 * the product in the intent. initViewData hands that intent to the presenter before the first
 * detail request, and the presenter calls back into setProductInfo, setCollectSelected and
 * setRefreshFinish. The collect button's selected state is the shared flag: setCollectSelected
 * writes it and the click handler reads it.
 */
package cn.evnemex.view.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import cn.evnemex.R;
import cn.evnemex.base.BaseActivity;
import cn.evnemex.model.BrandMallProductEntity;
import cn.evnemex.model.BrandMallShopEntity;
import cn.evnemex.presenter.BrandMallProductDetailPresenter;
import cn.evnemex.util.RxClickUtil;

import com.blankj.utilcode.util.ActivityUtils;
import com.bumptech.glide.Glide;
import com.htt.framelibrary.imageloader.GlideImageLoader;

/**
 * 商品详情: 图片、名称、价格、店铺(点击进入店铺)、简介, 可收藏
 */
public class BrandMallProductDetailActivity extends BaseActivity<BrandMallProductDetailPresenter> {

    @BindView(R.id.layout_refresh)
    SwipeRefreshLayout refreshLayout;
    @BindView(R.id.iv_product)
    ImageView ivProduct;
    @BindView(R.id.tv_product_name)
    TextView tvProductName;
    @BindView(R.id.tv_product_price)
    TextView tvProductPrice;
    @BindView(R.id.tv_shopname)
    TextView tvShopName;
    @BindView(R.id.tv_product_summary)
    TextView tvProductSummary;
    @BindView(R.id.btn_collect)
    TextView btnCollect;

    /**
     * Stores the product under the "product" extra, which the presenter's handleIntent receives.
     * The context only builds the intent; ActivityUtils starts it.
     */
    public static void startBrandMallProductDetailActivity(Context context, BrandMallProductEntity product) {
        Intent intent = new Intent(context, BrandMallProductDetailActivity.class);
        intent.putExtra("product", product);
        ActivityUtils.startActivity(intent);
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_brand_mall_product_detail;
    }

    @Override
    public boolean isBindEventBus() {
        return false;
    }

    @Override
    public BrandMallProductDetailPresenter newPresenter() {
        return new BrandMallProductDetailPresenter();
    }

    @Override
    public void initViewData(Intent intent, Bundle savedInstanceState) {
        titleBar.setTitleText("课程详情");
        // Must run before getProductDetail so the presenter knows which product to load.
        persenter.handleIntent(intent);
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                persenter.getProductDetail();
            }
        });
        // A load started in code does not show the swipe spinner by itself, so it is switched on
        // here and cleared by setRefreshFinish.
        refreshLayout.setRefreshing(true);
        persenter.getProductDetail();
    }

    @Override
    public void setEventListener() {
        super.setEventListener();
        RxClickUtil.handleViewClick(btnCollect, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends the current collected state, so the presenter can tell a collect from an
                // uncollect.
                persenter.collectProduct(btnCollect.isSelected());
            }
        });
        tvShopName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BrandMallProductEntity product = persenter.getProduct();
                // Does nothing until a product with a shop id is available, for example before the
                // first detail response arrives.
                if (product != null && product.getShopId() != null) {
                    // The shop screen receives only the id and name, both copied from the product.
                    BrandMallShopEntity shop = new BrandMallShopEntity();
                    shop.setShopId(product.getShopId());
                    shop.setShopName(product.getShopName());
                    BrandMallShopActivity.startBrandMallShopActivity(BrandMallProductDetailActivity.this, shop);
                }
            }
        });
    }

    public void setRefreshFinish() {
        refreshLayout.setRefreshing(false);
    }

    public void setProductInfo(BrandMallProductEntity product) {
        GlideImageLoader.loadImage(Glide.with(this), product.getImgUrl(), R.mipmap.ic_default_load, ivProduct);
        tvProductName.setText(product.getProductName());
        // Any price above zero is shown as "¥" plus the value, so 12.5 becomes ¥12.5; zero or less
        // shows the free label instead.
        tvProductPrice.setText(product.getPrice() > 0 ? "¥" + product.getPrice() : "免费");
        tvShopName.setText(product.getShopName());
        tvProductSummary.setText(product.getSummary());
        // Restores the collect button from the product's follow flag on every detail load.
        setCollectSelected(product.isIsFollow());
    }

    public void setCollectSelected(boolean isSelected) {
        // Selected state and label change together, so the next click reads the same state the
        // user sees.
        btnCollect.setSelected(isSelected);
        btnCollect.setText(isSelected ? "已收藏" : "收藏");
    }
}
