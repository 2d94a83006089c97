/*
 * Lists classes, groups or people that can be linked, each with a checked or unchecked icon. The
 * adapter never toggles a selection on its own. A tap only reports the adapter position to
 * onClickItemListener. The page then flips the entity found through getLinkUser and calls
 * updateLinkUserItem to redraw that row. setSelectedAll writes the same flag into every entity and
 * redraws the whole list.
 */
package cn.evnemex.view.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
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
 * 可关联的班级、组或人员: 名称和选中状态, 点击由页面切换选中
 */
public class LinkUserAdapter extends RecyclerView.Adapter<LinkUserAdapter.LinkUserViewHolder> {

    /**
     * Holds the caller's list itself, not a copy. Changes the caller makes to it show on the next
     * redraw.
     */
    private List<LinkUserEntity> linkUserList = new ArrayList<>();
    private OnClickRecyclerViewItemListener onClickItemListener;

    public void setOnClickItemListener(OnClickRecyclerViewItemListener onClickItemListener) {
        this.onClickItemListener = onClickItemListener;
    }

    public void setDataList(List<LinkUserEntity> dataList) {
        // A null list becomes an empty one, so getItemCount and setSelectedAll always have a list
        // to read.
        linkUserList = dataList == null ? new ArrayList<LinkUserEntity>() : dataList;
        notifyDataSetChanged();
    }

    /**
     * Returns the live list, with the selection flags set so far.
     */
    public List<LinkUserEntity> getLinkUserList() {
        return linkUserList;
    }

    public LinkUserEntity getLinkUser(int position) {
        return linkUserList.get(position);
    }

    /**
     * This only redraws the row. The entity's selected flag must be changed before the call, or
     * the icon stays the same.
     */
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
        return new LinkUserViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_link_user, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull final LinkUserViewHolder holder, int position) {
        LinkUserEntity linkUser = linkUserList.get(position);
        // An empty NAME falls back to GNAME.
        holder.tvName.setText(TextUtils.isEmpty(linkUser.getNAME()) ? linkUser.getGNAME() : linkUser.getNAME());
        holder.ivCheck.setImageResource(linkUser.isSelected() ? R.mipmap.ic_media_checked : R.mipmap.ic_media_unchecked);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onClickItemListener != null) {
                    // The position is read at click time rather than captured at bind time, so it
                    // stays right after rows move. RecyclerView returns NO_POSITION (-1) for a row
                    // that is being removed.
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
