/*
 * Lists user groups with their member counts. Tapping a group opens PublishSelectLinkUserActivity
 * for that group, passing the group's type and id as extras. The adapter keeps the caller's list
 * and does nothing except display it and start that screen.
 */
package cn.evnemex.view.adapter;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.evnemex.R;
import cn.evnemex.model.UserGroupEntity;
import cn.evnemex.util.RxClickUtil;
import cn.evnemex.view.activity.PublishSelectLinkUserActivity;

import com.blankj.utilcode.util.ActivityUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 用户组(班级组、教师组)列表: 点击进入该组选择人员
 */
public class LinkUserGroupAdapter extends RecyclerView.Adapter<LinkUserGroupAdapter.GroupViewHolder> {

    /**
     * The caller's list is kept as passed. A null list is replaced by an empty one in setDataList.
     */
    private List<UserGroupEntity> groupList = new ArrayList<>();

    public void setDataList(List<UserGroupEntity> dataList) {
        groupList = dataList == null ? new ArrayList<UserGroupEntity>() : dataList;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public GroupViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new GroupViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_link_user_group, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull GroupViewHolder holder, int position) {
        // The variable is final so the click listener of this row captures this row's group.
        final UserGroupEntity group = groupList.get(position);
        holder.tvGroupName.setText(group.getGROUPNAME());
        // The count is followed by "人"; for example, USERCOUNT 25 shows "25人".
        holder.tvUserCount.setText(group.getUSERCOUNT() + "人");
        RxClickUtil.handleViewClick(holder.itemView, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The extras are publish_type 6, user_group_type and user_group_id. The target
                // activity must read them under these same keys.
                Intent intent = new Intent(v.getContext(), PublishSelectLinkUserActivity.class);
                intent.putExtra("publish_type", 6);
                intent.putExtra("user_group_type", group.getGROUPTYPE());
                intent.putExtra("user_group_id", group.getGROUPID());
                ActivityUtils.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return groupList.size();
    }

    static final class GroupViewHolder extends RecyclerView.ViewHolder {
        TextView tvGroupName;
        TextView tvUserCount;

        GroupViewHolder(View itemView) {
            super(itemView);
            tvGroupName = itemView.findViewById(R.id.tv_group_name);
            tvUserCount = itemView.findViewById(R.id.tv_user_count);
        }
    }
}
