/*
 * Shows access-control records in a paging refresh list driven by AccessControlPresenter. The
 * activity holds the filter widgets and the selected class id; the name and dates are pushed into
 * the presenter, and the class id is passed with each request. A refresh asks for page 0 and a
 * load-more asks for the list's current page number, while the public methods set or append rows,
 * show content or an empty state, finish loading and move the page counter. For login type 2 a
 * class spinner and a statistics link are set up and the class list is requested; for other types
 * the spinner is hidden.
 */
package cn.evnemex.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.evnemex.R;
import cn.evnemex.app.AppUserCacheInfo;
import cn.evnemex.base.BaseActivity;
import cn.evnemex.model.AccessControlEntity;
import cn.evnemex.model.LinkUserEntity;
import cn.evnemex.presenter.AccessControlPresenter;
import cn.evnemex.view.adapter.AccessControlAdapter;
import cn.evnemex.view.dialog.DatePickerDialog;
import cn.evnemex.view.widget.RecycleViewDivider;
import cn.evnemex.view.widget.RefreshRecyclerView;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.jaredrummler.materialspinner.MaterialSpinner;
import com.prolificinteractive.materialcalendarview.CalendarDay;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 门禁记录: 老师按班级看学生的进出校记录, 家长看孩子的; 可按姓名和起止日期查询
 */
public class AccessControlActivity extends BaseActivity<AccessControlPresenter> {

    private MaterialSpinner spinner;
    private EditText etSearchName;
    private TextView tvStartDate;
    private TextView tvEndDate;
    private RefreshRecyclerView refreshRecyclerView;
    private AccessControlAdapter adapter;
    /**
     * Spinner position minus one indexes this list, because position 0 is the "all classes" entry
     * added in setClassTypeList.
     */
    private List<LinkUserEntity> classList = new ArrayList<>();
    /**
     * Empty means no class filter; this is the value passed on every request.
     */
    private String classId = "";

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_access_control;
    }

    @Override
    public AccessControlPresenter newPresenter() {
        return new AccessControlPresenter();
    }

    @Override
    public boolean isBindEventBus() {
        return false;
    }

    @Override
    public void initViewData(Intent intent, Bundle savedInstanceState) {
        titleBar.setTitleText("门禁记录");
        spinner = findViewById(R.id.spinner);
        etSearchName = findViewById(R.id.et_search_name);
        tvStartDate = findViewById(R.id.tv_start_date);
        tvEndDate = findViewById(R.id.tv_end_date);
        refreshRecyclerView = findViewById(R.id.refresh_recycler_view);
        refreshRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        refreshRecyclerView.getRecyclerView().addItemDecoration(new RecycleViewDivider(this, 0,
                SizeUtils.dp2px(0.5f), getResources().getColor(R.color.colorLine)));
        adapter = new AccessControlAdapter();
        refreshRecyclerView.setAdapter(adapter);
        refreshRecyclerView.setOnRefreshLoadMoreListener(new RefreshRecyclerView.OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh() {
                // Refresh always passes page 0; load-more passes the counter that addPages and
                // resetPages move.
                persenter.getAccessControlList(persenter.REQUEST_REFRESH, 0, classId);
            }

            @Override
            public void onLoadMore() {
                persenter.getAccessControlList(persenter.REQUEST_LOAD_MORE, refreshRecyclerView.getPageNumber(), classId);
            }
        });
        if (AppUserCacheInfo.getUserInfo().getLOGINTYPE() == 2) {
            // 老师: 可选班级, 可看统计
            spinner.setGravity(Gravity.CENTER);
            spinner.setOnItemSelectedListener(new MaterialSpinner.OnItemSelectedListener() {
                @Override
                public void onItemSelected(MaterialSpinner view, int position, long id, Object item) {
                    // Example: items [全部班级, A, B]; choosing position 2 takes classList.get(1),
                    // which is B's ID.
                    classId = position == 0 ? "" : String.valueOf(classList.get(position - 1).getID());
                    // autoRefresh runs onRefresh, so the list reloads from page 0 with the new
                    // class id.
                    refreshRecyclerView.autoRefresh();
                }
            });
            titleBar.setRightText("统计");
            titleBar.setOnClickRightListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ActivityUtils.startActivity(AccessControlStatisticsActivity.class);
                }
            });
            // setClassTypeList is the method that fills the spinner from such a class list.
            persenter.getTeacherClassList();
        } else {
            spinner.setVisibility(View.GONE);
        }
        // The first load runs for every login type; for type 2 the class id is still empty, so it
        // covers all classes.
        refreshRecyclerView.autoRefresh();
    }

    @Override
    public void setEventListener() {
        super.setEventListener();
        tvStartDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectDate(true);
            }
        });
        tvEndDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectDate(false);
            }
        });
        findViewById(R.id.tv_search).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The trimmed name is stored in the presenter before the refresh, so the reload
                // uses it.
                persenter.setSearchName(etSearchName.getText().toString().trim());
                refreshRecyclerView.autoRefresh();
            }
        });
    }

    /**
     * 选择开始或结束日期, 可以不选(不限)
     */
    private void selectDate(final boolean start) {
        DatePickerDialog dialog = new DatePickerDialog(this, true);
        dialog.setOnSelectedDateListener(new DatePickerDialog.OnSelectedDateListener() {
            @Override
            public void onSelectedDate(CalendarDay calendarDay) {
                // A null day means the choice was cleared: the filter becomes empty and the
                // placeholder label returns. Dates take effect only on the next refresh, such as a
                // search or a pull.
                String date = calendarDay == null ? "" : TimeUtils.date2String(calendarDay.getDate(), new SimpleDateFormat("yyyy-MM-dd"));
                if (start) {
                    persenter.setStartDate(date);
                    tvStartDate.setText(date.isEmpty() ? "开始日期" : date);
                } else {
                    persenter.setEndDate(date);
                    tvEndDate.setText(date.isEmpty() ? "结束日期" : date);
                }
            }
        });
        dialog.show();
    }

    public void setClassTypeList(List<LinkUserEntity> list) {
        // The list is kept so spinner positions can be mapped back to class ids.
        classList = list;
        List<String> names = new ArrayList<>();
        names.add("全部班级");
        for (LinkUserEntity entity : list) {
            names.add(entity.getNAME());
        }
        spinner.setItems(names);
    }

    public void setAccessControlList(List<AccessControlEntity> list) {
        adapter.setDataList(list);
    }

    public void addAccessControlList(List<AccessControlEntity> list) {
        adapter.addDataList(list);
    }

    public void showLoadContent() {
        refreshRecyclerView.setShowLoadContent();
    }

    public void showLoadEmpty() {
        // Old rows are cleared first so they are not left under the empty state.
        adapter.setDataList(null);
        refreshRecyclerView.setLoadResultEmpty("暂无门禁记录");
    }

    public void setLoadFinish(boolean hasMore) {
        // Ends both the refresh and the load-more state, passing hasMore on to the list.
        refreshRecyclerView.setRefreshFinish();
        refreshRecyclerView.setLoadMoreFinish(hasMore);
    }

    public void addPages() {
        refreshRecyclerView.addPageNumber();
    }

    public void resetPages() {
        // Since a refresh uses page 0, resetting to 1 makes the next load-more ask for page 1.
        refreshRecyclerView.resetPageNumber(1);
    }
}
