/*
 * Shows one class's temperature summary: counts of all, measured, unmeasured, high and low
 * readings, the share of high readings among measured ones, and a remark list. initViewData has
 * the presenter prepare itself and fetch the data. The presenter returns results through
 * setTemperatureBasicFacts and setRefreshFinish. Callers pass a class id and date with setClassId
 * and setDate, then reload with getData.
 */
package cn.evnemex.view.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import cn.evnemex.R;
import cn.evnemex.base.BaseFragment;
import cn.evnemex.model.TemperatureBasicFactsEntity;
import cn.evnemex.presenter.TemperatureBasicFactsPresenter;
import cn.evnemex.view.activity.TemperatureTeacherActivity;
import cn.evnemex.view.adapter.TemperatureBasicFactsRemarkAdapter;

public class TemperatureBasicFactsFragment extends BaseFragment<TemperatureBasicFactsPresenter> {

    @BindView(R.id.tv_temp_people_count)
    TextView tvPeopleCount;
    @BindView(R.id.tv_temp_measured_count)
    TextView tvMeasuredCount;
    @BindView(R.id.tv_temp_no_measured_count)
    TextView tvNoMeasuredCount;
    @BindView(R.id.tv_temp_hot_count)
    TextView tvHotCount;
    @BindView(R.id.tv_temp_lower_count)
    TextView tvLowerCount;
    @BindView(R.id.tv_temp_group_hot_count)
    TextView tvGroupHotCount;
    @BindView(R.id.lv_remark)
    ListView lvRemark;
    /**
     * Created on the first non-empty remark list and reused after that.
     */
    private TemperatureBasicFactsRemarkAdapter remarkAdapter;

    @Override
    public void initViewData(Intent intent, Bundle bundle) {
        persenter.setData();
        persenter.getClassTemperatureBasicFacts();
    }

    @Override
    public TemperatureBasicFactsPresenter newPresenter() {
        return new TemperatureBasicFactsPresenter();
    }

    /**
     * A null entity leaves every view as it was.
     */
    public void setTemperatureBasicFacts(TemperatureBasicFactsEntity entity) {
        if (entity != null) {
            tvPeopleCount.setText(entity.getAllTemp() + "人");
            tvMeasuredCount.setText(entity.getHasTep() + "人");
            tvNoMeasuredCount.setText(entity.getNotTemp() + "人");
            tvHotCount.setText(entity.getHeightTemp() + "人");
            tvLowerCount.setText(entity.getLowTemp() + "人");

            // With no measured students the ratio below would divide by zero, so a fixed "0.0%" is
            // shown instead.
            if (entity.getHasTep() == 0) {
                tvGroupHotCount.setText("0.0%");
            } else {
                // High readings divided by measured ones, times 100. For example, 1 high of 4
                // measured gives 0.25, shown as "25.0%". The float is concatenated unformatted, so
                // the number of decimals depends on the value.
                float heightRate = ((float) entity.getHeightTemp() / (float) entity.getHasTep());
                tvGroupHotCount.setText(heightRate * 100 + "%");

            }

            // A null or empty remark list clears an existing adapter so earlier remarks vanish. If
            // no adapter exists yet, the list is left without one.
            if (entity.getRemarks() == null || entity.getRemarks().isEmpty()) {
                if (remarkAdapter != null) {
                    remarkAdapter.clearData();
                }
            } else {
                if (remarkAdapter == null) {
                    remarkAdapter = new TemperatureBasicFactsRemarkAdapter();
                    lvRemark.setAdapter(remarkAdapter);
                }
                remarkAdapter.setData(entity.getRemarks());
            }
        }
    }

    /**
     * Only a TemperatureTeacherActivity host gets the finish call; under any other host this does
     * nothing.
     */
    public void setRefreshFinish() {
        if (getActivity() instanceof TemperatureTeacherActivity) {
            ((TemperatureTeacherActivity) getActivity()).setRefreshFinish();
        }
    }

    /**
     * Reloads using whatever class id and date were last handed to the presenter.
     */
    public void getData() {
        persenter.getClassTemperatureBasicFacts();
    }

    public void setClassId(long classId) {
        persenter.setClassId(classId);
    }

    public void setDate(String today) {
        persenter.setDate(today);
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.fragment_temperature_basic_facts;
    }

    @Override
    public boolean isBindEventBus() {
        return false;
    }
}
