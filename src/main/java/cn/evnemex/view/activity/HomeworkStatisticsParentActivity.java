/*
 * Shows homework statistics for one selected child as three stacked sections: a child picker, an
 * analysis block and a per-subject list. Pull-to-refresh calls the presenter's
 * getHomeworkStatisticsInfo(), and the public setters are where section data and the end of a
 * refresh come in. Choosing a child, or a month different from the current one, stores the choice
 * on the presenter, blanks the analysis and subject sections, and refreshes. A tap on a subject
 * row opens the subject detail screen with that row's entity, the child's ORGID and the search
 * month.
 */
package cn.evnemex.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.view.View;

import butterknife.BindView;

import cn.evnemex.R;
import cn.evnemex.base.BaseActivity;
import cn.evnemex.model.ChildEntity;
import cn.evnemex.model.HomeworkStatisticsEntity;
import cn.evnemex.presenter.HomeworkStatisticsParentPresenter;
import cn.evnemex.view.adapter.ChildSpinnerAdapter;
import cn.evnemex.view.adapter.HomeworkParentStatisticsAdapter;
import cn.evnemex.view.widget.RefreshRecyclerView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.blankj.utilcode.util.ActivityUtils;
import com.htt.framelibrary.log.KLog;
import com.jzxiang.pickerview.TimePickerDialog;
import com.jzxiang.pickerview.data.Type;
import com.jzxiang.pickerview.listener.OnDateSetListener;

import java.util.List;

/**
 * Description: 家长作业统计分析
 */
public class HomeworkStatisticsParentActivity extends BaseActivity<HomeworkStatisticsParentPresenter>
        implements ChildSpinnerAdapter.OnSelectedChildListener, View.OnClickListener,
                    OnDateSetListener {

    @BindView(R.id.refresh_recycler_view)
    RefreshRecyclerView refreshRecyclerView;

    /**
     * The three sections are the same adapter class built with different arguments, and each is
     * handed this activity.
     */
    private HomeworkParentStatisticsAdapter childAdapter;
    private HomeworkParentStatisticsAdapter analysisAdapter;
    private HomeworkParentStatisticsAdapter subjectAdapter;

    private TimePickerDialog timePickerDialog = null;

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_homework_statistics_parent;
    }

    @Override
    public boolean isBindEventBus() {
        return false;
    }

    @Override
    public void initViewData(Intent intent, Bundle savedInstanceState) {
        titleBar.setTitleText("作业统计");

        initRefreshRecyclerView();

        // Starts the first fetch through the listener set in initRefreshRecyclerView.
        refreshRecyclerView.autoRefresh();
    }

    @Override
    public HomeworkStatisticsParentPresenter newPresenter() {
        return new HomeworkStatisticsParentPresenter();
    }

    private void initRefreshRecyclerView() {
        // Load-more is off, so data arrives only through refresh.
        refreshRecyclerView.getRefreshLayout().setEnableLoadMore(false);
        VirtualLayoutManager virtualLayoutManager = new VirtualLayoutManager(this);
        refreshRecyclerView.setLayoutManager(virtualLayoutManager);


        refreshRecyclerView.setOnRefreshLoadMoreListener(new RefreshRecyclerView.OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh() {
                persenter.getHomeworkStatisticsInfo();
            }

            @Override
            public void onLoadMore() {

            }
        });

        // Sections appear in the order added: child picker, analysis, subjects.
        DelegateAdapter adapter = new DelegateAdapter(virtualLayoutManager, true);
        refreshRecyclerView.setAdapter(adapter);

        childAdapter = new HomeworkParentStatisticsAdapter(this);
        adapter.addAdapter(childAdapter);
        analysisAdapter = new HomeworkParentStatisticsAdapter(2,
                this);
        adapter.addAdapter(analysisAdapter);
        subjectAdapter = new HomeworkParentStatisticsAdapter(3,
                this);
        adapter.addAdapter(subjectAdapter);
    }


    public void setChildList(List<ChildEntity> children) {
        childAdapter.setChildList(children);
    }

    /**
     * Only stops the refresh animation; no hasMore state is passed.
     */
    public void setRefreshFinish() {
        refreshRecyclerView.setRefreshFinish();
    }

    public void setStatisticsAnalysisData(HomeworkStatisticsEntity entity, String searchTime) {
        analysisAdapter.setAnalysisData(entity, searchTime);
    }

    public void setStatisticsSubjectData(List<HomeworkStatisticsEntity> subjectList) {
        subjectAdapter.setSubjectData(subjectList);
    }

    /**
     * Allows picks from 365 days before now up to now, opening on the presenter's stored millis,
     * which onDateSet updates only when the month changes.
     */
    public void showTimePickerDialog() {
        timePickerDialog = new TimePickerDialog.Builder()
                .setCallBack(this)
                .setCancelStringId("关闭")
                .setSureStringId("确定")
                .setTitleStringId("选择时间")
                .setYearText("年")
                .setMonthText("月")
                .setCyclic(false)
                .setMinMillseconds(System.currentTimeMillis() - 31536000000L)
                .setMaxMillseconds(System.currentTimeMillis())
                .setCurrentMillseconds(persenter.getSearchTimeValue())
                .setThemeColor(getResources().getColor(R.color.colorPrimary))
                .setType(Type.YEAR_MONTH)
                .setWheelItemTextNormalColor(getResources().getColor(R.color.timetimepicker_default_text_color))
                .setWheelItemTextSelectorColor(getResources().getColor(R.color.colorPrimary))
                .setWheelItemTextSize(14)
                .build();
        timePickerDialog.show(getSupportFragmentManager(), "year_month");
    }

    /**
     * Blanks the old child's sections first, passing the current month with the null analysis,
     * then stores the child and reloads for it.
     */
    @Override
    public void onSelectedChild(int position, ChildEntity child) {

        analysisAdapter.setAnalysisData(null, persenter.getSearchTime());
        subjectAdapter.setSubjectData(null);

        persenter.setSelectedChild(child);
        refreshRecyclerView.autoRefresh();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_search_time:
                showTimePickerDialog();
                break;
            case R.id.layout_subject_item:
                Object object = v.getTag();
                // Only a HomeworkStatisticsEntity tag opens the detail screen; a missing or other
                // tag does nothing.
                if(object!=null && object instanceof HomeworkStatisticsEntity) {
                    Intent subjectIntent = new Intent(this, HomeworkStatisticsSubjectActivity.class);
                    subjectIntent.putExtra("subject", (HomeworkStatisticsEntity) object);
                    // The class id extra is the selected child's ORGID as a String; a null
                    // selected child would throw here.
                    subjectIntent.putExtra("classid", String.valueOf(persenter.getSelectedChild().getORGID()));
                    subjectIntent.putExtra("date", persenter.getSearchTime());
                    ActivityUtils.startActivity(subjectIntent);
                }
                break;
        }
    }

    @Override
    public void onDateSet(TimePickerDialog timePickerView, long millseconds) {
        String dateStr = DateFormat.format("yyyy-MM", millseconds).toString();
        KLog.i("date:"+dateStr);
        // Only a changed month updates the presenter and blanks the sections; picking the same
        // month still refreshes with the existing filter.
        if(!dateStr.equals(persenter.getSearchTime())) {
            persenter.setSearchTime(dateStr);
            persenter.setSearchTimeValue(millseconds);
            analysisAdapter.setAnalysisData(null, persenter.getSearchTime());
            subjectAdapter.setSubjectData(null);
        }
        refreshRecyclerView.autoRefresh();
    }
}
