/*
 * Shows the names of students whose temperature has not been taken, as one grid section of a
 * vlayout DelegateAdapter page. Data comes in through setDataList or clearListData, and both
 * refresh the section. Each cell shows only the student name of its entity.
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

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.GridLayoutHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 未测体温的学生姓名, 每行四个
 */
public class TemperatureNoMeasuredAdapter extends DelegateAdapter.Adapter<TemperatureNoMeasuredAdapter.ViewHolder> {

    private final List<TemperatureMeasuredEntity> dataList = new ArrayList<>();

    public void setDataList(List<TemperatureMeasuredEntity> list) {
        dataList.clear();
        // Copies the entries, so later changes to the caller's list do not reach the grid.
        if (list != null) {
            dataList.addAll(list);
        }
        notifyDataSetChanged();
    }

    public void clearListData() {
        dataList.clear();
        notifyDataSetChanged();
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        // Four cells per row, so ten names fill three rows laid out as 4, 4 and 2.
        return new GridLayoutHelper(4);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The cell layout needs a tv_student_name view.
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_temperature_no_measured_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.tvName.setText(dataList.get(position).getStudentName());
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    static final class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvName;

        ViewHolder(View itemView) {
            super(itemView);
            tvName = itemView.findViewById(R.id.tv_student_name);
        }
    }
}
