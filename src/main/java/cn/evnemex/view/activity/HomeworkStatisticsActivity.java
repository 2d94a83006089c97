/*
 * Shows homework statistics as one vertical list with two stacked sections: a sticky
 * class-and-month header above the statistics rows. Pull-to-refresh calls the presenter's
 * getData(), and the public setters are where header data, rows and the end of a refresh come in.
 * Picking a class in the header or a month in the title-bar picker stores the choice on the
 * presenter, empties the rows and refreshes. The selection state lives in the presenter, while the
 * adapters only display it.
 */
package cn.evnemex.view.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.format.DateFormat;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;

import cn.evnemex.R;
import cn.evnemex.base.BaseActivity;
import cn.evnemex.model.ClassEntity;
import cn.evnemex.model.HomeworkStatisticsEntity;
import cn.evnemex.presenter.HomeworkStatisticsPresenter;
import cn.evnemex.util.RxClickUtil;
import cn.evnemex.view.adapter.HomeworkStatisticsAdapter;
import cn.evnemex.view.widget.RecycleViewDivider;
import cn.evnemex.view.widget.RefreshRecyclerView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.alibaba.android.vlayout.layout.StickyLayoutHelper;
import com.blankj.utilcode.util.SizeUtils;
import com.htt.framelibrary.log.KLog;
import com.jzxiang.pickerview.TimePickerDialog;
import com.jzxiang.pickerview.data.Type;
import com.jzxiang.pickerview.listener.OnDateSetListener;

import java.util.List;

/**
 * Description: 作业统计分析界面
 */

