/*
 * Lists address book groups by name and opens UserAddressBookActivity for a group when its row is
 * tapped. setDataList swaps in the caller's list and refreshes. Binding reads each group from that
 * list by position and attaches a click that carries the group to the next screen.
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
import cn.evnemex.model.UserAddressBookGroupEntity;
import cn.evnemex.util.RxClickUtil;
import cn.evnemex.view.activity.UserAddressBookActivity;

import com.blankj.utilcode.util.ActivityUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 通讯录分组列表: 点击分组打开该组的通讯录
 */
public class UserAddressBookGroupAdapter extends RecyclerView.Adapter<UserAddressBookGroupAdapter.GroupViewHolder> {

    private List<UserAddressBookGroupEntity> groupList = new ArrayList<>();

    public void setDataList(List<UserAddressBookGroupEntity> dataList) {
        // Keeps the caller's list itself rather than a copy, so any change the caller makes to it
        // shows only after the next refresh; null becomes an empty list.
        groupList = dataList == null ? new ArrayList<UserAddressBookGroupEntity>() : dataList;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public GroupViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new GroupViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_user_address_book_group, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull final GroupViewHolder holder, int position) {
        final UserAddressBookGroupEntity group = groupList.get(position);
        holder.tvGroupName.setText(group.getName());
        // The click is attached again on every bind, so a reused row opens the group it currently
        // shows.
        RxClickUtil.handleViewClick(holder.itemView, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(v.getContext(), UserAddressBookActivity.class);
                // The group travels as an intent extra under the address_book_group key, which the
                // opened screen has to read with the same key.
                intent.putExtra("address_book_group", group);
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

        GroupViewHolder(View itemView) {
            super(itemView);
            tvGroupName = itemView.findViewById(R.id.tv_group_name);
        }
    }
}
