/*
 * Lists one child's physical test records in a pull-to-refresh list, optionally filtered by a test
 * date picked from the title bar. The child id from the intent and the chosen date are handed to
 * the presenter, which loads pages and calls back into the public methods here to fill, append,
 * mark empty or error, and move the page counter. Each date change restarts the list through
 * autoRefresh, so a new query begins with a refresh rather than a load-more.
 */
package cn.evnemex.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import cn.evnemex.R;
import cn.evnemex.base.BaseActivity;
import cn.evnemex.model.PhysicalHealthEntity;
import cn.evnemex.presenter.PhysicalHealthRecordPresenter;
import cn.evnemex.view.adapter.PhysicalHealthRecordAdapter;
import cn.evnemex.view.dialog.DatePickerDialog;
import cn.evnemex.view.widget.RecycleViewDivider;
import cn.evnemex.view.widget.RefreshRecyclerView;

import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.prolificinteractive.materialcalendarview.CalendarDay;

import java.text.SimpleDateFormat;
import java.util.List;

/**
 * 孩子的体质健康记录(extra child_id), 可按体测日期查找
 */
public class PhysicalHealthRecordActivity extends BaseActivity<PhysicalHealthRecordPresenter> {

    private RefreshRecyclerView refreshRecyclerView;
    private PhysicalHealthRecordAdapter adapter;

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_physical_health_record;
    }

    @Override
    public PhysicalHealthRecordPresenter newPresenter() {
        return new PhysicalHealthRecordPresenter();
    }

    @Override
    public boolean isBindEventBus() {
        return false;
    }

    @Override
    public void initViewData(Intent intent, Bundle savedInstanceState) {
        titleBar.setTitleText("体测记录");
        titleBar.setRightText("全部日期");
        // The child id defaults to 0 when the extra is missing. It is set before autoRefresh so
        // that the first request already carries it.
        persenter.setChildId(intent.getLongExtra("child_id", 0));
        refreshRecyclerView = findViewById(R.id.refresh_recycler_view);
        refreshRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        refreshRecyclerView.getRecyclerView().addItemDecoration(new RecycleViewDivider(this, 0,
                SizeUtils.dp2px(0.5f), getResources().getColor(R.color.colorLine)));
        adapter = new PhysicalHealthRecordAdapter();
        refreshRecyclerView.setAdapter(adapter);
        refreshRecyclerView.setOnRefreshLoadMoreListener(new RefreshRecyclerView.OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh() {
                // Refresh passes 1 with page 0. Load more passes 2 with the list's current page
                // number. Only these arguments differ between replacing and appending.
                persenter.getPhysicalHealthRecordList(1, 0);
            }

            @Override
            public void onLoadMore() {
                persenter.getPhysicalHealthRecordList(2, refreshRecyclerView.getPageNumber());
            }
        });
        refreshRecyclerView.autoRefresh();
    }

    @Override
    public void setEventListener() {
        super.setEventListener();
        titleBar.setOnClickRightListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DatePickerDialog dialog = new DatePickerDialog(PhysicalHealthRecordActivity.this, true);
                dialog.setOnSelectedDateListener(new DatePickerDialog.OnSelectedDateListener() {
                    @Override
                    public void onSelectedDate(CalendarDay calendarDay) {
                        // A null day means the dialog cleared the choice, and it becomes an empty
                        // string that the title shows as all dates. A picked day is formatted as
                        // yyyy-MM-dd.
                        String date = calendarDay == null ? "" : TimeUtils.date2String(calendarDay.getDate(), new SimpleDateFormat("yyyy-MM-dd"));
                        persenter.setSearchDate(date);
                        titleBar.setRightText(date.isEmpty() ? "全部日期" : date);
                        refreshRecyclerView.autoRefresh();
                    }
                });
                dialog.show();
            }
        });
    }

    public void setPhysicalHealthRecordList(List<PhysicalHealthEntity> list) {
        adapter.setDataList(list);
    }

    public void addPhysicalHealthRecordList(List<PhysicalHealthEntity> list) {
        adapter.addDataList(list);
    }

    public void showLoadContent() {
        refreshRecyclerView.setShowLoadContent();
    }

    /**
     * 列表的 setDataList 不接受空列表, 没有记录时换一个空的适配器
     */
    public void showLoadEmpty() {
        adapter = new PhysicalHealthRecordAdapter();
        refreshRecyclerView.setAdapter(adapter);
        refreshRecyclerView.setLoadResultEmpty("暂无体测记录");
    }

    public void showLoadError(String msg) {
        // The error view appears only when nothing is listed, so a failed load-more keeps the rows
        // already shown.
        if (adapter.getItemCount() == 0) {
            refreshRecyclerView.setLoadResultError(msg);
        }
    }

    /**
     * Both the refresh and load-more indicators are ended here, and hasMore decides whether
     * further load-more stays available.
     */
    public void setLoadFinish(boolean hasMore) {
        refreshRecyclerView.setRefreshFinish();
        refreshRecyclerView.setLoadMoreFinish(hasMore);
    }

    public void addPages() {
        refreshRecyclerView.addPageNumber();
    }

    public void resetPages() {
        // The page counter goes back to 1, and load more then sends the counter as it stands after
        // any addPages calls.
        refreshRecyclerView.resetPageNumber(1);
    }
}
