/*
 * Lists teachers or parents who have opened a circle, showing each one's name and post count.
 * Items are copied in by the constructor and appended by addDataList. Tapping a row opens that
 * person's circle home page, with a user-type code taken from functionType.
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
import cn.evnemex.view.activity.GroupMainDetailActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 开通圈子的老师(functionType 1)或家长(2): 姓名和动态数, 点击进入他的圈子主页
 */
public class NewCircleCorcerndTeacherAdapter extends RecyclerView.Adapter<NewCircleCorcerndTeacherAdapter.PersonViewHolder> {

    /**
     * Owned by the adapter. Incoming items are copied in, never kept by reference.
     */
    private List<GroupBean.LISTBean> dataList = new ArrayList<>();
    /**
     * Fixed at construction, and read only when a row is tapped.
     */
    private final int functionType;

    public NewCircleCorcerndTeacherAdapter(int type, List<GroupBean.LISTBean> list, int functionType) {
        this.functionType = functionType;
        if (list != null) {
            dataList.addAll(list);
        }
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
    public PersonViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new PersonViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_concern_teacher_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull PersonViewHolder holder, int position) {
        final GroupBean.LISTBean bean = dataList.get(position);
        // GNAME holds the person's display name in this list.
        holder.tvName.setText(bean.getGNAME());
        // For example, DLTOTAL 8 shows "8条动态".
        holder.tvCount.setText(bean.getDLTOTAL() + "条动态");
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            // The screen opens with "oneself", the person's USERID and GNAME. Any functionType
            // other than 1 sends "3", so not only a value of 2 does.
            @Override
            public void onClick(View v) {
                // 关注的用户类型: 2 老师, 3 家长
                GroupMainDetailActivity.startGroupMainDetailActivity(v.getContext(), "oneself", bean.getUSERID(), "",
                        bean.getGNAME(), "", functionType == 1 ? "2" : "3");
            }
        });
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    static final class PersonViewHolder extends RecyclerView.ViewHolder {
        TextView tvName;
        TextView tvCount;

        PersonViewHolder(View itemView) {
            super(itemView);
            tvName = itemView.findViewById(R.id.tv_name);
            tvCount = itemView.findViewById(R.id.tv_count);
        }
    }
}
