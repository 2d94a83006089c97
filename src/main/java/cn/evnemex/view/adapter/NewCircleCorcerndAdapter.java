/*
 * Lists groups with their name and member, check-in and post counts. The first items are copied in
 * by the constructor, and later pages are appended by addDataList. A tap does not enter the group.
 * It passes the group's fields and the whole bean to checkJoinListerner with a join type of 0, and
 * the page decides what happens next.
 */
package cn.evnemex.view.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.evnemex.R;
import cn.evnemex.model.GroupBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 群组列表: 名称和成员、打卡、动态数, 点击先查询能否进入该群组
 */
public class NewCircleCorcerndAdapter extends RecyclerView.Adapter<NewCircleCorcerndAdapter.GroupViewHolder> {

    /**
     * Owned by the adapter. Incoming items are copied in, never kept by reference.
     */
    private List<GroupBean.LISTBean> dataList = new ArrayList<>();
    private checkJoinListerner joinListerner;

    public NewCircleCorcerndAdapter(int type, List<GroupBean.LISTBean> list) {
        if (list != null) {
            dataList.addAll(list);
        }
    }

    public void setJoinListerner(checkJoinListerner joinListerner) {
        this.joinListerner = joinListerner;
    }

    public void addDataList(List<GroupBean.LISTBean> list) {
        // A null or empty page is ignored, with no redraw.
        if (list == null || list.isEmpty()) {
            return;
        }
        dataList.addAll(list);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public GroupViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new GroupViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_concern_group_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull GroupViewHolder holder, int position) {
        final GroupBean.LISTBean bean = dataList.get(position);
        holder.tvName.setText(bean.getGNAME());
        // For example, 30 members, 12 check-ins and 5 posts show "30人 | 12次打卡 | 5条动态".
        holder.tvCount.setText(bean.getJOINTOTAL() + "人 | " + bean.getCLOCKTOTAL() + "次打卡 | " + bean.getDLTOTAL() + "条动态");
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The arguments follow the interface's order: ID as burid, GNAME in the imgurl
                // slot, USERID as uuserid, empty strings for iflag and gClasstype, then 0 and the
                // bean.
                if (joinListerner != null) {
                    // 0: 只查询能否进入, 不加入
                    joinListerner.setJoinListerner(bean.getID(), bean.getGNAME(), "", bean.getUSERID(), "", 0, bean);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    /**
     * The page implements this interface to handle the entry check.
     */
    public interface checkJoinListerner {
        void setJoinListerner(String burid, String imgurl, String iflag, String uuserid, String gClasstype, int jointype,
                              GroupBean.LISTBean bean);
    }

    static final class GroupViewHolder extends RecyclerView.ViewHolder {
        TextView tvName;
        TextView tvCount;

        GroupViewHolder(View itemView) {
            super(itemView);
            tvName = itemView.findViewById(R.id.tv_name);
            tvCount = itemView.findViewById(R.id.tv_count);
        }
    }
}
