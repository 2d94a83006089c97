/*
 * Shows the user's points as three sub-adapters stacked in one vlayout DelegateAdapter: a
 * statistics chart, a sticky title row with a month selector, and the record list. getData
 * requests the statistics and the first record page, and the presenter pushes results back through
 * the setters. Picking a month stores it on the presenter, updates the title row and asks the host
 * UserPointsActivity to refresh. Load-more is started from outside through startLoadMore, and its
 * end is reported back through setLoadFinish.
 */
package cn.evnemex.view.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.format.DateFormat;
import android.view.View;

import butterknife.BindView;

import cn.evnemex.R;
import cn.evnemex.base.BaseFragment;
import cn.evnemex.model.UserPointsRecordEntity;
import cn.evnemex.model.UserPointsStatisticsEntity;
import cn.evnemex.presenter.UserPointsDetailPresenter;
import cn.evnemex.view.activity.UserPointsActivity;
import cn.evnemex.view.adapter.UserPointsDetailAdapter;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.alibaba.android.vlayout.layout.StickyLayoutHelper;
import com.htt.framelibrary.log.KLog;
import com.jzxiang.pickerview.TimePickerDialog;
import com.jzxiang.pickerview.data.Type;
import com.jzxiang.pickerview.listener.OnDateSetListener;

import java.util.ArrayList;
import java.util.List;

public class UserPointsDetailFragment extends BaseFragment<UserPointsDetailPresenter> implements View.OnClickListener, OnDateSetListener {

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    private DelegateAdapter adapter;
    private UserPointsDetailAdapter chartAdapter;
    private UserPointsDetailAdapter titleAdapter;
    private UserPointsDetailAdapter itemAdapter;
    /**
     * Rebuilt on each showTimePickerDialog call; null until the picker is first opened.
     */
    private TimePickerDialog timePickerDialog = null;

    @Override
    public int getContentLayoutId() {
        return R.layout.fragment_points_detail;
    }

    @Override
    public boolean isBindEventBus() {
        return false;
    }

    @Override
    public void initViewData(Intent intent, Bundle savedInstanceState) {
        initRecyclerView();
        getData();
    }

    @Override
    public UserPointsDetailPresenter newPresenter() {
        return new UserPointsDetailPresenter();
    }

    private void initRecyclerView() {
        VirtualLayoutManager layoutManager = new VirtualLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        RecyclerView.RecycledViewPool viewPool = new RecyclerView.RecycledViewPool();
        // Caps the pool at five recycled views for view type 3.
        viewPool.setMaxRecycledViews(3, 5);
        recyclerView.setRecycledViewPool(viewPool);
        // The sub-adapters below are added in display order: chart, then sticky title, then
        // records.
        adapter = new DelegateAdapter(layoutManager, true);
        recyclerView.setAdapter(adapter);

        // view type 1: statistics chart
        chartAdapter = new UserPointsDetailAdapter(1, 1, new LinearLayoutHelper());
        adapter.addAdapter(chartAdapter);
        StickyLayoutHelper stickyLayoutHelper = new StickyLayoutHelper();
        stickyLayoutHelper.setBgColor(Color.WHITE);
        // view type 2: sticky title with month selector
        titleAdapter = new UserPointsDetailAdapter(2, 1, stickyLayoutHelper);
        // The fragment handles the title row's clicks in onClick, where only layout_search_month
        // opens the picker.
        titleAdapter.setOnClickTimeSelectListener(this);
        adapter.addAdapter(titleAdapter);
        // The record list starts empty and is filled by setUserPointsRecordList or extended by
        // addUserPointsRecordList.
        itemAdapter = new UserPointsDetailAdapter(new ArrayList<UserPointsRecordEntity>());
        adapter.addAdapter(itemAdapter);
    }

    public void setUserPointsRecordList(List<UserPointsRecordEntity> userPointsRecordList) {
        itemAdapter.setUserPointsRecordList(userPointsRecordList);
    }

    public void addUserPointsRecordList(List<UserPointsRecordEntity> userPointsRecordList) {
        itemAdapter.addUserPointsRecordList(userPointsRecordList);
    }

    public void setUserPointsStatisticsData(List<UserPointsStatisticsEntity> statisticsDataList) {
        KLog.i("设置图表统计数据...");
        chartAdapter.setUserPointsStatisticsData(statisticsDataList);
    }

    /**
     * Load-more state belongs to the host activity; hosts other than UserPointsActivity get no
     * call.
     */
    public void setLoadFinish(boolean isSetNoMoreData) {
        if (getActivity() instanceof UserPointsActivity) {
            ((UserPointsActivity) getActivity()).setLoadMoreFinish(isSetNoMoreData);
        }
    }

    /**
     * Uses the page number kept by the presenter, not a counter in a view.
     */
    public void startLoadMore() {
        // 2: load-more request
        persenter.getUserPointsDetailList(2, persenter.getPageNumber());
    }

    @Override
    public void onClick(View v) {
        // Any other clicked id is ignored.
        switch (v.getId()) {
            case R.id.layout_search_month:
                showTimePickerDialog();
                break;
        }
    }

    public void showTimePickerDialog() {
        // The picker spans the last 365 days up to now. 1000*60*60*24 is 86,400,000 and fits in an
        // int, and multiplying by 365L makes the product a long, 31,536,000,000, which would
        // overflow an int. The picker opens on the presenter's stored time and shows only the year
        // and month wheels.
        timePickerDialog = new TimePickerDialog.Builder()
                .setCallBack(this)
                .setCancelStringId("关闭")
                .setSureStringId("确定")
                .setTitleStringId("选择时间")
                .setYearText("年")
                .setMonthText("月")
                .setCyclic(false)
                .setMinMillseconds(System.currentTimeMillis() - 1000 * 60 * 60 * 24 * 365L)
                .setMaxMillseconds(System.currentTimeMillis())
                .setCurrentMillseconds(persenter.getDateTime())
                .setThemeColor(getResources().getColor(R.color.colorPrimary))
                .setType(Type.YEAR_MONTH)
                .setWheelItemTextNormalColor(getResources().getColor(R.color.timetimepicker_default_text_color))
                .setWheelItemTextSelectorColor(getResources().getColor(R.color.colorPrimary))
                .setWheelItemTextSize(14)
                .build();
        // Shown through the child fragment manager under the tag year_month.
        timePickerDialog.show(getChildFragmentManager(), "year_month");
    }

    @Override
    public void onDateSet(TimePickerDialog timePickerView, long millseconds) {
        // Formats the chosen time as a four-digit year, a dash and a two-digit month, the form
        // stored on the presenter and shown in the title row.
        String dveDay = DateFormat.format("yyyy-MM", millseconds).toString();
        KLog.i("date:" + dveDay);
        // Date and time are stored before autoRefresh so that a refresh started by the activity
        // reads the new month; the millisecond value is also where the picker starts the next time
        // it opens.
        persenter.setDate(dveDay);
        persenter.setDateTime(millseconds);
        titleAdapter.setUserPointsSearchDate(dveDay);
        if (getActivity() instanceof UserPointsActivity) {
            ((UserPointsActivity) getActivity()).autoRefresh();
        }
    }

    /**
     * Two separate requests: statistics for the chart, then the first record page with page 0.
     */
    public void getData() {
        persenter.getUserPointsData();
        // 1: refresh request
        persenter.getUserPointsDetailList(1, 0);
    }
}
