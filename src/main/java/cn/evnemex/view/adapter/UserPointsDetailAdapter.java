/*
 * Builds one section of the points detail page on a vlayout DelegateAdapter, with the section kind
 * fixed by the viewType given to the constructor. Kind 1 is a pie chart of points by item, kind 2
 * is a header showing the searched month that forwards clicks to a listener, and kind 3 is the
 * list of point records. Each instance reports its own kind for every position, so a page stacks
 * several instances, and its setters swap in new data and refresh.
 */
package cn.evnemex.view.adapter;

import android.graphics.Color;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.evnemex.R;
import cn.evnemex.model.UserPointsRecordEntity;
import cn.evnemex.model.UserPointsStatisticsEntity;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 积分明细的各部分: 1 按项目统计的饼图, 2 月份选择标题, 3 积分记录
 */
public class UserPointsDetailAdapter extends DelegateAdapter.Adapter<BaseHolder> {

    /**
     * Six ARGB slice colors; with more items than colors, the chart reuses them in order.
     */
    private static final List<Integer> CHART_COLORS = Arrays.asList(
            0xFF4FC3F7, 0xFFFFB74D, 0xFF81C784, 0xFFE57373, 0xFFBA68C8, 0xFF90A4AE);

    private final int viewType;
    /**
     * Row count for the chart and header kinds; record sections ignore it and use the size of the
     * record list.
     */
    private final int count;
    private final LayoutHelper layoutHelper;

    private List<UserPointsStatisticsEntity> statisticsList = new ArrayList<>();
    private List<UserPointsRecordEntity> recordList = new ArrayList<>();
    /**
     * Defaults to the current month as yyyy-MM and stays in the header until
     * setUserPointsSearchDate replaces it.
     */
    private String searchDate = DateFormat.format("yyyy-MM", System.currentTimeMillis()).toString();
    private View.OnClickListener onClickTimeSelectListener;

    public UserPointsDetailAdapter(int viewType, int count, LayoutHelper layoutHelper) {
        this.viewType = viewType;
        this.count = count;
        this.layoutHelper = layoutHelper;
    }

    /**
     * 积分记录
     */
    public UserPointsDetailAdapter(ArrayList<UserPointsRecordEntity> recordList) {
        // Makes a record section, kind 3 with a plain linear layout, so the count of 0 is never
        // read.
        this(3, 0, new LinearLayoutHelper());
        this.recordList = recordList;
    }

    public void setOnClickTimeSelectListener(View.OnClickListener onClickTimeSelectListener) {
        this.onClickTimeSelectListener = onClickTimeSelectListener;
    }

    public void setUserPointsSearchDate(String searchDate) {
        this.searchDate = searchDate;
        notifyDataSetChanged();
    }

    public void setUserPointsStatisticsData(List<UserPointsStatisticsEntity> statisticsList) {
        this.statisticsList = statisticsList;
        notifyDataSetChanged();
    }

    public void setUserPointsRecordList(List<UserPointsRecordEntity> recordList) {
        // Null becomes an empty list, so a record section then shows no rows.
        this.recordList = recordList != null ? recordList : new ArrayList<UserPointsRecordEntity>();
        notifyDataSetChanged();
    }

    public void addUserPointsRecordList(List<UserPointsRecordEntity> recordList) {
        this.recordList.addAll(recordList);
        notifyDataSetChanged();
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return layoutHelper;
    }

    @Override
    public int getItemViewType(int position) {
        return viewType;
    }

    @Override
    public int getItemCount() {
        // For example, kind 1 built with count 1 shows one chart, while kind 3 with 20 records
        // shows 20 rows.
        return viewType == 3 ? recordList.size() : count;
    }

    @Override
    public BaseHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        int layoutId;
        // This viewType comes from getItemViewType and is the section kind; anything other than 1
        // or 2 gets the record layout.
        if (viewType == 1) {
            layoutId = R.layout.item_points_chart;
        } else if (viewType == 2) {
            layoutId = R.layout.item_points_search_month;
        } else {
            layoutId = R.layout.item_points_record;
        }
        return new BaseHolder(LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false));
    }

    @Override
    public void onBindViewHolder(BaseHolder holder, int position) {
        if (viewType == 1) {
            PieChart pieChart = holder.getView(R.id.pie_chart);
            pieChart.setNoDataText("暂无积分");
            List<PieEntry> entries = new ArrayList<>();
            for (UserPointsStatisticsEntity entity : statisticsList) {
                // Items with zero or negative points are left out of the chart.
                if (entity.getSCORE() > 0) {
                    entries.add(new PieEntry(entity.getSCORE(), entity.getITEMDESC(), entity));
                }
            }
            if (!entries.isEmpty()) {
                PieDataSet dataSet = new PieDataSet(entries, "积分统计");
                dataSet.setColors(CHART_COLORS);
                dataSet.setSliceSpace(1f);
                pieChart.setData(new PieData(dataSet));
            } else {
                // With no positive items the chart is cleared, so the no-data text set above is
                // shown instead.
                pieChart.clear();
            }
        } else if (viewType == 2) {
            View layoutSearchMonth = holder.getView(R.id.layout_search_month);
            ((TextView) holder.getView(R.id.tv_search_date)).setText(searchDate);
            layoutSearchMonth.setOnClickListener(onClickTimeSelectListener);
        } else {
            UserPointsRecordEntity entity = recordList.get(position);
            ((TextView) holder.getView(R.id.tv_points_desc)).setText(entity.getSCOREDESC());
            ((TextView) holder.getView(R.id.tv_points_time)).setText(entity.getCREATETIME());
            TextView tvScore = holder.getView(R.id.tv_points_score);
            double score = entity.getSCORE();
            // Positive scores get a plus sign, and formatScore drops a zero fraction, so 5.0 shows
            // +5, -3.0 shows -3 and 2.5 shows +2.5; gains are orange and the rest gray.
            tvScore.setText(score > 0 ? "+" + formatScore(score) : formatScore(score));
            tvScore.setTextColor(score > 0 ? 0xFFFF7043 : Color.GRAY);
        }
    }

    private static String formatScore(double score) {
        // When rint equals the value there is no fraction, so the long cast loses nothing: 12.0
        // gives 12 while 12.25 stays 12.25.
        return score == Math.rint(score) ? String.valueOf((long) score) : String.valueOf(score);
    }
}
