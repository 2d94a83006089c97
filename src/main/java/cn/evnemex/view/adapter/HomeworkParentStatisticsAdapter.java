/*
 * Provides the sections of a parent's homework statistics page. Each instance draws exactly one
 * section type, chosen at construction, in a linear vlayout section. TYPE_CHILD shows one child
 * selector row and is hidden when there are no children. TYPE_ANALYSIS always shows one row with
 * the search month, a pie chart of homework types and the total count. TYPE_SUBJECT shows one row
 * per subject count. The activity is shared by all sections: it receives the chosen child, handles
 * taps on the date selector and on subject rows, and sends data back through the three setters,
 * each of which redraws the section.
 */
package cn.evnemex.view.adapter;

import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.evnemex.R;
import cn.evnemex.model.ChildEntity;
import cn.evnemex.model.HomeworkStatisticsEntity;
import cn.evnemex.view.activity.HomeworkStatisticsParentActivity;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.jaredrummler.materialspinner.MaterialSpinner;

import java.util.ArrayList;
import java.util.List;

/**
 * 家长作业统计: 类型 1 孩子选择, 类型 2 本月作业类型分析(饼图), 类型 3 各科目作业数
 */
public class HomeworkParentStatisticsAdapter extends DelegateAdapter.Adapter<HomeworkParentStatisticsAdapter.ParentStatisticsViewHolder> {
    public static final int TYPE_CHILD = 1;
    public static final int TYPE_ANALYSIS = 2;
    public static final int TYPE_SUBJECT = 3;
    /**
     * Slice colors in type order. With more than five types the colors repeat, so the sixth type
     * reuses the first color.
     */
    private static final int[] COLORS = new int[]{0xFFFF8400, 0xFFE900FF, 0xFF00DE12, 0xFF00AFFF, 0xFFD8D9DA};

    private final int viewType;
    private final HomeworkStatisticsParentActivity activity;
    /**
     * Never null: setChildList replaces null with an empty list, so getItemCount can call isEmpty
     * safely.
     */
    private List<ChildEntity> childList = new ArrayList<>();
    private HomeworkStatisticsEntity analysisData;
    private String searchTime = "";
    /**
     * Final and owned here; setSubjectData copies entries into it instead of keeping the caller's
     * list.
     */
    private final List<HomeworkStatisticsEntity> subjectList = new ArrayList<>();

    /**
     * 孩子选择行
     */
    public HomeworkParentStatisticsAdapter(HomeworkStatisticsParentActivity activity) {
        this(TYPE_CHILD, activity);
    }

    public HomeworkParentStatisticsAdapter(int viewType, HomeworkStatisticsParentActivity activity) {
        this.viewType = viewType;
        this.activity = activity;
    }

    public void setChildList(List<ChildEntity> childList) {
        // Keeps the caller's list itself rather than a copy.
        this.childList = childList == null ? new ArrayList<ChildEntity>() : childList;
        notifyDataSetChanged();
    }

    public void setAnalysisData(HomeworkStatisticsEntity data, String searchTime) {
        this.analysisData = data;
        this.searchTime = searchTime;
        notifyDataSetChanged();
    }

    public void setSubjectData(List<HomeworkStatisticsEntity> list) {
        subjectList.clear();
        if (list != null) {
            subjectList.addAll(list);
        }
        notifyDataSetChanged();
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return new LinearLayoutHelper();
    }

    @Override
    public int getItemViewType(int position) {
        // Every row in one instance has the same type, and onCreateViewHolder and onBindViewHolder
        // branch on that same value.
        return viewType;
    }

    @Override
    public int getItemCount() {
        if (viewType == TYPE_CHILD) {
            // One selector row for all children, or no row at all, so an empty spinner is never
            // shown.
            return childList.isEmpty() ? 0 : 1;
        } else if (viewType == TYPE_ANALYSIS) {
            // The analysis row is shown even before data arrives, so the chart can show its
            // no-data text.
            return 1;
        }
        // Any other type, TYPE_SUBJECT included, gets one row per subject entry.
        return subjectList.size();
    }

