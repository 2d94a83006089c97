/*
 * Lists class names as a vlayout section, with a check box per row only when the constructor's
 * type is 1. Selected entities go into an insertion-ordered set toggled by row taps, and
 * getReachUserIds and getReachUserNames join that set into strings for submission. Loading a new
 * list or calling clearSelectedList empties the selection.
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
import cn.evnemex.model.SchoolClassNameEntity;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * 班级名称列表; type 1 时每行可勾选, 选中的班级用于提交
 */
public class SchoolClassNameAdapter extends DelegateAdapter.Adapter<SchoolClassNameAdapter.ViewHolder> {

    private final int type;
    private final List<SchoolClassNameEntity> dataList = new ArrayList<>();
    /**
     * A LinkedHashSet keeps tap order and ignores duplicates, so the joined strings follow the
     * order of selection.
     */
    private final Set<SchoolClassNameEntity> selectedSet = new LinkedHashSet<>();

    public SchoolClassNameAdapter(int type) {
        this.type = type;
    }

    public void setSchoolClassNameList(List<SchoolClassNameEntity> list) {
        dataList.clear();
        selectedSet.clear();
        if (list != null) {
            dataList.addAll(list);
        }
        notifyDataSetChanged();
    }

    public void clearSelectedList() {
        selectedSet.clear();
        notifyDataSetChanged();
    }

    /**
     * 选中班级的ID, ";"分隔
     */
    public String getReachUserIds() {
        StringBuilder ids = new StringBuilder();
        for (SchoolClassNameEntity entity : selectedSet) {
            // The separator goes before every ID except the first: IDs 3 then 7 give "3;7", and an
            // empty selection gives an empty string.
            if (ids.length() > 0) ids.append(";");
            ids.append(entity.getID());
        }
        return ids.toString();
    }

    /**
     * 选中班级的名称, ";"分隔
     */
    public String getReachUserNames() {
        StringBuilder names = new StringBuilder();
        for (SchoolClassNameEntity entity : selectedSet) {
            // Built the same way as the IDs, so the n-th name matches the n-th ID.
            if (names.length() > 0) names.append(";");
            names.append(entity.getNAME());
        }
        return names.toString();
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return new LinearLayoutHelper();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_school_class_name_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        final SchoolClassNameEntity entity = dataList.get(position);
        holder.tvName.setText(entity.getNAME());
        // For any other type the box is hidden and no click listener is set, so rows cannot be
        // selected.
        holder.checkBox.setVisibility(type == 1 ? View.VISIBLE : View.GONE);
        holder.checkBox.setChecked(selectedSet.contains(entity));
        if (type == 1) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Deselecting and reselecting moves an entity to the end: with 3 and 7 chosen,
                    // tapping 3 twice gives "7;3".
                    if (!selectedSet.remove(entity)) {
                        selectedSet.add(entity);
                    }
                    // A full refresh redraws every box from selectedSet.
                    notifyDataSetChanged();
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    static final class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvName;
        CheckBox checkBox;

        ViewHolder(View itemView) {
            super(itemView);
            tvName = itemView.findViewById(R.id.tv_class_name);
            checkBox = itemView.findViewById(R.id.checkbox);
        }
    }
}
