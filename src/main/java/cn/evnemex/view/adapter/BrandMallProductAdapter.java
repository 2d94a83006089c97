/*
 * Shows brand-mall products in a RecyclerView using the generic BaseHolder. Each row gets an
 * image, a name, a shop and a price, and tapping a row opens the detail screen for that entity.
 * The row list is replaced by setDataList or extended by addDataList, and either call redraws the
 * whole list.
 */
package cn.evnemex.view.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.evnemex.R;
import cn.evnemex.model.BrandMallProductEntity;
import cn.evnemex.view.activity.BrandMallProductDetailActivity;

import com.bumptech.glide.Glide;
import com.htt.framelibrary.imageloader.GlideImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 商品列表: 图片、名称、店铺、价格, 点击打开商品详情
 */
public class BrandMallProductAdapter extends RecyclerView.Adapter<BaseHolder> {

    private List<BrandMallProductEntity> dataList = new ArrayList<>();

    public void setDataList(List<BrandMallProductEntity> dataList) {
        // The given list object is kept as the backing list rather than copied. A null argument
        // becomes an empty list, so getItemCount never reads from null.
        this.dataList = dataList != null ? dataList : new ArrayList<BrandMallProductEntity>();
        notifyDataSetChanged();
    }

    public void addDataList(List<BrandMallProductEntity> dataList) {
        // Appends after the current rows. Unlike setDataList there is no null check, so callers
        // must pass a non-null list.
        this.dataList.addAll(dataList);
        notifyDataSetChanged();
    }

    @Override
    public BaseHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new BaseHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_brand_mall_product_row, parent, false));
    }

    @Override
    public void onBindViewHolder(BaseHolder holder, int position) {
        final BrandMallProductEntity entity = dataList.get(position);
        final Context context = holder.itemView.getContext();
        ImageView ivImage = holder.getView(R.id.iv_product);
        TextView tvName = holder.getView(R.id.tv_product_name);
        TextView tvShop = holder.getView(R.id.tv_shopname);
        TextView tvPrice = holder.getView(R.id.tv_product_price);
        GlideImageLoader.loadImage(Glide.with(context), entity.getImgUrl(), R.mipmap.ic_default_load, ivImage);
        tvName.setText(entity.getProductName());
        tvShop.setText(entity.getShopName());
        // A positive price is shown with a "¥" prefix, so 12 shows "¥12". A price of 0 or below
        // shows "免费".
        tvPrice.setText(entity.getPrice() > 0 ? "¥" + entity.getPrice() : "免费");
        // The listener is set again on every bind, so a recycled row opens the entity it now shows
        // and not an earlier one.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BrandMallProductDetailActivity.startBrandMallProductDetailActivity(context, entity);
            }
        });
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }
}
