/*
 * Lists a user's saved items, either shops (type 1) or priced products (any other type); the
 * constructor argument fixes the type once. Each row shows an image, a name and a line that holds
 * the save time for shops or the price for products. Tapping the row opens the shop or product
 * page. Tapping cancel hands the current position, the type and the entity to the listener, which
 * may then call removeItem to drop the row.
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
import cn.evnemex.model.BrandMallShopEntity;
import cn.evnemex.model.UserCollectionEntity;
import cn.evnemex.view.activity.BrandMallProductDetailActivity;
import cn.evnemex.view.activity.BrandMallShopActivity;

import com.bumptech.glide.Glide;
import com.htt.framelibrary.imageloader.GlideImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 用户收藏的店铺(type 1)或课件(type 2); 点击打开店铺或课件, "取消收藏"交给监听者
 */
public class UserCollectionAdapter extends RecyclerView.Adapter<BaseHolder> {

    private final int type;
    /**
     * Holds the caller's list itself after setDataList, not a copy; addDataList and removeItem
     * change that same list.
     */
    private List<UserCollectionEntity> dataList = new ArrayList<>();
    private OnCancelCollectionListener onCancelCollectionListener;

    public UserCollectionAdapter(int type) {
        this.type = type;
    }

    public void setOnCancelCollectionListener(OnCancelCollectionListener onCancelCollectionListener) {
        this.onCancelCollectionListener = onCancelCollectionListener;
    }

    public void setDataList(List<UserCollectionEntity> dataList) {
        this.dataList = dataList != null ? dataList : new ArrayList<UserCollectionEntity>();
        notifyDataSetChanged();
    }

    public void addDataList(List<UserCollectionEntity> dataList) {
        this.dataList.addAll(dataList);
        notifyDataSetChanged();
    }

    public void removeItem(int position) {
        // Out-of-range positions are ignored, including the -1 a holder reports while it has no
        // adapter position.
        if (position >= 0 && position < dataList.size()) {
            dataList.remove(position);
            notifyDataSetChanged();
        }
    }

    @Override
    public BaseHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new BaseHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_user_collection, parent, false));
    }

    @Override
    public void onBindViewHolder(final BaseHolder holder, int position) {
        final UserCollectionEntity entity = dataList.get(position);
        final Context context = holder.itemView.getContext();
        ImageView ivImage = holder.getView(R.id.iv_collection_img);
        TextView tvName = holder.getView(R.id.tv_collection_name);
        TextView tvDesc = holder.getView(R.id.tv_collection_desc);
        // Type 1 reads shop fields and uses the user head image as the default; every other type
        // reads product fields with the general default image.
        if (type == 1) {
            GlideImageLoader.loadImage(Glide.with(context), entity.getShopIco(), R.mipmap.ic_user_head, ivImage);
            tvName.setText(entity.getShopName());
            tvDesc.setText(entity.getCreateTime());
        } else {
            GlideImageLoader.loadImage(Glide.with(context), entity.getImgUrl(), R.mipmap.ic_default_load, ivImage);
            tvName.setText(entity.getProductName());
            // A price above zero shows as ¥ plus the amount, so 12.5 gives ¥12.5; zero or less
            // shows the free label.
            tvDesc.setText(entity.getPrice() > 0 ? "¥" + entity.getPrice() : "免费");
        }
        holder.getView(R.id.tv_cancel_collect).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onCancelCollectionListener != null) {
                    // The position is read at click time, not captured at bind time, so it stays
                    // right after earlier rows have been removed.
                    onCancelCollectionListener.onCancelCollect(holder.getAdapterPosition(), type, entity);
                }
            }
        });
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (type == 1) {
                    // The new shop entity carries only the saved item's id and name into the shop
                    // screen; the product below carries only its id.
                    BrandMallShopEntity shop = new BrandMallShopEntity();
                    shop.setShopId(entity.getShopId());
                    shop.setShopName(entity.getShopName());
                    BrandMallShopActivity.startBrandMallShopActivity(context, shop);
                } else {
                    BrandMallProductEntity product = new BrandMallProductEntity();
                    product.setProductId(entity.getProductId());
                    BrandMallProductDetailActivity.startBrandMallProductDetailActivity(context, product);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    public interface OnCancelCollectionListener {
        void onCancelCollect(int position, int type, UserCollectionEntity info);
    }
}
