/*
 * Shows the selected child's latest measured temperature and measurement time. A spinner switches
 * between children and a button opens the history. A pull-to-refresh asks the presenter for the
 * current child's temperature. Switching child stores the child in the presenter, blanks the
 * reading and starts a refresh. setChildSpinnerAdapter, setChildTemperatureInfo and
 * setRefreshFinish are the public ways to fill the spinner, show a reading and stop the refresh
 * indicator.
 */
package cn.evnemex.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import cn.evnemex.R;
import cn.evnemex.base.BaseActivity;
import cn.evnemex.model.ChildEntity;
import cn.evnemex.model.TemperatureMeasuredEntity;
import cn.evnemex.presenter.TemperatureParentPresenter;
import cn.evnemex.util.RxClickUtil;
import cn.evnemex.view.adapter.ChildSpinnerAdapter;

import com.jaredrummler.materialspinner.MaterialSpinner;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.List;

/**
 * 家长端体温: 孩子最近一次测量的体温, 可查看历史体温
 */
public class TemperatureParentActivity extends BaseActivity<TemperatureParentPresenter> {

    private MaterialSpinner spinner;
    private SmartRefreshLayout refreshLayout;
    private TextView tvTemperature;
    private TextView tvMeasureTime;
    private ChildSpinnerAdapter childAdapter;

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_temperature_parent;
    }

    @Override
    public TemperatureParentPresenter newPresenter() {
        return new TemperatureParentPresenter();
    }

    @Override
    public boolean isBindEventBus() {
        return false;
    }

    @Override
    public void initViewData(Intent intent, Bundle savedInstanceState) {
        titleBar.setTitleText("体温");
        spinner = findViewById(R.id.spinner);
        refreshLayout = findViewById(R.id.refresh_layout);
        tvTemperature = findViewById(R.id.tv_temperature);
        tvMeasureTime = findViewById(R.id.tv_measure_time);
        spinner.setGravity(Gravity.CENTER);
        spinner.setOnItemSelectedListener(new MaterialSpinner.OnItemSelectedListener() {
            @Override
            public void onItemSelected(MaterialSpinner view, int position, long id, Object item) {
                // childAdapter is created in setChildSpinnerAdapter. A position with no entity
                // leaves everything as it was.
                ChildEntity child = childAdapter.getItemEntity(position);
                if (child != null) {
                    persenter.setSelectedChild(child);
                    // The old child's reading is cleared first, so it never appears under the new
                    // child if no measurement comes back.
                    clearChildTemperatureInfo();
                    refreshLayout.autoRefresh();
                }
            }
        });
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout layout) {
                persenter.getChildTemperature();
            }
        });
        // The first load goes through the same refresh listener.
        refreshLayout.autoRefresh();
    }

    @Override
    public void setEventListener() {
        super.setEventListener();
        RxClickUtil.handleViewClick(findViewById(R.id.btn_history), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                persenter.startChildTemperatureRecord();
            }
        });
    }

    public void setChildSpinnerAdapter(List<ChildEntity> childList) {
        // With exactly one child the drop-down arrow is removed. An empty list keeps it.
        if (childList.size() == 1) {
            spinner.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        }
        childAdapter = new ChildSpinnerAdapter(this, childList);
        spinner.setAdapter(childAdapter);
    }

    public void setChildTemperatureInfo(TemperatureMeasuredEntity entity) {
        // The unit is appended to the raw value, e.g. 36.5 becomes "36.5℃".
        tvTemperature.setText(entity.getTemperature() + "℃");
        tvMeasureTime.setText("测量时间: " + entity.getMeasureTime());
    }

    private void clearChildTemperatureInfo() {
        // Placeholder shown when there is no reading; the time line is left empty.
        tvTemperature.setText("暂无测量");
        tvMeasureTime.setText("");
    }

    public void setRefreshFinish() {
        // Stops the refresh header started by autoRefresh or a pull.
        refreshLayout.finishRefresh();
    }
}
