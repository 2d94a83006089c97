/*
 * Shows campus news items, each with a cover image, title, publish date and read count. Tapping an
 * item opens the news detail screen with that item. The adapter owns its row list: setDataList
 * replaces the contents, addDataList appends to them, and both redraw all rows.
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
import cn.evnemex.model.CampusNewsEntity;
import cn.evnemex.util.RxClickUtil;
import cn.evnemex.view.activity.CampusNewsDetailActivity;

import com.bumptech.glide.Glide;
import com.htt.framelibrary.imageloader.GlideImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 校园新闻列表: 封面、标题、日期、阅读数
 */
public class CampusNewsAdapter extends RecyclerView.Adapter<CampusNewsAdapter.NewsViewHolder> {

    /**
     * The adapter owns this list and only copies entries into it. Later changes to the caller's
     * list do not affect the rows until the list is set again.
     */
    private final List<CampusNewsEntity> dataList = new ArrayList<>();

    public void setDataList(List<CampusNewsEntity> list) {
        // Clearing first makes this a full replacement. A null list leaves the adapter empty but
        // still redraws, so old rows disappear.
        dataList.clear();
        if (list != null) {
            dataList.addAll(list);
        }
        notifyDataSetChanged();
    }

    public void addDataList(List<CampusNewsEntity> list) {
        // A null or empty page is ignored and causes no redraw.
        if (list != null && !list.isEmpty()) {
            dataList.addAll(list);
            notifyDataSetChanged();
        }
    }

    @NonNull
    @Override
    public NewsViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new NewsViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_campus_news, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull NewsViewHolder holder, int position) {
        final CampusNewsEntity info = dataList.get(position);
        holder.tvTitle.setText(info.getTITLE());
        holder.tvTime.setText(info.getPUBLISHDATE());
        // The count gets a label in front, so a count of 35 shows "阅读 35".
        holder.tvRead.setText("阅读 " + info.getREADCOUNT());
        GlideImageLoader.loadImage(Glide.with(holder.itemView.getContext()), info.getICON(), R.mipmap.ic_default_load, holder.ivCover);
        // The click handler is bound on each bind so recycled rows open their current item. The
        // detail screen gets 0 and the title "新闻详情" along with the entity.
        RxClickUtil.handleViewClick(holder.itemView, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CampusNewsDetailActivity.startCampusNewsDetailActivity(v.getContext(), 0, "新闻详情", info);
            }
        });
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    /**
     * Looks up the four row views once when the holder is created, so binding a row needs no view
     * lookups.
     */
    static final class NewsViewHolder extends RecyclerView.ViewHolder {
        final ImageView ivCover;
        final TextView tvTitle;
        final TextView tvTime;
        final TextView tvRead;

        NewsViewHolder(View itemView) {
            super(itemView);
            ivCover = itemView.findViewById(R.id.iv_cover);
            tvTitle = itemView.findViewById(R.id.tv_title);
            tvTime = itemView.findViewById(R.id.tv_time);
            tvRead = itemView.findViewById(R.id.tv_read);
        }
    }
}
