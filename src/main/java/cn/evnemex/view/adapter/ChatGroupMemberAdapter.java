/*
 * Shows group members as a vLayout section inside a DelegateAdapter. Each cell holds a member's
 * avatar and name, laid out four to a row. setDataList copies the members into an adapter-owned
 * list and redraws the section.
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
import cn.evnemex.model.ChatGroupMemberEntity;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.GridLayoutHelper;
import com.bumptech.glide.Glide;
import com.htt.framelibrary.imageloader.GlideImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 群成员: 每行四个, 头像和姓名
 */
public class ChatGroupMemberAdapter extends DelegateAdapter.Adapter<ChatGroupMemberAdapter.MemberViewHolder> {

    /**
     * The adapter owns this list. Entries are copied in, so the caller's list can change without
     * affecting the grid.
     */
    private final List<ChatGroupMemberEntity> dataList = new ArrayList<>();

    public void setDataList(List<ChatGroupMemberEntity> dataList) {
        // Clearing first makes this a full replacement. A null list empties the grid.
        this.dataList.clear();
        if (dataList != null) {
            this.dataList.addAll(dataList);
        }
        notifyDataSetChanged();
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        // Four columns, so 10 members fill three rows and the last row holds 2.
        return new GridLayoutHelper(4);
    }

    @NonNull
    @Override
    public MemberViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_chat_group_member_item, parent, false);
        return new MemberViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull MemberViewHolder holder, int position) {
        ChatGroupMemberEntity entity = dataList.get(position);
        holder.tvName.setText(entity.getUserName());
        // The default head image shows while the avatar loads and when it is missing.
        GlideImageLoader.loadImage(Glide.with(holder.ivHeader), entity.getUserIcon(), R.mipmap.default_head, holder.ivHeader);
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    /**
     * Holds the avatar and name views for one grid cell.
     */
    static class MemberViewHolder extends RecyclerView.ViewHolder {
        ImageView ivHeader;
        TextView tvName;

        MemberViewHolder(View itemView) {
            super(itemView);
            ivHeader = itemView.findViewById(R.id.iv_member_header);
            tvName = itemView.findViewById(R.id.tv_member_name);
        }
    }
}
