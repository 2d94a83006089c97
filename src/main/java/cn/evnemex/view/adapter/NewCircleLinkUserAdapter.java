/*
 * Narrows a LinkUserAdapter to one row layout. setDataList hands the parent a copy of the caller's
 * list, and each bind runs the parent's binding first, then fills the name and check state from
 * the entity at that position.
 */
package cn.evnemex.view.adapter;

import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import cn.evnemex.R;
import cn.evnemex.model.LinkUserEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 发布时可关联的班级/人员列表: 显示名称(GNAME)和选中状态, 点击由页面切换选中; 保存传入列表的副本
 */
public class NewCircleLinkUserAdapter extends LinkUserAdapter {

    @Override
    public void setDataList(List<LinkUserEntity> dataList) {
        // Copying means later edits to the caller's list do not change the rows; a null argument
        // is passed through as null.
        super.setDataList(dataList == null ? null : new ArrayList<>(dataList));
    }

    @NonNull
    @Override
    public LinkUserViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new LinkUserViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_link_user_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull LinkUserViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        LinkUserEntity linkUser = getLinkUser(position);
        holder.tvName.setText(linkUser.getGNAME());
        holder.ivCheck.setSelected(linkUser.isSelected());
    }
}
