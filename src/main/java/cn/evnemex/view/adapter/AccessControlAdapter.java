/*
 * RecyclerView adapter over its own list of access-control records. setDataList copies a whole new
 * list in with a full refresh, and addDataList appends a further page with a range insert. Each
 * row shows the name with the class, the direction with the door in brackets, and the pass time.
 */
package cn.evnemex.view.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.evnemex.R;
import cn.evnemex.model.AccessControlEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 门禁记录: 学生、班级、进出方向、门及刷卡时间
 */
public class AccessControlAdapter extends RecyclerView.Adapter<AccessControlAdapter.ViewHolder> {

    /**
     * Owned by the adapter. Caller lists are copied in, so later changes to them do not alter the
     * rows.
     */
    private final List<AccessControlEntity> dataList = new ArrayList<>();

    public void setDataList(List<AccessControlEntity> list) {
        dataList.clear();
        // A null list clears all rows.
        if (list != null) {
            dataList.addAll(list);
        }
        notifyDataSetChanged();
    }

    public void addDataList(List<AccessControlEntity> list) {
        // Null or empty pages are skipped, so no empty range insert is notified.
        if (list == null || list.isEmpty()) return;
        // The index is taken before appending: with 20 rows and a page of 10, items 20 to 29 are
        // reported as inserted.
        int start = dataList.size();
        dataList.addAll(list);
        notifyItemRangeInserted(start, list.size());
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_access_control_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        AccessControlEntity entity = dataList.get(position);
        // Name and class are joined by two spaces.
        holder.tvName.setText(entity.getEMPNAME() + "  " + entity.getCLASSNAME());
        // A direction "进" with the door "东门" shows as "进(东门)".
        holder.tvDirection.setText(entity.getDIRECTIONNAME() + "(" + entity.getDOORNAME() + ")");
        holder.tvTime.setText(entity.getPASSTIME());
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    static final class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvName;
        TextView tvDirection;
        TextView tvTime;

        ViewHolder(View itemView) {
            super(itemView);
            tvName = itemView.findViewById(R.id.tv_student_name);
            tvDirection = itemView.findViewById(R.id.tv_direction);
            tvTime = itemView.findViewById(R.id.tv_pass_time);
        }
    }
}
