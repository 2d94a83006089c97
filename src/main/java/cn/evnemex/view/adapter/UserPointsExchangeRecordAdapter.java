/*
 * Lists the gifts a user exchanged points for, each row showing gift image, name, points spent and
 * exchange time. setDataList swaps in the caller's list and addDataList appends to it; both
 * refresh all rows.
 */
package cn.evnemex.view.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.evnemex.R;
import cn.evnemex.model.UserPointsExchangeEntity;

import com.bumptech.glide.Glide;
import com.htt.framelibrary.imageloader.GlideImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 积分兑换记录
 */
public class UserPointsExchangeRecordAdapter extends RecyclerView.Adapter<BaseHolder> {

    private List<UserPointsExchangeEntity> dataList = new ArrayList<>();

    public void setDataList(List<UserPointsExchangeEntity> dataList) {
        // Null becomes a new empty list, so later counts and appends always have a list to work
        // on.
        this.dataList = dataList != null ? dataList : new ArrayList<UserPointsExchangeEntity>();
        notifyDataSetChanged();
    }

    public void addDataList(List<UserPointsExchangeEntity> dataList) {
        this.dataList.addAll(dataList);
        notifyDataSetChanged();
    }

    @Override
    public BaseHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new BaseHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_points_exchange_record, parent, false));
    }

    @Override
    public void onBindViewHolder(BaseHolder holder, int position) {
        UserPointsExchangeEntity entity = dataList.get(position);
        // Glide is tied to the row view, and the loader gets ic_default_load as its default image.
        GlideImageLoader.loadImage(Glide.with(holder.itemView), entity.getIMGURL(), R.mipmap.ic_default_load,
                (ImageView) holder.getView(R.id.iv_gift_img));
        ((TextView) holder.getView(R.id.tv_gift_name)).setText(entity.getGIFTNAME());
        ((TextView) holder.getView(R.id.tv_gift_score)).setText((int) entity.getSCORE() + "积分");
        ((TextView) holder.getView(R.id.tv_exchange_time)).setText(entity.getEXCHANGETIME());
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }
}
