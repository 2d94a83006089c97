/*
 * One vlayout section of the resource mall page. Each instance draws a single section kind fixed
 * at construction (banner, search bar, group title or product grid) with its own LayoutHelper.
 * Non-product sections show a fixed count of rows, while the product section's count follows
 * brandMallList. Banner slides and grid cells both go through openProduct, which opens the product
 * detail when there is a product id and otherwise the shop. A group title's "more" link opens the
 * group's list, narrowed to one shop when setShopId was given one.
 */
package cn.evnemex.view.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.evnemex.R;
import cn.evnemex.model.BrandMallProductEntity;
import cn.evnemex.model.BrandMallShopEntity;
import cn.evnemex.view.activity.BrandMallMoreActivity;
import cn.evnemex.view.activity.BrandMallProductDetailActivity;
import cn.evnemex.view.activity.BrandMallProductTypeSearchActivity;
import cn.evnemex.view.activity.BrandMallShopActivity;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.GridLayoutHelper;
import com.alibaba.android.vlayout.layout.StickyLayoutHelper;
import com.bumptech.glide.Glide;
import com.htt.framelibrary.imageloader.GlideImageLoader;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.loader.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 资源商城的各部分: 1 轮播图, 2 搜索栏, 3 分组标题, 4 商品(或品牌)宫格
 */
public class BrandMallAdapter extends DelegateAdapter.Adapter<BaseHolder> {

    /**
     * These constants are also the view types, since getItemViewType returns the instance's type
     * for every position.
     */
    public static final int TYPE_BANNER = 1;
    public static final int TYPE_SEARCH = 2;
    public static final int TYPE_GROUP_TITLE = 3;
    public static final int TYPE_PRODUCT = 4;

    private final int viewType;
    /**
     * The item count for every type except TYPE_PRODUCT. A banner section built with count 1 shows
     * one banner row whatever bannerList holds.
     */
    private final int count;
    private final LayoutHelper layoutHelper;

    /**
     * Both start empty so counting and binding work before data arrives. The setters below store
     * the caller's list by reference.
     */
    private List<BrandMallProductEntity.BannerEntity> bannerList = new ArrayList<>();
    private List<BrandMallProductEntity> brandMallList = new ArrayList<>();

    private String groupId;
    private String groupName;
    private String shopId;

    public BrandMallAdapter(int viewType, int count, LayoutHelper layoutHelper) {
        this.viewType = viewType;
        this.count = count;
        this.layoutHelper = layoutHelper;
    }

    /**
     * 分组标题, 点"更多"列出分组的全部内容
     */
    public BrandMallAdapter(StickyLayoutHelper layoutHelper, String groupId, String contentType, String groupName) {
        // Count 1 gives a single title row.
        this(TYPE_GROUP_TITLE, 1, layoutHelper);
        this.groupId = groupId;
        this.groupName = groupName;
    }

    /**
     * 分组商品宫格
     */
    public BrandMallAdapter(GridLayoutHelper layoutHelper, List<BrandMallProductEntity> brandMallList) {
        // Count 0 is passed because the product count comes from the list. A null list keeps the
        // empty default.
        this(TYPE_PRODUCT, 0, layoutHelper);
        if (brandMallList != null) {
            this.brandMallList = brandMallList;
        }
    }

    /**
     * 店铺内的分组, "更多"只列出该店铺的商品
     */
    public void setShopId(String shopId) {
        // A null or empty id makes "more" open the list for all shops.
        this.shopId = shopId;
    }

    public void setBannerData(List<BrandMallProductEntity.BannerEntity> bannerList) {
        this.bannerList = bannerList;
        notifyDataSetChanged();
    }

    public void setBrandMallList(List<BrandMallProductEntity> brandMallList) {
        this.brandMallList = brandMallList;
        notifyDataSetChanged();
    }

    public void addBrandMallList(List<BrandMallProductEntity> brandMallList) {
        // Appends into the list held now. After setBrandMallList or the grid constructor that list
        // is the caller's own, so the caller's list grows too.
        this.brandMallList.addAll(brandMallList);
        notifyDataSetChanged();
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return layoutHelper;
    }

    @Override
    public int getItemViewType(int position) {
        // The position is ignored: one type per instance.
        return viewType;
    }

    @Override
    public int getItemCount() {
        // A product section with 8 products reports 8 items, whatever count was passed.
        return viewType == TYPE_PRODUCT ? brandMallList.size() : count;
    }

