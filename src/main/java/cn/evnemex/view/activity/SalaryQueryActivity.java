/*
 * Shows the pay slip for one month, with buttons to step to the previous or next month. The month
 * string lives in the presenter: changeMonth writes it and triggers a refresh, and the refresh
 * listener asks the presenter to load. The result comes back through setSalaryInfo and
 * setRefreshFinish, and the month label reads the presenter's month each time a result arrives.
 */
package cn.evnemex.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.evnemex.R;
import cn.evnemex.base.BaseActivity;
import cn.evnemex.model.SalaryEntity;
import cn.evnemex.presenter.SalaryQueryPresenter;
import cn.evnemex.util.UIUtils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 工资查询(老师): 按月查看工资单, 可切换上个月、下个月
 */
public class SalaryQueryActivity extends BaseActivity<SalaryQueryPresenter> {

    private SmartRefreshLayout refreshLayout;
    private TextView tvMonth;
    private TextView tvNoData;
    private TextView tvIncome;
    private TextView tvDeduct;
    private TextView tvTotal;
    private LinearLayout llItems;

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_salary_query;
    }

    @Override
    public SalaryQueryPresenter newPresenter() {
        return new SalaryQueryPresenter();
    }

    @Override
    public boolean isBindEventBus() {
        return false;
    }

    @Override
    public void initViewData(Intent intent, Bundle savedInstanceState) {
        titleBar.setTitleText("工资查询");
        refreshLayout = findViewById(R.id.refresh_layout);
        tvMonth = findViewById(R.id.tv_month);
        tvNoData = findViewById(R.id.tv_no_data);
        tvIncome = findViewById(R.id.tv_income);
        tvDeduct = findViewById(R.id.tv_deduct);
        tvTotal = findViewById(R.id.tv_total);
        llItems = findViewById(R.id.ll_salary_items);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout layout) {
                persenter.getSalaryInfo();
            }
        });
        // The first load runs with whatever month the presenter starts with, and changeMonth
        // treats an empty month as the current month.
        refreshLayout.autoRefresh();
    }

    @Override
    public void setEventListener() {
        super.setEventListener();
        findViewById(R.id.tv_prev_month).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changeMonth(-1);
            }
        });
        findViewById(R.id.tv_next_month).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changeMonth(1);
            }
        });
    }

    /**
     * 从当前显示的月份(还没有时为本月)前后移动
     */
    private void changeMonth(int months) {
        // The yyyy-MM pattern matches the stored month. Parsing it gives the first day of that
        // month, so adding months never spills past a short month.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM");
        Calendar calendar = Calendar.getInstance();
        if (!TextUtils.isEmpty(persenter.getMonth())) {
            try {
                Date date = format.parse(persenter.getMonth());
                calendar.setTime(date);
            } catch (ParseException e) {
                // An unparsable month stops the move entirely, leaving the month and the shown
                // slip unchanged.
                return;
            }
        }
        // Calendar carries across years, so adding -1 to a January value gives December of the
        // previous year.
        calendar.add(Calendar.MONTH, months);
        persenter.setMonth(format.format(calendar.getTime()));
        refreshLayout.autoRefresh();
    }

    /**
     * data 为空时显示该月没有工资单
     */
    public void setSalaryInfo(SalaryEntity data) {
        // The month label and item rows are reset first, so a month without data shows none of the
        // previous month's rows.
        tvMonth.setText(persenter.getMonth());
        llItems.removeAllViews();
        if (data == null) {
            tvNoData.setVisibility(View.VISIBLE);
            tvIncome.setText("");
            tvDeduct.setText("");
            tvTotal.setText("");
            return;
        }
        tvNoData.setVisibility(View.GONE);
        // A slip without items still shows its three totals.
        if (data.getITEMS() != null) {
            for (SalaryEntity.ItemEntity item : data.getITEMS()) {
                View view = UIUtils.addItemView(llItems, R.layout.layout_salary_item);
                ((TextView) view.findViewById(R.id.tv_item_name)).setText(item.getNAME());
                ((TextView) view.findViewById(R.id.tv_item_amount)).setText(item.getAMOUNT());
            }
        }
        // Amounts are shown as received with a yuan suffix, and no number formatting happens here.
        tvIncome.setText("应发: " + data.getINCOME() + "元");
        tvDeduct.setText("扣款: " + data.getDEDUCT() + "元");
        tvTotal.setText("实发: " + data.getTOTAL() + "元");
    }

    public void setRefreshFinish() {
        refreshLayout.finishRefresh();
    }
}
