/*
 * Shows the selected child's latest height, weight, eyesight, survey date and data source, with
 * pull-to-refresh. setChildList fills the spinner and setPhysicalHealthData shows a result or a
 * no-data state. Picking a child stores it in the presenter and refreshes. The history link and
 * the add button both use the presenter's selected child. A submission event on the event bus
 * triggers a reload.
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
import cn.evnemex.model.PhysicalHealthEntity;
import cn.evnemex.model.event.BaseEvent;
import cn.evnemex.model.event.UserEvent;
import cn.evnemex.presenter.PhysicalHealthPresenter;
import cn.evnemex.util.RxClickUtil;
import cn.evnemex.view.adapter.ChildSpinnerAdapter;

import com.jaredrummler.materialspinner.MaterialSpinner;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.List;

/**
 * 体质健康: 孩子最近一次体测的身高、体重、视力; 可录入新数据、查看历史记录
 */
public class PhysicalHealthActivity extends BaseActivity<PhysicalHealthPresenter> {

    private MaterialSpinner spinner;
    private SmartRefreshLayout refreshLayout;
    private View layoutData;
    private TextView tvNoData;
    private TextView tvSurveyDate;
    private TextView tvHeight;
    private TextView tvWeight;
    private TextView tvLeftEye;
    private TextView tvRightEye;
    private TextView tvOrigin;
    private ChildSpinnerAdapter childAdapter;

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_physical_health;
    }

    @Override
    public PhysicalHealthPresenter newPresenter() {
        return new PhysicalHealthPresenter();
    }

    @Override
    public boolean isBindEventBus() {
        // Returns true for the submission event handler below.
        return true;
    }

    @Override
    public void initViewData(Intent intent, Bundle savedInstanceState) {
        titleBar.setTitleText("体质健康");
        titleBar.setRightText("历史记录");
        spinner = findViewById(R.id.spinner);
        refreshLayout = findViewById(R.id.refresh_layout);
        layoutData = findViewById(R.id.layout_health_data);
        tvNoData = findViewById(R.id.tv_no_data);
        tvSurveyDate = findViewById(R.id.tv_survey_date);
        tvHeight = findViewById(R.id.tv_height);
        tvWeight = findViewById(R.id.tv_weight);
        tvLeftEye = findViewById(R.id.tv_left_eye);
        tvRightEye = findViewById(R.id.tv_right_eye);
        tvOrigin = findViewById(R.id.tv_origin);
        spinner.setGravity(Gravity.CENTER);
        spinner.setOnItemSelectedListener(new MaterialSpinner.OnItemSelectedListener() {
            @Override
            public void onItemSelected(MaterialSpinner view, int position, long id, Object item) {
                // childAdapter is assigned only in setChildList, so the child list must be set
                // before any selection is handled.
                ChildEntity child = childAdapter.getItemEntity(position);
                if (child != null) {
                    persenter.setSelectedChild(child);
                    refreshLayout.autoRefresh();
                }
            }
        });
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout layout) {
                // Each refresh reloads for the presenter's current child.
                persenter.getPhysicalHealth();
            }
        });
        refreshLayout.autoRefresh();
    }

    @Override
    public void setEventListener() {
        super.setEventListener();
        titleBar.setOnClickRightListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no selected child, both this link and the add button do nothing.
                ChildEntity child = persenter.getSelectedChild();
                if (child != null) {
                    Intent intent = new Intent(PhysicalHealthActivity.this, PhysicalHealthRecordActivity.class);
                    // Sends the history screen only the child's id under child_id, while the add
                    // screen below gets the whole child object under child_info.
                    intent.putExtra("child_id", child.getEMPID());
                    startActivity(intent);
                }
            }
        });
        RxClickUtil.handleViewClick(findViewById(R.id.btn_add), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ChildEntity child = persenter.getSelectedChild();
                if (child != null) {
                    Intent intent = new Intent(PhysicalHealthActivity.this, PhysicalHealthAddActivity.class);
                    intent.putExtra("child_info", child);
                    startActivity(intent);
                }
            }
        });
    }

    /**
     * 录入成功后重新加载
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserEvent(UserEvent event) {
        // Reloads only for the physical-health submit action and ignores every other user event.
        if (BaseEvent.EVENT_SUBMIT_PHYSICAL_HEALTH.equals(event.getAction())) {
            refreshLayout.autoRefresh();
        }
    }

    public void setChildList(List<ChildEntity> childList) {
        // With only one child, the spinner's compound drawables are removed since there is no
        // choice to make.
        if (childList.size() == 1) {
            spinner.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        }
        // Replaces any earlier list with a new adapter on each call.
        childAdapter = new ChildSpinnerAdapter(this, childList);
        spinner.setAdapter(childAdapter);
    }

    /**
     * data 为空时显示暂无数据
     */
    public void setPhysicalHealthData(PhysicalHealthEntity data) {
        // Null hides the data block and shows the no-data text; the two views are always switched
        // as a pair.
        if (data == null) {
            layoutData.setVisibility(View.GONE);
            tvNoData.setVisibility(View.VISIBLE);
            return;
        }
        layoutData.setVisibility(View.VISIBLE);
        tvNoData.setVisibility(View.GONE);
        tvSurveyDate.setText("体测时间: " + data.getSurveyDate());
        tvHeight.setText("身高: " + data.getHeight() + "cm");
        tvWeight.setText("体重: " + data.getWeight() + "kg");
        tvLeftEye.setText("左眼视力: " + data.getLeftEye());
        tvRightEye.setText("右眼视力: " + data.getRightEye());
        // An origin of 1 shows 学校, and any other value, including 0, shows 家长.
        tvOrigin.setText("数据来源: " + (data.getOrigin() == 1 ? "学校" : "家长"));
    }

    public void setRefreshFinish() {
        refreshLayout.finishRefresh();
    }
}
