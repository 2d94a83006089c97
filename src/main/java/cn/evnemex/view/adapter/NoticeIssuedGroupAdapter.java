/*
 * Lets the user pick any number of classes or teacher groups from a list. Selections are kept in a
 * separate list of the same entities, toggled on each row tap and read out by getSelectedList.
 * setDataList clears both lists, so loading new data always starts with nothing chosen.
 */
package cn.evnemex.view.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import cn.evnemex.R;
import cn.evnemex.model.NoticeIssuedGroupEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 通知下发可选的班级、教师组, 点击勾选或取消
 */
public class NoticeIssuedGroupAdapter extends RecyclerView.Adapter<NoticeIssuedGroupAdapter.GroupViewHolder> {

    private final List<NoticeIssuedGroupEntity> dataList = new ArrayList<>();
    /**
     * Order is tap order; membership uses the entity's equals, as contains and remove do.
     */
    private final List<NoticeIssuedGroupEntity> selectedList = new ArrayList<>();

    public void setDataList(List<NoticeIssuedGroupEntity> list) {
        dataList.clear();
        selectedList.clear();
        if (list != null) {
            dataList.addAll(list);
        }
        notifyDataSetChanged();
    }

    public List<NoticeIssuedGroupEntity> getSelectedList() {
        // A copy, so the caller cannot change the selection through it.
        return new ArrayList<>(selectedList);
    }

    @NonNull
    @Override
    public GroupViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new GroupViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_notice_issued_group, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull final GroupViewHolder holder, int position) {
        final NoticeIssuedGroupEntity entity = dataList.get(position);
        holder.tvName.setText(entity.getGroupName());
        holder.tvType.setText(entity.getName());
        holder.checkBox.setChecked(selectedList.contains(entity));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // remove returns false when the entity was absent, which turns one call into a
                // toggle: absent entities are added, present ones removed.
                if (!selectedList.remove(entity)) {
                    selectedList.add(entity);
                }
                // Updates only this row's box instead of rebinding the list.
                holder.checkBox.setChecked(selectedList.contains(entity));
            }
        });
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    static final class GroupViewHolder extends RecyclerView.ViewHolder {
        final CheckBox checkBox;
        final TextView tvName;
        final TextView tvType;

        GroupViewHolder(View itemView) {
            super(itemView);
            checkBox = itemView.findViewById(R.id.cb_select);
            tvName = itemView.findViewById(R.id.tv_name);
            tvType = itemView.findViewById(R.id.tv_type);
        }
    }
}
