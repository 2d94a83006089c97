/*
 * Builds one vlayout list out of stacked ScoreAnalysisDetailAdapter sections, in this order: exam
 * batches, subjects in a six-column grid, a varying run of analysis-group sections, then the
 * score-distribution chart. A pull-to-refresh asks the presenter for analysis data, and setter
 * methods push batches, subjects, groups and pie data into their sections. Choosing a child, batch
 * or subject stores the choice in the presenter and triggers autoRefresh. All reloading therefore
 * goes through the single onRefresh path. Choosing a batch also resets the subject to id 0 and
 * index 0.
 */
package cn.evnemex.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;

import cn.evnemex.R;
import cn.evnemex.base.BaseActivity;
import cn.evnemex.model.ChildEntity;
import cn.evnemex.model.ScoreRecordAnalysisEntity;
import cn.evnemex.presenter.ScoreParentAnalysisPresenter;
import cn.evnemex.view.adapter.ChildSpinnerAdapter;
import cn.evnemex.view.adapter.ScoreAnalysisDetailAdapter;
import cn.evnemex.view.widget.RefreshRecyclerView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.alibaba.android.vlayout.layout.GridLayoutHelper;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.blankj.utilcode.util.SizeUtils;
import com.github.mikephil.charting.data.PieData;
import com.jaredrummler.materialspinner.MaterialSpinner;

import java.util.ArrayList;
import java.util.List;

/**
 * 家长端成绩分析: 选择孩子, 显示其考试批次、各科成绩、分析和班级成绩分布
 */
public class ScoreParentAnalysisActivity extends BaseActivity<ScoreParentAnalysisPresenter> implements ScoreAnalysisDetailAdapter.OnSelectedScoreBatchListener, ScoreAnalysisDetailAdapter.OnSelectedSubjectListener {