public class HomeworkStatisticsActivity extends BaseActivity<HomeworkStatisticsPresenter>
        implements HomeworkStatisticsAdapter.OnSelectedClassListener,
                    View.OnClickListener, OnDateSetListener {

    @BindView(R.id.refresh_recycler_view)
    RefreshRecyclerView refreshRecyclerView;

    /**
     * Parent adapter that stacks its sub-adapters in the order they are added: header first, then
     * rows.
     */
    private DelegateAdapter adapter;

    private HomeworkStatisticsAdapter statisticsClassAdapter;
    private HomeworkStatisticsAdapter statisticsDataAdapter;

    /**
     * Rebuilt on every showTimePickerDialog call; the field keeps only the latest instance.
     */
    private TimePickerDialog timePickerDialog = null;

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_homework_statistics;
    }

    @Override
    public boolean isBindEventBus() {
        return false;
    }

    @Override
    public void initViewData(Intent intent, Bundle savedInstanceState) {

        titleBar.setTitleText("作业统计");

        // The right title-bar icon is shown at 20dp square; its tap area, layout_right_menu, is
        // wired in setEventListener.
        ImageView ivTitleRightMenu = titleBar.getRightImageView();
        ivTitleRightMenu.setImageResource(R.mipmap.ic_time);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(SizeUtils.dp2px(20),
                SizeUtils.dp2px(20));
        ivTitleRightMenu.setLayoutParams(layoutParams);

        initRefreshRecyclerView();

        // Starts the first load through the refresh listener, so initRefreshRecyclerView must run
        // before this line.
        refreshRecyclerView.autoRefresh();
    }

    @Override
    public HomeworkStatisticsPresenter newPresenter() {
        return new HomeworkStatisticsPresenter();
    }

    @Override
    public void setEventListener() {
        // Keeps the base activity's listeners before adding the title-bar click.
        super.setEventListener();

        RxClickUtil.handleViewClick(titleBar.findViewById(R.id.layout_right_menu),
                this);
    }

    private void initRefreshRecyclerView() {
        refreshRecyclerView.resetPageNumber(0);
        // With load-more off, only pull-to-refresh and autoRefresh ever fetch data.
        refreshRecyclerView.getRefreshLayout().setEnableLoadMore(false);
        VirtualLayoutManager virtualLayoutManager = new VirtualLayoutManager(this);
        refreshRecyclerView.setLayoutManager(virtualLayoutManager);
        RecycleViewDivider divider = new RecycleViewDivider(this,
                LinearLayoutManager.HORIZONTAL, SizeUtils.dp2px(8), getResources().getColor(R.color.colorLine));
        refreshRecyclerView.getRecyclerView().addItemDecoration(divider);

        RecyclerView.RecycledViewPool recycledViewPool = new RecyclerView.RecycledViewPool();
        // Lets this pool hold up to five recycled holders of view type 2.
        recycledViewPool.setMaxRecycledViews(2, 5);
        refreshRecyclerView.getRecyclerView().setRecycledViewPool(recycledViewPool);

        // The true flag makes the delegate treat item types from its sub-adapters as consistent,
        // so equal types share recycled views.
        adapter = new DelegateAdapter(virtualLayoutManager, true);
        refreshRecyclerView.setAdapter(adapter);

        refreshRecyclerView.setOnRefreshLoadMoreListener(new RefreshRecyclerView.OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh() {
                persenter.getData();
            }

            @Override
            public void onLoadMore() {

            }
        });

        // White background keeps the pinned header opaque over rows scrolling under it.
        StickyLayoutHelper stickyLayoutHelper = new StickyLayoutHelper();
        stickyLayoutHelper.setBgColor(Color.WHITE);
        statisticsClassAdapter = new HomeworkStatisticsAdapter(
                1, 0, stickyLayoutHelper);
        // Only the header adapter reports class picks, handled in onSelectedClass.
        statisticsClassAdapter.setOnSelectedClassListener(this);
        adapter.addAdapter(statisticsClassAdapter);
        statisticsDataAdapter = new HomeworkStatisticsAdapter(
                2, 0, new LinearLayoutHelper());
        adapter.addAdapter(statisticsDataAdapter);
    }

    /**
     * Saves the index and id on the presenter first, so the refresh that follows loads the new
     * class and the header can restore the selection.
     */
    @Override
    public void onSelectedClass(int selectedIndex, long classId, Object data) {
        persenter.setSelectedClassIndex(selectedIndex);
        persenter.setClassId(classId);

        statisticsDataAdapter.clearData();
        refreshRecyclerView.autoRefresh();
    }

    /**
     * The selected index is read back from the presenter, set there by onSelectedClass.
     */
    public void setClassAndTimeInfo(List<ClassEntity> classList, String date) {
        statisticsClassAdapter.setClassAndTimeData(classList,
                persenter.getSelectedClassIndex(), date);
    }

    public void setHomeworkStatisticsList(List<HomeworkStatisticsEntity> list) {
        // A null or empty list leaves the current rows as they are; rows are cleared only by the
        // class and month handlers.
        if(list!=null && !list.isEmpty()) {
            statisticsDataAdapter.setHomeworkStatisticsList(list);
        }
    }

    /**
     * Ends the refresh animation and passes hasMore on to the load-more state.
     */
    public void setLoadComplete(boolean hasMore) {
        refreshRecyclerView.setRefreshFinish();
        refreshRecyclerView.setLoadMoreFinish(hasMore);
    }

    public void autoRefresh() {
        refreshRecyclerView.autoRefresh();
    }

    public void showTimePickerDialog() {
        // Offers a year-month wheel from 31536000000 ms (365 days) before now up to now, opening
        // on the presenter's stored time; both limits are fixed when the dialog is built.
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
                .setCurrentMillseconds(persenter.getDateTime())
                .setThemeColor(getResources().getColor(R.color.colorPrimary))
                .setType(Type.YEAR_MONTH)
                .setWheelItemTextNormalColor(getResources().getColor(R.color.timetimepicker_default_text_color))
                .setWheelItemTextSelectorColor(getResources().getColor(R.color.colorPrimary))
                .setWheelItemTextSize(14)
                .build();
        timePickerDialog.show(getSupportFragmentManager(), "year_month");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The only click handled is the title-bar menu registered in setEventListener.
            case R.id.layout_right_menu:
                showTimePickerDialog();
                break;
        }
    }

    @Override
    public void onDateSet(TimePickerDialog timePickerView, long millseconds) {
        // The picked time becomes a year-month key such as "YYYY-03" for the third month, which
        // the presenter uses as the search date.
        String dateStr = DateFormat.format("yyyy-MM", millseconds).toString();
        KLog.i("date:"+dateStr);
        persenter.setSearchDate(dateStr);

        // Storing the raw millis lets the next picker open on this month.
        persenter.setDateTime(millseconds);
        statisticsClassAdapter.setSearchTime(dateStr);

        // Rows are cleared and reloaded on every pick, even when the month has not changed.
        statisticsDataAdapter.clearData();
        refreshRecyclerView.autoRefresh();
    }
}
