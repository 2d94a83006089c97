/*
 * Lists the user's check-in topics as cards in a RecyclerView, each showing the topic name, join
 * and check-in counts, and a cover image. A tap on the top of a card opens that topic's check-in
 * screen. setDataList replaces the contents and addDataList appends; both ignore null or empty
 * input. Every row uses the same layout, and its header area is hidden on each bind.
 */
package cn.evnemex.view.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.evnemex.R;
import cn.evnemex.model.MineCallCardEntity;
import cn.evnemex.util.UIUtils;
import cn.evnemex.view.activity.CircleCallCardActivity;

import com.bumptech.glide.Glide;
import com.htt.framelibrary.imageloader.GlideImageLoader;

import java.util.ArrayList;
import java.util.List;

public class MineCallCardAdapter extends RecyclerView.Adapter<MineCallCardAdapter.RecommendViewHolder> {

    private static final int MAIN_ITEM = 2;
    private static final int HEAD_ITEM = 1;
    private List<MineCallCardEntity.LISTBean> dataList = new ArrayList<>();
    /**
     * The context given to the constructor is used to inflate every row.
     */
    private Context context;

    public MineCallCardAdapter(Context context) {
        this.context = context;
    }

    /**
     * Null or empty input keeps the current cards, so this method never empties the list.
     */
    public void setDataList(List<MineCallCardEntity.LISTBean> list) {
        if (list != null && !list.isEmpty()) {
            if (!dataList.isEmpty()) {
                dataList.clear();
            }
            dataList.addAll(list);
            notifyDataSetChanged();
        }
    }

    public void addDataList(List<MineCallCardEntity.LISTBean> list) {
        if (list != null && !list.isEmpty()) {
            dataList.addAll(list);
            notifyDataSetChanged();
        }
    }

    @NonNull
    @Override
    public RecommendViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView;
        // The same layout is used for every row whatever viewType is, so no header row is created.
        itemView = LayoutInflater.from(context).inflate(R.layout.circle_mine_info_item, null);
        return new RecommendViewHolder(itemView, 2);
    }

    @Override
    public void onBindViewHolder(@NonNull RecommendViewHolder holder, int p) {
        int position = p;
        MineCallCardEntity.LISTBean listBean = dataList.get(position);

        // The header is hidden on every bind, so recycled views never show it.
        holder.rl_head.setVisibility(View.GONE);
        holder.tvName.setText("我的打卡");
        // For example, JOINTOTAL 12 and PUNCHTOTAL 5 produce "12参加 | 5人打卡".
        holder.tvDec.setText(listBean.getJOINTOTAL() + "参加 | " + listBean.getPUNCHTOTAL() + "人打卡");
        holder.tvTitle.setText(listBean.getTOPICNAME());
        holder.tvAll.setText("全部");

        // Glide is bound to the item view's context, so the image request follows the component
        // that hosts the list.
        GlideImageLoader.loadImage(Glide.with(holder.itemView.getContext()),
                listBean.getICON(),
                R.mipmap.ic_default_load,
                holder.ivCover);

        // The listener is replaced on each bind and captures this row's listBean. The check-in
        // screen is started with UIUtils' context and the fixed arguments "", "2" and false.
        holder.topContainer.setOnClickListener(view ->
                CircleCallCardActivity.startCircleCallCardActivity(UIUtils.getContext(), listBean.getTOPICID(), listBean.getICON(),
                        listBean.getTOPICNAME(),
                        listBean.getINTRO(), "", "2", false));

    }

    @Override
    public int getItemCount() {
        // The row count is exactly the number of topics; no extra header or footer rows are
        // counted.
        return getMainBodySize();
    }

    private int getMainBodySize() {
        return dataList.size();
    }

    /**
     * Holds the card's views, looked up once when the view is created.
     */
    public static final class RecommendViewHolder extends RecyclerView.ViewHolder {

        TextView tvName;
        TextView tvTitle;
        TextView tvDec;
        TextView tvAll;
        ImageView ivCover;
        RelativeLayout topContainer;
        View line;
        RelativeLayout rl_head;

        public RecommendViewHolder(View itemView, int viewType) {
            super(itemView);
            tvName = itemView.findViewById(R.id.tv_name);
            tvTitle = itemView.findViewById(R.id.tv_title);
            tvDec = itemView.findViewById(R.id.tv_dec);
            tvAll = itemView.findViewById(R.id.tv_all);
            ivCover = itemView.findViewById(R.id.iv_cover);
            topContainer = itemView.findViewById(R.id.fl_user_info_container);
            rl_head = itemView.findViewById(R.id.rl_head);
            line = itemView.findViewById(R.id.line);

        }

    }
}
