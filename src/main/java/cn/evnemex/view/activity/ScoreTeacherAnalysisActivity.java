/*
 * Detail screen for one student's score analysis, built as a stack of sub-adapters in one
 * DelegateAdapter: a batch header, a six-column subject grid, a variable set of analysis-group
 * adapters and a statistics chart at the end. Each refresh calls persenter.getScoreAnalysisInfo,
 * and the results come back through setScoreBatch, setScoreSubject, addScoreAnalysisInfo and
 * setScoreStatistics. persenter holds the selected batch and subject ids and their indexes, and
 * the selection callbacks update them and then refresh. Text sent from the comment input goes to
 * persenter.addScoreAnalysisComment.
 */
package cn.evnemex.view.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import cn.evnemex.R;
import cn.evnemex.base.BaseActivity;
import cn.evnemex.model.ScoreRecordAnalysisEntity;
import cn.evnemex.presenter.ScoreTeacherAnalysisPresenter;
import cn.evnemex.util.RxClickUtil;
import cn.evnemex.view.adapter.ScoreAnalysisDetailAdapter;
import cn.evnemex.view.dialog.LoadingDialog;
import cn.evnemex.view.widget.RefreshRecyclerView;
import cn.evnemex.view.widget.UserCommentInputView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.alibaba.android.vlayout.layout.GridLayoutHelper;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.github.mikephil.charting.data.PieData;

import java.util.ArrayList;
import java.util.List;

/**
 * Describe: 老师端成绩分析详情页
 */
public class ScoreTeacherAnalysisActivity extends BaseActivity<ScoreTeacherAnalysisPresenter> implements ScoreAnalysisDetailAdapter.OnSelectedScoreBatchListener, ScoreAnalysisDetailAdapter.OnSelectedSubjectListener, UserCommentInputView.OnSendTextListener {

    @BindView(R.id.refresh_recycler_view)
    RefreshRecyclerView refreshRecyclerView;
    private ScoreAnalysisDetailAdapter scoreBatchAdapter;
    private ScoreAnalysisDetailAdapter scoreSubjectAdapter;
    private ScoreAnalysisDetailAdapter statisticsAdapter;
    private List<DelegateAdapter.Adapter> scoreAnalysisAdapterList;
    private DelegateAdapter adapter;
    private LoadingDialog loadingDialog;
    private UserCommentInputView inputView;


    /**
     * The three extras reach persenter through getIntentData. initAdapters also reads studentInfo
     * directly for the batch header.
     */
    public static void startScoreTeacherAnalysis(Context context, long orgId, long empId, String studentInfo) {
        Intent intent = new Intent(context, ScoreTeacherAnalysisActivity.class);
        intent.putExtra("orgId", orgId);
        intent.putExtra("empId", empId);
        intent.putExtra("studentInfo", studentInfo);
        ActivityUtils.startActivity(intent);
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_score_analysis_detail;
    }


    @Override
    public void initViewData(Intent intent, Bundle savedInstanceState) {
        titleBar.setTitleText("成绩分析详情");
        // The list and its adapters must exist before any results arrive. The intent goes to
        // persenter before autoRefresh so the first load can use it.
        initRefreshRecyclerView();
        initCommentInputView();
        persenter.getIntentData(intent);
        autoRefresh();
    }

    @Override
    public boolean isBindEventBus() {
        return false;
    }

    @Override
    public ScoreTeacherAnalysisPresenter newPresenter() {
        return new ScoreTeacherAnalysisPresenter();
    }

