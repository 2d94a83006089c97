/*
 * Shows a RecyclerView of physical-measurement records, one inflated row per entity with height,
 * weight, each eye's vision and a line that combines measurement time and data source. Callers
 * replace the rows with setDataList or append rows with addDataList, and each sends the matching
 * RecyclerView notification.
 */
package cn.evnemex.view.adapter;

import android.annotation.SuppressLint;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.evnemex.R;
import cn.evnemex.model.PhysicalHealthEntity;

import java.util.ArrayList;
import java.util.List;

public class PhysicalHealthRecordAdapter extends RecyclerView.Adapter<PhysicalHealthRecordAdapter.PhysicalHealthRecordViewHolder> {

    /**
     * Owned by the adapter: addAll copies the caller's elements in, so later changes to the
     * caller's list do not reach this one.
     */
    private List<PhysicalHealthEntity> dataList = new ArrayList<>();

    @NonNull
    @Override
    public PhysicalHealthRecordViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_physical_health_record_item, parent, false);
        return new PhysicalHealthRecordViewHolder(view);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull PhysicalHealthRecordViewHolder holder, int position) {
        PhysicalHealthEntity entity = dataList.get(position);
        // Units are fixed text, so a height of 150 shows as "身高: 150cm".
        holder.tvMeasuredHeight.setText("身高: " + entity.getHeight() + "cm");
        holder.tvMeasuredWeight.setText("体重: " + entity.getWeight() + "kg");
        holder.tvMeasuredLeftEye.setText("左眼视力: " + entity.getLeftEye()); // 左眼视力
        holder.tvMeasuredRightEye.setText("右眼视力: " + entity.getRightEye()); // 右眼视力
        String measuredInfo = new StringBuilder()
                .append("体测时间: ")
                .append(entity.getSurveyDate())
                .append("    ")
                .append("数据来源: ")
                .append(entity.getOrigin() == 1 ? "学校" : "家长")
                .toString();
        holder.tvMeasuredInfo.setText(measuredInfo);
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    public void setDataList(List<PhysicalHealthEntity> list) {
        // Null or empty input is ignored, so this cannot clear the list and the earlier rows stay
        // on screen.
        if (list == null || list.isEmpty()) return;
        if (!dataList.isEmpty()) {
            dataList.clear();
        }
        dataList.addAll(list);
        notifyDataSetChanged();
    }

    public void addDataList(List<PhysicalHealthEntity> list) {
        if (list == null || list.isEmpty()) return;
        int currSize = dataList.size();
        dataList.addAll(list);
        // Notifies only the appended range: with 10 rows and 5 new ones, positions 10 to 14 are
        // inserted and the existing rows are not rebound.
        notifyItemRangeInserted(currSize, list.size());
    }

    /**
     * Looks up the five text views once per inflated row, so binding does not repeat findViewById.
     */
    public static final class PhysicalHealthRecordViewHolder extends RecyclerView.ViewHolder {

        TextView tvMeasuredHeight;
        TextView tvMeasuredWeight;
        TextView tvMeasuredLeftEye;
        TextView tvMeasuredRightEye;
        TextView tvMeasuredInfo;

        public PhysicalHealthRecordViewHolder(View itemView) {
            super(itemView);

            tvMeasuredHeight = itemView.findViewById(R.id.tv_measured_height);
            tvMeasuredWeight = itemView.findViewById(R.id.tv_measured_weight);
            tvMeasuredLeftEye = itemView.findViewById(R.id.tv_measured_left_eye);
            tvMeasuredRightEye = itemView.findViewById(R.id.tv_measured_right_eye);
            tvMeasuredInfo = itemView.findViewById(R.id.tv_measured_info);
        }
    }
}
