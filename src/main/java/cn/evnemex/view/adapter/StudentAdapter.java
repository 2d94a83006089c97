/*
 * Lists a class's students by name as a vlayout section. A row tap reports only the adapter
 * position to the listener, which can then read the entity through getStudent; setDataList and
 * clearData replace the adapter's own list and refresh the whole section.
 */
package cn.evnemex.view.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.evnemex.R;
import cn.evnemex.model.StudentEntity;
import cn.evnemex.util.RxClickUtil;
import cn.evnemex.view.widget.OnClickRecyclerViewItemListener;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 班级学生列表, 点击一行回调其位置
 */
public class StudentAdapter extends DelegateAdapter.Adapter<StudentAdapter.ViewHolder> {

    /**
     * Copied into on each setDataList; the caller's list is not kept.
     */
    private final List<StudentEntity> dataList = new ArrayList<>();
    private OnClickRecyclerViewItemListener onClickItemListener;

    public void setOnClickItemListener(OnClickRecyclerViewItemListener onClickItemListener) {
        this.onClickItemListener = onClickItemListener;
    }

    public void setDataList(List<StudentEntity> list) {
        dataList.clear();
        if (list != null) {
            dataList.addAll(list);
        }
        notifyDataSetChanged();
    }

    public void clearData() {
        dataList.clear();
        notifyDataSetChanged();
    }

    /**
     * The position must lie in 0 to getItemCount() - 1; a NO_POSITION from a tap on a row being
     * removed would throw here.
     */
    public StudentEntity getStudent(int position) {
        return dataList.get(position);
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return new LinearLayoutHelper();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_student_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, int position) {
        holder.tvName.setText(dataList.get(position).getEMPNAME());
        // The position is read when the tap happens, not at bind time, so it stays right after
        // rows move.
        RxClickUtil.handleViewClick(holder.itemView, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener set, taps do nothing.
                if (onClickItemListener != null) {
                    onClickItemListener.onClickItem(holder.getAdapterPosition());
                }
            }
        });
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