    @Override
    public void setEventListener() {
        super.setEventListener();
        // Tapping the comment area opens the comment input view.
        RxClickUtil.handleViewClick(findViewById(R.id.layout_comment), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                inputView.showCommentInputView();
            }
        });
    }

    private void initCommentInputView() {
        inputView = findViewById(R.id.comment_input);
        inputView.setInputHintText("请输入点评内容");
        inputView.setOnSendTextListener(this);
    }

    private void initRefreshRecyclerView() {
        // Only pull-to-refresh is used; load-more is off and onLoadMore is empty.
        refreshRecyclerView.getRefreshLayout().setEnableLoadMore(false);
        VirtualLayoutManager layoutManager = new VirtualLayoutManager(this);
        refreshRecyclerView.setLayoutManager(layoutManager);
        RecyclerView.RecycledViewPool viewPool = new RecyclerView.RecycledViewPool();
        viewPool.setMaxRecycledViews(2, 5);
        refreshRecyclerView.getRecyclerView().setRecycledViewPool(viewPool);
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
        // initAdapters adds the batch, subject and statistics adapters at positions 0, 1 and 2.
        // Analysis-group adapters are later inserted at position 2, which pushes statistics to the
        // end.
        initAdapters();
    }


    private void initAdapters() {
        //1.成绩批次适配器
        scoreBatchAdapter = new ScoreAnalysisDetailAdapter(1, 0, new LinearLayoutHelper());
        // The header name is the studentInfo extra set by startScoreTeacherAnalysis.
        String studentName = getIntent().getStringExtra("studentInfo");
        scoreBatchAdapter.setStudentName(studentName);
        scoreBatchAdapter.setOnSelectedScoreBatchListener(this);
        adapter.addAdapter(scoreBatchAdapter);
        //2.科目适配器
        GridLayoutHelper layoutHelper = new GridLayoutHelper(6);
        int margin_h = SizeUtils.dp2px(12);
        int margin_v = SizeUtils.dp2px(10);
        layoutHelper.setMargin(margin_h, margin_v, margin_h, margin_v);
        layoutHelper.setVGap(SizeUtils.dp2px(6));
        layoutHelper.setHGap(SizeUtils.dp2px(5));
        layoutHelper.setAutoExpand(false);
        scoreSubjectAdapter = new ScoreAnalysisDetailAdapter(2, 0, layoutHelper);
        scoreSubjectAdapter.setOnSelectedSubjectListener(this);
        adapter.addAdapter(scoreSubjectAdapter);

        statisticsAdapter = new ScoreAnalysisDetailAdapter(6, 1, new LinearLayoutHelper());
        adapter.addAdapter(statisticsAdapter);
    }

    public void setScoreBatch(List<ScoreRecordAnalysisEntity.ScoreBatchEntity> scoreBatchList) {
        // The selected index from persenter keeps the current batch marked in the header after
        // each refresh.
        scoreBatchAdapter.setScoreBatchData(scoreBatchList, persenter.getStudentName(), persenter.getBatchSelectedIndex());
    }

    public void setScoreSubject(List<ScoreRecordAnalysisEntity.SubjectScoreEntity> scoreSubjectList) {
        // A null list becomes an empty one so the adapter always receives a list.
        if (scoreSubjectList == null) scoreSubjectList = new ArrayList<>();
        scoreSubjectAdapter.setScoreSubjectData(scoreSubjectList, persenter.getSubjectSelectedIndex());
    }

    public void addScoreAnalysisInfo(List<ScoreRecordAnalysisEntity.ScoreAnalysisGroupEntity> analysisEntityList) {
        // With no groups, the adapters from the previous load are removed so stale analysis does
        // not stay on screen.
        if (analysisEntityList == null || analysisEntityList.isEmpty()) {
            if (scoreAnalysisAdapterList != null && !scoreAnalysisAdapterList.isEmpty()) {
                adapter.removeAdapters(scoreAnalysisAdapterList);
                scoreAnalysisAdapterList.clear();
            }
            return;
        }
        // Otherwise the previous group adapters are removed before rebuilding, so repeated
        // refreshes never stack duplicates.
        if (scoreAnalysisAdapterList == null) {
            scoreAnalysisAdapterList = new ArrayList<>();
        } else if (!scoreAnalysisAdapterList.isEmpty()) {
            adapter.removeAdapters(scoreAnalysisAdapterList);
            scoreAnalysisAdapterList.clear();
        }
        // Each group adds a header adapter, followed by an option adapter when the group has
        // options. Example: groups [g1 with 3 options, g2 with none] yield header g1, an option
        // adapter of 3 items, then header g2.
        for (ScoreRecordAnalysisEntity.ScoreAnalysisGroupEntity entity : analysisEntityList) {
            ScoreAnalysisDetailAdapter analysisDetailAdapter = new ScoreAnalysisDetailAdapter(3, 1, new LinearLayoutHelper(), entity);
            scoreAnalysisAdapterList.add(analysisDetailAdapter);
            List<ScoreRecordAnalysisEntity.ScoreAnalysisOptionEntity> optionEntityList = entity.getOptions();
            if (optionEntityList != null && !optionEntityList.isEmpty()) {
                LinearLayoutHelper layoutHelper3 = new LinearLayoutHelper();
                layoutHelper3.setMarginBottom(SizeUtils.dp2px(10f));
                layoutHelper3.setMarginTop(SizeUtils.dp2px(10f));
                layoutHelper3.setDividerHeight(SizeUtils.dp2px(8f));
                // Group id "1" selects type 4 for its options and any other id selects type 5. The
                // item count equals the number of options.
                int type = "1".equals(entity.getGroupId()) ? 4 : 5;
                ScoreAnalysisDetailAdapter optionDetailAdapter = new ScoreAnalysisDetailAdapter(type, optionEntityList.size(), layoutHelper3, optionEntityList);
                scoreAnalysisAdapterList.add(optionDetailAdapter);
            }
        }
        // All group adapters go in at index 2, after batch and subject and before statistics.
        adapter.addAdapters(2, scoreAnalysisAdapterList);

    }


    public void setScoreStatistics(PieData pieData) {
        statisticsAdapter.setData(pieData, 1);
    }


    public void setRefreshFinish() {
        refreshRecyclerView.setRefreshFinish();
    }

    @Override
    public void onSelectedScoreBatch(int selectedPosition, long selectBatchId) {
        // A new batch resets the subject id and index to 0 so the next load is not filtered by a
        // subject from the previous batch.
        persenter.setBatchId(selectBatchId);
        persenter.setSubjectId(0L);
        persenter.setSubjectSelectedIndex(0);
        persenter.setBatchSelectedIndex(selectedPosition);
        refreshRecyclerView.autoRefresh();
    }

    @Override
    public void onSelectedSubject(int selectedPosition, long selectSubjectId) {
        // A subject change keeps the current batch and only updates the subject before refreshing.
        persenter.setSubjectId(selectSubjectId);
        persenter.setSubjectSelectedIndex(selectedPosition);
        refreshRecyclerView.autoRefresh();
    }

    @Override
    public void onBackPressed() {
        back();
    }

    public void showLoadingDialog(String msg) {
        // The dialog is created on first use and then reused. Dismissing before any show does
        // nothing.
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this);
        }
        loadingDialog.showLoadingDialog(msg);
    }

    public void dismissLoadingDialog() {
        if (loadingDialog != null) {
            loadingDialog.dismissLoadingDialog();
        }
    }

    public void autoRefresh() {
        refreshRecyclerView.autoRefresh();
    }


    @Override
    public void onSendText(String msg) {
        persenter.addScoreAnalysisComment(msg);
    }

    public void showLoadEmpty(String msg) {
        refreshRecyclerView.setLoadResultEmpty(msg);
    }

    public void showLoadContent() {
        refreshRecyclerView.setShowLoadContent();
    }


    public void showLoadError(String msg) {
        // getItemCount spans all sub-adapters. The statistics adapter always holds its fixed item,
        // so it is left out. The error view appears only when nothing else is shown, so existing
        // content stays visible.
        if (adapter.getItemCount() - statisticsAdapter.getItemCount() == 0) {
            refreshRecyclerView.setLoadResultError(msg);
        }
    }
}
