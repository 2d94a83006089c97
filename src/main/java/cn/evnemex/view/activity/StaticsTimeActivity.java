/*
 * Shows check-in statistics over a date range as a paged list, with a calendar dialog in the title
 * bar for changing the range. The presenter holds the start and end dates: initViewData seeds them
 * from the intent's publishtime and the current time, then auto-refreshes. Refresh and load-more
 * both call getSelectCardStatics with topicid, actionid and type. The presenter answers through
 * setSelectData, addSelectData, setLoadFinish and the page helpers. Picking a new range in the
 * dialog stores it on the presenter and refreshes again.
 */
package cn.evnemex.view.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import butterknife.BindView;

import cn.evnemex.R;
import cn.evnemex.base.BaseActivity;
import cn.evnemex.model.ThemeEntity;
import cn.evnemex.model.TimeSelectEntity;
import cn.evnemex.model.event.UserEvent;
import cn.evnemex.presenter.StaticsTimeCardPresenter;
import cn.evnemex.util.UIUtils;
import cn.evnemex.view.adapter.SelectChildCardAdapter;
import cn.evnemex.view.adapter.SelectTimeAdapter;
import cn.evnemex.view.dialog.CalendarListDialog;
import cn.evnemex.view.dialog.LoadingDialog;
import cn.evnemex.view.widget.RefreshRecyclerView;

import com.blankj.utilcode.util.ActivityUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class StaticsTimeActivity extends BaseActivity<StaticsTimeCardPresenter> implements SelectChildCardAdapter.itemOnclick, CalendarListDialog.OnSelectDateListener {


    String childid;
    private String actionid;
    private String topicid;
    private String type;

    SelectTimeAdapter mAdapter;
    private String publishtime;

    /**
     * Extras go under "actionid", "topicid", "type" and "publishtime", the keys initViewData
     * reads; the typeid argument travels as "type".
     */
    public static void startStaticsTimeActivityy(Context context, String actionid, String topicid, String typeid, String publishtime) {
        Intent intent = new Intent(context, StaticsTimeActivity.class);
        intent.putExtra("actionid", actionid);
        intent.putExtra("topicid", topicid);
        intent.putExtra("type", typeid);
        intent.putExtra("publishtime", publishtime);

        ActivityUtils.startActivity(intent);
    }

    @BindView(R.id.refresh_recycler_view)
    RefreshRecyclerView refreshRecyclerView;
    CalendarListDialog calendarListDialog;
    List<ThemeEntity.LISTBean> listBeans;


    @Override
    @SuppressLint("ClickableViewAccessibility")
    public void initViewData(Intent intent, Bundle savedInstanceState) {
        listBeans = new ArrayList<>();
        titleBar.setTitleText("时间段统计");
        titleBar.setRightText("选择日期范围");
        titleBar.setRightImageOneResource(R.mipmap.statice_date_icon);
        titleBar.setOnClickRightListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showCancelListDialog();
            }
        });

        actionid = intent.getStringExtra("actionid");

        topicid = intent.getStringExtra("topicid");
        type = intent.getStringExtra("type");
        publishtime = intent.getStringExtra("publishtime");
        // Both dates must be on the presenter before autoRefresh, because the refresh request uses
        // whatever range the presenter holds at that moment.
        persenter.setStartdate(publishtime);
        String time = UIUtils.getCurrentTime();
        persenter.setEnddate(time);/*一进入界面结束时间就是当前时间*/
        persenter.setStartdate(publishtime);

        initRefreshRecyclerView();
        // initRefreshRecyclerView runs first so the listener exists when autoRefresh fires
        // onRefresh.
        refreshRecyclerView.autoRefresh();
    }




    /**
     * Builds a new adapter for every first page, replacing the old one. addSelectData appends to
     * that adapter, so it relies on this having run; otherwise mAdapter is null.
     */
    public void setSelectData(List<TimeSelectEntity.LISTBean> data) {
        mAdapter = new SelectTimeAdapter(this, data, R.layout.layout_time_item);
        refreshRecyclerView.setAdapter(mAdapter);
    }

    public void addSelectData(List<TimeSelectEntity.LISTBean> data) {
        mAdapter.addDataList(data);
    }

    public void showLoadEmpty() {
        refreshRecyclerView.setLoadResultEmpty("");
    }

    public void showLoadContent() {
        refreshRecyclerView.setShowLoadContent();
    }

    public void setLoadFinish(boolean isLoadFinish) {
        refreshRecyclerView.setRefreshFinish();
        refreshRecyclerView.setLoadMoreFinish(isLoadFinish);
    }

    public void addPages() {
        refreshRecyclerView.addPageNumber();
    }


    public void resetPages() {
        // Paging starts at 0 in initRefreshRecyclerView, but resetPages sets it to 1, and
        // onLoadMore sends whatever getPageNumber returns at that moment.
        refreshRecyclerView.resetPageNumber(1);
    }

    private void initRefreshRecyclerView() {
        refreshRecyclerView.resetPageNumber(0);
        refreshRecyclerView.setLayoutManager(new LinearLayoutManager(this));

        refreshRecyclerView.setOnRefreshLoadMoreListener(new RefreshRecyclerView.OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh() {

                // Refresh passes 1 and page 0 whatever the counter holds; load more passes 2 and
                // the counter's current value.
                persenter.getSelectCardStatics(1, topicid, actionid, type, 0);

            }

            @Override
            public void onLoadMore() {
                persenter.getSelectCardStatics(2, topicid, actionid, type, refreshRecyclerView.getPageNumber());
            }


        });
    }

    LoadingDialog loadingDialog;

    /**
     * 加载等待动画
     *
     * @param loadingText
     */
    public void showLoadingDialog(String loadingText) {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this);
        }
        loadingDialog.showLoadingDialog(loadingText);
    }

    /**
     * 关闭等待动画
     */
    public void dismissLoadingDialog() {
        if (loadingDialog != null) {
            loadingDialog.dismissLoadingDialog();
        }
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_select_timeduan;
    }


    @Override
    public boolean isBindEventBus() {
        return true;
    }

    @Override
    public StaticsTimeCardPresenter newPresenter() {
        return new StaticsTimeCardPresenter();
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceivedRefreshEvent(UserEvent event) {
        "event_flish_theme".equals(event.getAction());

    }

    @Override
    public void setItemListerner(String childid) {
        // The clicked card's id arrives as the parameter childid, which hides the field;
        // this.childid refers to the field.
        userCallCardRecordActivity.startuserCallCardRecordActivity(this, actionid, this.childid, "2", childid, "childstatics");

    }


    public void showCancelListDialog() {
        // The dialog is built once, and its listener is registered on that first build, so later
        // opens reuse it and keep the date callback.
        if (calendarListDialog == null) {
            calendarListDialog = new CalendarListDialog(this);
            calendarListDialog.setOnSelectDateListener(this);
        }
        calendarListDialog.show();
    }

    @Override
    public void onDialogDismiss() {

    }

    @Override
    public void onSelectDate(String startDate, String endDate) {
        // The new range replaces the presenter's dates before autoRefresh, so the reload requests
        // page 0 of that range.
        persenter.setStartdate(startDate);
        persenter.setEnddate(endDate);
        refreshRecyclerView.autoRefresh();


    }
}