    private MaterialSpinner spinner;
    private RefreshRecyclerView refreshRecyclerView;
    private ChildSpinnerAdapter childAdapter;
    private ScoreAnalysisDetailAdapter scoreBatchAdapter;
    private ScoreAnalysisDetailAdapter scoreSubjectAdapter;
    private ScoreAnalysisDetailAdapter statisticsAdapter;
    /**
     * Analysis-group adapters currently in the list, kept so the next call can remove them as one
     * block.
     */
    private List<DelegateAdapter.Adapter> scoreAnalysisAdapterList = new ArrayList<>();
    private DelegateAdapter adapter;

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_score_parent_analysis;
    }

    @Override
    public ScoreParentAnalysisPresenter newPresenter() {
        return new ScoreParentAnalysisPresenter();
    }

    @Override
    public boolean isBindEventBus() {
        return false;
    }

    @Override
    public void initViewData(Intent intent, Bundle savedInstanceState) {
        titleBar.setTitleText("成绩分析");
        spinner = findViewById(R.id.spinner);
        refreshRecyclerView = findViewById(R.id.refresh_recycler_view);
        spinner.setGravity(Gravity.CENTER);
        spinner.setOnItemSelectedListener(new MaterialSpinner.OnItemSelectedListener() {
            @Override
            public void onItemSelected(MaterialSpinner view, int position, long id, Object item) {
                // childAdapter is created in setChildList. A position with no entity skips the
                // reload.
                ChildEntity child = childAdapter.getItemEntity(position);
                if (child != null) {
                    persenter.setSelectedChild(child);
                    refreshRecyclerView.autoRefresh();
                }
            }
        });
        initRefreshRecyclerView();
        refreshRecyclerView.autoRefresh();
    }

    private void initRefreshRecyclerView() {
        // The whole page reloads at once, so paging is turned off.
        refreshRecyclerView.getRefreshLayout().setEnableLoadMore(false);
        VirtualLayoutManager layoutManager = new VirtualLayoutManager(this);
        refreshRecyclerView.setLayoutManager(layoutManager);
        RecyclerView.RecycledViewPool viewPool = new RecyclerView.RecycledViewPool();
        // A dedicated pool keeps up to 5 recycled views of view type 2.
        viewPool.setMaxRecycledViews(2, 5);
        refreshRecyclerView.getRecyclerView().setRecycledViewPool(viewPool);
        // true = hasConsistItemType. Sub-adapter view types are shared across sections, so views
        // of the same type can be recycled between them.
        adapter = new DelegateAdapter(layoutManager, true);
        refreshRecyclerView.setAdapter(adapter);
        refreshRecyclerView.setOnRefreshLoadMoreListener(new RefreshRecyclerView.OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh() {
                persenter.getScoreAnalysisInfo();
            }

            @Override
            public void onLoadMore() {
            }
        });
        // 考试批次、科目、(分析分组)、成绩分布, 顺序同老师端
        scoreBatchAdapter = new ScoreAnalysisDetailAdapter(1, 0, new LinearLayoutHelper());
        // Section type 1 starts with 0 items. setScoreBatch fills it later.
        scoreBatchAdapter.setOnSelectedScoreBatchListener(this);
        adapter.addAdapter(scoreBatchAdapter);
        GridLayoutHelper layoutHelper = new GridLayoutHelper(6);
        int margin_h = SizeUtils.dp2px(12);
        int margin_v = SizeUtils.dp2px(10);
        layoutHelper.setMargin(margin_h, margin_v, margin_h, margin_v);
        layoutHelper.setVGap(SizeUtils.dp2px(6));
        layoutHelper.setHGap(SizeUtils.dp2px(5));
        // With auto-expand off, a short last row keeps items at column width instead of stretching
        // them.
        layoutHelper.setAutoExpand(false);
        scoreSubjectAdapter = new ScoreAnalysisDetailAdapter(2, 0, layoutHelper);
        scoreSubjectAdapter.setOnSelectedSubjectListener(this);
        adapter.addAdapter(scoreSubjectAdapter);
        // Chart section, type 6 with a single item. It stays last because analysis groups are
        // inserted at index 2, ahead of it.
        statisticsAdapter = new ScoreAnalysisDetailAdapter(6, 1, new LinearLayoutHelper());
        adapter.addAdapter(statisticsAdapter);
    }

    public void setChildList(List<ChildEntity> childList) {
        // With exactly one child the drop-down arrow is removed, since there is nothing to switch
        // to. An empty list keeps the arrow.
        if (childList.size() == 1) {
            spinner.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        }
        childAdapter = new ChildSpinnerAdapter(this, childList);
        spinner.setAdapter(childAdapter);
    }

    public void setScoreBatch(List<ScoreRecordAnalysisEntity.ScoreBatchEntity> scoreBatchList) {
        // The presenter's stored batch index is passed back in, so the highlighted batch survives
        // each reload.
        scoreBatchAdapter.setScoreBatchData(scoreBatchList, persenter.getStudentName(), persenter.getBatchSelectedIndex());
    }

    public void setScoreSubject(List<ScoreRecordAnalysisEntity.SubjectScoreEntity> scoreSubjectList) {
        // Null is treated as empty, so the grid is cleared rather than left showing the previous
        // batch's subjects.
        if (scoreSubjectList == null) scoreSubjectList = new ArrayList<>();
        scoreSubjectAdapter.setScoreSubjectData(scoreSubjectList, persenter.getSubjectSelectedIndex());
    }

    public void addScoreAnalysisInfo(List<ScoreRecordAnalysisEntity.ScoreAnalysisGroupEntity> analysisEntityList) {
        // Old group sections are removed first, so repeated refreshes do not pile up duplicates.
        if (!scoreAnalysisAdapterList.isEmpty()) {
            adapter.removeAdapters(scoreAnalysisAdapterList);
            scoreAnalysisAdapterList.clear();
        }
        // A null or empty result leaves the list with no analysis sections.
        if (analysisEntityList == null || analysisEntityList.isEmpty()) {
            return;
        }
        // Each group adds a one-item type-3 header section, then an option section with one item
        // per option if it has options. Example: group A with groupId "1" and 3 options, and group
        // B with none, gives [type 3, type 4 (3 items), type 3].
        for (ScoreRecordAnalysisEntity.ScoreAnalysisGroupEntity entity : analysisEntityList) {
            scoreAnalysisAdapterList.add(new ScoreAnalysisDetailAdapter(3, 1, new LinearLayoutHelper(), entity));
            List<ScoreRecordAnalysisEntity.ScoreAnalysisOptionEntity> optionEntityList = entity.getOptions();
            if (optionEntityList != null && !optionEntityList.isEmpty()) {
                LinearLayoutHelper optionHelper = new LinearLayoutHelper();
                optionHelper.setMarginBottom(SizeUtils.dp2px(10f));
                optionHelper.setMarginTop(SizeUtils.dp2px(10f));
                optionHelper.setDividerHeight(SizeUtils.dp2px(8f));
                // groupId "1" maps to type 4. Any other id, including null, maps to type 5.
                int type = "1".equals(entity.getGroupId()) ? 4 : 5;
                scoreAnalysisAdapterList.add(new ScoreAnalysisDetailAdapter(type, optionEntityList.size(), optionHelper, optionEntityList));
            }
        }
        // Index 2 places the groups after the batch section (0) and the subject section (1), and
        // before the chart.
        adapter.addAdapters(2, scoreAnalysisAdapterList);
    }

    public void setScoreStatistics(PieData pieData) {
        // Chart section with exactly 1 item.
        statisticsAdapter.setData(pieData, 1);
    }

    public void setRefreshFinish() {
        refreshRecyclerView.setRefreshFinish();
    }

    public void showLoadContent() {
        refreshRecyclerView.setShowLoadContent();
    }

    public void showLoadEmpty(String msg) {
        refreshRecyclerView.setLoadResultEmpty(msg);
    }

    public void showLoadError(String msg) {
        // The error page appears only when no rows exist besides the chart. Example: 1 row in
        // total and 1 chart row gives 0, so the error shows. Otherwise the loaded content stays
        // and the message is not shown.
        if (adapter.getItemCount() - statisticsAdapter.getItemCount() == 0) {
            refreshRecyclerView.setLoadResultError(msg);
        }
    }

    @Override
    public void onSelectedScoreBatch(int selectedPosition, long selectBatchId) {
        persenter.setBatchId(selectBatchId);
        persenter.setSubjectId(0L);
        persenter.setSubjectSelectedIndex(0);
        persenter.setBatchSelectedIndex(selectedPosition);
        refreshRecyclerView.autoRefresh();
    }

    @Override
    public void onSelectedSubject(int selectedPosition, long selectSubjectId) {
        // The batch is kept. Only the subject changes before reloading.
        persenter.setSubjectId(selectSubjectId);
        persenter.setSubjectSelectedIndex(selectedPosition);
        refreshRecyclerView.autoRefresh();
    }
}