    @NonNull
    @Override
    public ParentStatisticsViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        int layout;
        if (viewType == TYPE_CHILD) {
            layout = R.layout.layout_homework_statistics_child_item;
        } else if (viewType == TYPE_ANALYSIS) {
            layout = R.layout.layout_homework_statistics_analysis_item;
        } else {
            // The same count row layout that HomeworkStatisticsAdapter uses for its data rows.
            layout = R.layout.layout_homework_statistics_data_item;
        }
        return new ParentStatisticsViewHolder(LayoutInflater.from(parent.getContext()).inflate(layout, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ParentStatisticsViewHolder holder, int position) {
        if (viewType == TYPE_CHILD) {
            // A new spinner adapter is built on each bind, so the spinner always shows the current
            // childList.
            final ChildSpinnerAdapter spinnerAdapter = new ChildSpinnerAdapter(activity, childList);
            holder.spinnerChild.setAdapter(spinnerAdapter);
            holder.spinnerChild.setOnItemSelectedListener(new MaterialSpinner.OnItemSelectedListener() {
                @Override
                public void onItemSelected(MaterialSpinner view, int index, long id, Object item) {
                    // index is the spinner position, mapped back to the child entity through the
                    // same spinner adapter.
                    activity.onSelectedChild(index, spinnerAdapter.getItemEntity(index));
                }
            });
        } else if (viewType == TYPE_ANALYSIS) {
            holder.tvDate.setText(searchTime);
            // The activity handles the date tap itself as a View.OnClickListener.
            holder.layoutSearchTime.setOnClickListener(activity);
            // The chart shows this text when its data is set to null below.
            holder.pieChart.setNoDataText("暂无作业");
            // Stays 0 when there is no data, so the text then reads "共0次作业".
            int total = 0;
            if (analysisData != null && analysisData.getTypes() != null && !analysisData.getTypes().isEmpty()) {
                ArrayList<PieEntry> entries = new ArrayList<>();
                ArrayList<Integer> colors = new ArrayList<>();
                List<HomeworkStatisticsEntity> types = analysisData.getTypes();
                for (int i = 0; i < types.size(); i++) {
                    HomeworkStatisticsEntity type = types.get(i);
                    // For example, index 5 gives 5 % 5 = 0, which is the first color.
                    int color = COLORS[i % COLORS.length];
                    // The label joins the name and the count, so a type with count 3 is labeled
                    // with its name followed by " 3". The color is also attached as the entry's
                    // data.
                    entries.add(new PieEntry(type.getCount(), type.getName() + " " + type.getCount(), color));
                    colors.add(color);
                    total += type.getCount();
                }
                PieDataSet dataSet = new PieDataSet(entries, "");
                dataSet.setSliceSpace(0f);
                dataSet.setColors(colors);
                PieData data = new PieData(dataSet);
                // Hides the numbers on the slices, because each label already carries its count.
                data.setDrawValues(false);
                holder.pieChart.setData(data);
            } else {
                // Clears a chart left from earlier data, for example after switching to a month
                // with no homework types.
                holder.pieChart.setData(null);
            }
            // For example, types with counts 3 and 5 give "共8次作业".
            holder.tvCount.setText("共" + total + "次作业");
        } else {
            HomeworkStatisticsEntity entity = subjectList.get(position);
            holder.tvName.setText(entity.getName());
            holder.tvCount.setText(entity.getCount() + "次");
            // The same orange as the first pie color.
            holder.tvCount.setTextColor(Color.parseColor("#FF8400"));
            // The tag lets the activity's shared click handler read from the view which subject
            // was tapped.
            holder.itemView.setTag(entity);
            holder.itemView.setOnClickListener(activity);
        }
    }

    public static final class ParentStatisticsViewHolder extends RecyclerView.ViewHolder {
        MaterialSpinner spinnerChild;
        View layoutSearchTime;
        TextView tvDate;
        PieChart pieChart;
        TextView tvName;
        TextView tvCount;

        public ParentStatisticsViewHolder(View itemView) {
            super(itemView);
            spinnerChild = itemView.findViewById(R.id.spinner_child);
            layoutSearchTime = itemView.findViewById(R.id.layout_search_time);
            tvDate = itemView.findViewById(R.id.tv_date);
            pieChart = itemView.findViewById(R.id.pie_chart);
            tvName = itemView.findViewById(R.id.tv_name);
            tvCount = itemView.findViewById(R.id.tv_count);
        }
    }
}
