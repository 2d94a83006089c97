package cn.evnemex.view.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.evnemex.R;
import cn.evnemex.model.LinkUserEntity;
import cn.evnemex.view.widget.OnClickRecyclerViewItemListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 发布时可关联的班级/人员列表: 显示名称和选中状态, 点击由页面切换选中
 */
public class NewCircleLinkUserAdapter extends RecyclerView.Adapter<NewCircleLinkUserAdapter.LinkUserViewHolder> {

    private List<LinkUserEntity> linkUserList = new ArrayList<>();
    private OnClickRecyclerViewItemListener onClickItemListener;

    public void setOnClickItemListener(OnClickRecyclerViewItemListener onClickItemListener) {
        this.onClickItemListener = onClickItemListener;
    }

    public void setDataList(List<LinkUserEntity> dataList) {
        linkUserList = dataList == null ? new ArrayList<LinkUserEntity>() : new ArrayList<>(dataList);
        notifyDataSetChanged();
    }

    public List<LinkUserEntity> getLinkUserList() {
        return linkUserList;
    }

    public LinkUserEntity getLinkUser(int position) {
        return linkUserList.get(position);
    }

    public void updateLinkUserItem(int position) {
        notifyItemChanged(position);
    }

    /**
     * 全选/全不选
     */
    public void setSelectedAll(boolean selected) {
        for (LinkUserEntity linkUser : linkUserList) {
            linkUser.setSelected(selected);
        }
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public LinkUserViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new LinkUserViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_link_user_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull LinkUserViewHolder holder, int position) {
        LinkUserEntity linkUser = linkUserList.get(position);
        holder.tvName.setText(linkUser.getGNAME());
        holder.ivCheck.setSelected(linkUser.isSelected());
        holder.ivCheck.setImageResource(linkUser.isSelected() ? R.mipmap.ic_media_checked : R.mipmap.ic_media_unchecked);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onClickItemListener != null) {
                    onClickItemListener.onClickItem(holder.getAdapterPosition());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return linkUserList.size();
    }

    static final class LinkUserViewHolder extends RecyclerView.ViewHolder {
        TextView tvName;
        ImageView ivCheck;

        LinkUserViewHolder(View itemView) {
            super(itemView);
            tvName = itemView.findViewById(R.id.tv_name);
            ivCheck = itemView.findViewById(R.id.iv_check);
        }
    }
}
