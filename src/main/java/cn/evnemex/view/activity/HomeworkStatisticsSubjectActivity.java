/*
 * Shows one subject's homework statistics for a month. A pull-to-refresh asks the presenter for
 * the analysis, the presenter returns it through setHomeworkSubjectInfo, and setRefreshFinish ends
 * the spinner. Load-more is off, so refresh is the only request path. The pie chart gets one slice
 * per homework type, coloured from a fixed palette.
 */
package cn.evnemex.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import cn.evnemex.R;
import cn.evnemex.base.BaseActivity;
import cn.evnemex.model.HomeworkStatisticsEntity;
import cn.evnemex.presenter.HomeworkStatisticsSubjectPresenter;

import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 单科作业统计(家长端): 本月该科目的作业数及各作业类型占比
 */
public class HomeworkStatisticsSubjectActivity extends BaseActivity<HomeworkStatisticsSubjectPresenter> {
    /**
     * Slice colours, reused in order when there are more types than colours.
     */
    private static final int[] COLORS = new int[]{0xFFFF8400, 0xFFE900FF, 0xFF00DE12, 0xFF00AFFF, 0xFFD8D9DA};

    private SmartRefreshLayout refreshLayout;
    private TextView tvSubject;
    private TextView tvDate;
    private TextView tvCount;
    private PieChart pieChart;

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_homework_statistics_subject;
    }

    @Override
    public HomeworkStatisticsSubjectPresenter newPresenter() {
        return new HomeworkStatisticsSubjectPresenter();
    }

    @Override
    public boolean isBindEventBus() {
        return false;
    }

    @Override
    public void initViewData(Intent intent, Bundle savedInstanceState) {
        titleBar.setTitleText("科目统计");
        refreshLayout = findViewById(R.id.refresh_layout);
        tvSubject = findViewById(R.id.tv_subject);
        tvDate = findViewById(R.id.tv_date);
        tvCount = findViewById(R.id.tv_count);
        pieChart = findViewById(R.id.pie_chart);
        pieChart.setNoDataText("暂无作业");
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout layout) {
                persenter.getHomeworkSubjectAnalysis();
            }
        });
        // The intent is handed to the presenter before autoRefresh starts the first request.
        persenter.handleIntent(intent);
        refreshLayout.autoRefresh();
    }

    public void setHomeworkSubjectInfo(HomeworkStatisticsEntity info, String date) {
        tvDate.setText(date);
        // The date always updates; with no info, the rest of the screen keeps what it showed
        // before.
        if (info == null) {
            return;
        }
        tvSubject.setText(info.getName());
        tvCount.setText("共" + info.getCount() + "次作业");
        List<HomeworkStatisticsEntity> types = info.getTypes();
        if (types != null && !types.isEmpty()) {
            ArrayList<PieEntry> entries = new ArrayList<>();
            ArrayList<Integer> colors = new ArrayList<>();
            for (int i = 0; i < types.size(); i++) {
                // Colours cycle by index, so with 7 types, types 5 and 6 reuse the first two
                // colours. Each slice's value is the type count, and its label is the name
                // followed by a space and the count; a type with count 4 ends in " 4".
                int color = COLORS[i % COLORS.length];
                entries.add(new PieEntry(types.get(i).getCount(), types.get(i).getName() + " " + types.get(i).getCount(), color));
                colors.add(color);
            }
            PieDataSet dataSet = new PieDataSet(entries, "");
            dataSet.setColors(colors);
            PieData data = new PieData(dataSet);
            // Values are not drawn on the slices because each label already carries the count.
            data.setDrawValues(false);
            pieChart.setData(data);
            pieChart.invalidate();
        } else {
            // Clearing removes the old slices, so the chart shows its no-data text instead of a
            // stale result.
            pieChart.clear();
        }
    }

    public void setRefreshFinish() {
        refreshLayout.finishRefresh();
    }
}