    @Override
    public BaseHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        int layoutId;
        if (viewType == TYPE_BANNER) {
            layoutId = R.layout.item_brand_mall_banner;
        } else if (viewType == TYPE_SEARCH) {
            layoutId = R.layout.item_brand_mall_search;
        } else if (viewType == TYPE_GROUP_TITLE) {
            layoutId = R.layout.item_brand_mall_group_title;
        } else {
            // Any type other than the first three gets the product cell layout.
            layoutId = R.layout.item_brand_mall_product;
        }
        return new BaseHolder(LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false));
    }

    @Override
    public void onBindViewHolder(BaseHolder holder, int position) {
        final Context context = holder.itemView.getContext();
        if (viewType == TYPE_BANNER) {
            // The banner is rebuilt from the current bannerList on every bind.
            bindBanner(holder, context);
        } else if (viewType == TYPE_SEARCH) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the search screen with all three arguments empty.
                    BrandMallProductTypeSearchActivity.startBrandMallProductTypeSearch(context, "", "", "");
                }
            });
        } else if (viewType == TYPE_GROUP_TITLE) {
            TextView tvName = holder.getView(R.id.tv_group_title);
            tvName.setText(groupName);
            holder.getView(R.id.tv_group_more).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The presence of shopId decides which overload opens, and so whether the list
                    // is limited to that shop.
                    if (TextUtils.isEmpty(shopId)) {
                        BrandMallMoreActivity.startBrandMallMoreActivity(context, groupId, groupName);
                    } else {
                        BrandMallMoreActivity.startBrandMallMoreActivity(context, groupId, shopId, groupName);
                    }
                }
            });
        } else {
            final BrandMallProductEntity entity = brandMallList.get(position);
            ImageView ivImage = holder.getView(R.id.iv_product);
            TextView tvName = holder.getView(R.id.tv_product_name);
            TextView tvPrice = holder.getView(R.id.tv_product_price);
            GlideImageLoader.loadImage(Glide.with(context), entity.getImgUrl(), R.mipmap.ic_default_load, ivImage);
            // With no product id the cell is treated as a brand shop: it shows the shop name and a
            // blank price, and a tap goes to the shop through openProduct.
            if (TextUtils.isEmpty(entity.getProductId())) {
                //品牌商家
                tvName.setText(entity.getShopName());
                tvPrice.setText("");
            } else {
                tvName.setText(entity.getProductName());
                // A price of 0 or below shows "免费". A positive price is prefixed with "¥".
                tvPrice.setText(entity.getPrice() > 0 ? "¥" + entity.getPrice() : "免费");
            }
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reads the ids from the entity captured when the cell was bound.
                    openProduct(context, entity.getProductId(), entity.getShopId(), entity.getShopName());
                }
            });
        }
    }

    private void bindBanner(BaseHolder holder, final Context context) {
        Banner banner = holder.getView(R.id.banner);
        // Only image URLs go to the banner. Clicks map the slide position back into bannerList, so
        // the two must stay in the same order.
        List<String> images = new ArrayList<>();
        for (BrandMallProductEntity.BannerEntity entity : bannerList) {
            images.add(entity.getImgUrl());
        }
        banner.setImages(images)
                .setImageLoader(new ImageLoader() {
                    @Override
                    public void displayImage(Context context, Object path, ImageView imageView) {
                        GlideImageLoader.loadImage(Glide.with(context), (String) path, R.mipmap.ic_default_load, imageView);
                    }
                })
                .setOnBannerListener(new OnBannerListener() {
                    @Override
                    public void OnBannerClick(int position) {
                        BrandMallProductEntity.BannerEntity entity = bannerList.get(position);
                        // The banner's title is passed in the shopName parameter.
                        openProduct(context, entity.getProductId(), entity.getShopId(), entity.getTitle());
                    }
                })
                .start();
    }

    /**
     * 有商品ID时打开商品详情, 否则打开店铺
     */
    private static void openProduct(Context context, String productId, String shopId, String shopName) {
        // A product id takes priority over a shop id. If both are empty, nothing opens.
        if (!TextUtils.isEmpty(productId)) {
            // Only productId is set on the entity sent to the detail screen.
            BrandMallProductEntity product = new BrandMallProductEntity();
            product.setProductId(productId);
            BrandMallProductDetailActivity.startBrandMallProductDetailActivity(context, product);
        } else if (!TextUtils.isEmpty(shopId)) {
            BrandMallShopEntity shop = new BrandMallShopEntity();
            shop.setShopId(shopId);
            shop.setShopName(shopName);
            BrandMallShopActivity.startBrandMallShopActivity(context, shop);
        }
    }
}
