/*
 * Shows a list of student temperature readings for one class, separated by thin divider lines.
 * initViewData builds the list and its adapter before the first fetch, so the adapter exists when
 * the presenter's results arrive through setDataList or clearDataList. Callers pass a class id and
 * date, then reload with getData; setRefreshFinish ends the host's refresh.
 */
package cn.evnemex.view.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import cn.evnemex.R;
import cn.evnemex.base.BaseFragment;
import cn.evnemex.model.TemperatureMeasuredEntity;
import cn.evnemex.presenter.TemperatureMeasuredPresenter;
import cn.evnemex.view.activity.TemperatureTeacherActivity;
import cn.evnemex.view.adapter.TemperatureMeasuredAdapter;
import cn.evnemex.view.widget.RecycleViewDivider;

import com.blankj.utilcode.util.SizeUtils;

import java.util.List;

public class TemperatureMeasuredFragment extends BaseFragment<TemperatureMeasuredPresenter> {

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    private TemperatureMeasuredAdapter adapter;

    @Override
    public void initViewData(Intent intent, Bundle bundle) {
        persenter.setData();
        // This has to run before the fetch below, because setDataList and clearDataList use the
        // adapter it creates.
        initRecyclerView();
        persenter.getStudentTemperatureList();
    }

    @Override
    public TemperatureMeasuredPresenter newPresenter() {
        return new TemperatureMeasuredPresenter();
    }

    private void initRecyclerView() {

        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

        // The 0.5 dp divider thickness is converted to pixels and drawn in the line colour.
        RecycleViewDivider divider = new RecycleViewDivider(getActivity(), 0, SizeUtils.dp2px(0.5f), getResources().getColor(R.color.colorLine));
        recyclerView.addItemDecoration(divider);

        adapter = new TemperatureMeasuredAdapter();
        recyclerView.setAdapter(adapter);
    }

    /**
     * Hands the whole list to the adapter.
     */
    public void setDataList(List<TemperatureMeasuredEntity> listBeans) {
        adapter.setDataList(listBeans);
    }

    public void clearDataList() {
        adapter.clearListData();
    }

    /**
     * Only a TemperatureTeacherActivity host is told the load ended; any other host is left alone.
     */
    public void setRefreshFinish() {
        if (getActivity() instanceof TemperatureTeacherActivity) {
            ((TemperatureTeacherActivity) getActivity()).setRefreshFinish();
        }
    }

    /**
     * Uses the class id and date last passed to the presenter.
     */
    public void getData() {
        persenter.getStudentTemperatureList();
    }

    public void setClassId(long classId) {
        persenter.setClassId(classId);
    }

    public void setDate(String today) {
        persenter.setDate(today);
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.fragment_temperature_measured;
    }

    @Override
    public boolean isBindEventBus() {
        return false;
    }
}
