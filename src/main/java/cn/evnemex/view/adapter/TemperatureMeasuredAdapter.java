/*
 * Lists students whose temperature has been taken in a RecyclerView, with name, temperature and
 * measurement time per row, using the same row layout as the abnormal temperature list.
 * setDataList copies the given entities and clearListData empties them; both redraw all rows.
 * onBindViewHolder reads the copy by position.
 */
package cn.evnemex.view.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.evnemex.R;
import cn.evnemex.model.TemperatureMeasuredEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 已测体温的学生: 姓名、体温、测量时间
 */
public class TemperatureMeasuredAdapter extends RecyclerView.Adapter<TemperatureMeasuredAdapter.ViewHolder> {

    /**
     * Never reassigned, so a position in this list equals the adapter position.
     */
    private final List<TemperatureMeasuredEntity> dataList = new ArrayList<>();

    public void setDataList(List<TemperatureMeasuredEntity> list) {
        dataList.clear();
        // Null is treated as an empty list.
        if (list != null) {
            dataList.addAll(list);
        }
        notifyDataSetChanged();
    }

    public void clearListData() {
        dataList.clear();
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_temperature_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        TemperatureMeasuredEntity entity = dataList.get(position);
        holder.tvName.setText(entity.getStudentName());
        // The degree sign is appended to whatever value the entity holds; for example 36.8 becomes
        // 36.8℃.
        holder.tvTemperature.setText(entity.getTemperature() + "℃");
        holder.tvTime.setText(entity.getMeasureTime());
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    /**
     * Looks up the three text views once per inflated row, so binding only has to set text.
     */
    static final class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvName;
        TextView tvTemperature;
        TextView tvTime;

        ViewHolder(View itemView) {
            super(itemView);
            tvName = itemView.findViewById(R.id.tv_student_name);
            tvTemperature = itemView.findViewById(R.id.tv_temperature);
            tvTime = itemView.findViewById(R.id.tv_measure_time);
        }
    }
}
