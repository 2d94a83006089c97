/*
 * Shows the "my fans" or "viewed me" list: avatar, name and date. setDataList replaces all rows,
 * as for a first page or a refresh. addDataList appends a further page. The adapter copies
 * incoming items into its own list, so the caller's list is not held.
 */
package cn.evnemex.view.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.evnemex.R;
import cn.evnemex.model.FansBean;

import com.bumptech.glide.Glide;
import com.htt.framelibrary.imageloader.GlideImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的粉丝 / 看过我: 头像、姓名及关注(访问)日期
 */
public class LookedOrMyFansAdapter extends RecyclerView.Adapter<LookedOrMyFansAdapter.FansViewHolder> {

    /**
     * Final and owned by the adapter. Incoming lists are copied in, never kept.
     */
    private final List<FansBean.LISTBean> dataList = new ArrayList<>();

    public void setDataList(List<FansBean.LISTBean> list) {
        dataList.clear();
        if (list != null) {
            dataList.addAll(list);
        }
        notifyDataSetChanged();
    }

    public void addDataList(List<FansBean.LISTBean> list) {
        // A null or empty page is ignored, with no redraw.
        if (list != null && !list.isEmpty()) {
            dataList.addAll(list);
            notifyDataSetChanged();
        }
    }

    @NonNull
    @Override
    public FansViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_looked_fans_item, parent, false);
        return new FansViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull FansViewHolder holder, int position) {
        FansBean.LISTBean fans = dataList.get(position);
        // default_head is the placeholder used while the avatar loads or when it has no image.
        GlideImageLoader.loadImage(Glide.with(holder.itemView.getContext()), fans.getIMGPATH(), R.mipmap.default_head, holder.ivHead);
        holder.tvName.setText(fans.getUSERNAME());
        String time = fans.getCREATETIME();
        // Only the first 10 characters are kept. For example, a value shaped "yyyy-MM-dd HH:mm:ss"
        // shows "yyyy-MM-dd". A null time, or one shorter than 10 characters, shows an empty
        // string.
        holder.tvTime.setText(time != null && time.length() >= 10 ? time.substring(0, 10) : "");
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    public static final class FansViewHolder extends RecyclerView.ViewHolder {
        ImageView ivHead;
        TextView tvName;
        TextView tvTime;

        public FansViewHolder(View itemView) {
            super(itemView);
            ivHead = itemView.findViewById(R.id.iv_head);
            tvName = itemView.findViewById(R.id.tv_name);
            tvTime = itemView.findViewById(R.id.tv_time);
        }
    }
}
