/*
 * RecyclerView adapter listing students from access-control statistics, one row per student with
 * name and pass time. It is backed by its own list: setDataList replaces the list and
 * clearDataList empties it, each followed by a full refresh.
 */
package cn.evnemex.view.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.evnemex.R;
import cn.evnemex.model.AccessControlStatisticsEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 门禁统计的学生: 姓名及刷卡时间(未刷卡为空)
 */
public class AccessControlStatisticsAdapter extends RecyclerView.Adapter<AccessControlStatisticsAdapter.ViewHolder> {

    /**
     * Filled by copying, so the caller's list can change later without affecting the rows.
     */
    private final List<AccessControlStatisticsEntity> dataList = new ArrayList<>();

    public void setDataList(List<AccessControlStatisticsEntity> list) {
        dataList.clear();
        // A null list leaves the adapter empty, the same as clearDataList.
        if (list != null) {
            dataList.addAll(list);
        }
        notifyDataSetChanged();
    }

    public void clearDataList() {
        dataList.clear();
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_access_control_statistics_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        AccessControlStatisticsEntity entity = dataList.get(position);
        holder.tvName.setText(entity.getEMPNAME());
        // A null time shows as empty text, because TextView treats null as "".
        holder.tvTime.setText(entity.getPASSTIME());
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    static final class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvName;
        TextView tvTime;

        ViewHolder(View itemView) {
            super(itemView);
            tvName = itemView.findViewById(R.id.tv_student_name);
            tvTime = itemView.findViewById(R.id.tv_pass_time);
        }
    }
}
