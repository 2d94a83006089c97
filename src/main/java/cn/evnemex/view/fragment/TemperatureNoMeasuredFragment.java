/*
 * Shows a class's not-yet-measured temperature list in a RecyclerView that uses a vlayout
 * DelegateAdapter with a single sub-adapter. The presenter is prepared and the list is built
 * before the first fetch. The presenter then pushes results back through setDataList or
 * clearDataList. The class id and date are set on the presenter from outside, and getData starts a
 * new fetch; refresh completion is passed on to the host activity.
 */
package cn.evnemex.view.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import cn.evnemex.R;
import cn.evnemex.base.BaseFragment;
import cn.evnemex.model.TemperatureMeasuredEntity;
import cn.evnemex.presenter.TemperatureNoMeasuredPresenter;
import cn.evnemex.view.activity.TemperatureTeacherActivity;
import cn.evnemex.view.adapter.TemperatureNoMeasuredAdapter;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;

import java.util.List;

public class TemperatureNoMeasuredFragment extends BaseFragment<TemperatureNoMeasuredPresenter> {
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    private TemperatureNoMeasuredAdapter adapter;

    @Override
    public int getContentLayoutId() {
        return R.layout.fragment_temperature_not_measured;
    }

    @Override
    public void initViewData(Intent intent, Bundle savedInstanceState) {
        // setData runs before the list is built and before the first request, so that request sees
        // the presenter's prepared state.
        persenter.setData();
        initRecyclerView();
        persenter.getStudentTemperatureList();
    }

    @Override
    public boolean isBindEventBus() {
        return false;
    }

    @Override
    public TemperatureNoMeasuredPresenter newPresenter() {
        return new TemperatureNoMeasuredPresenter();
    }

    private void initRecyclerView() {
        VirtualLayoutManager layoutManager = new VirtualLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        RecyclerView.RecycledViewPool viewPool = new RecyclerView.RecycledViewPool();
        // Keeps at most five recycled views of view type 0 in this pool.
        viewPool.setMaxRecycledViews(0, 5);
        recyclerView.setRecycledViewPool(viewPool);
        // The true flag keeps the sub-adapter's own view types rather than remapping them, so the
        // pool cap above matches the adapter's type numbers.
        DelegateAdapter delegateAdapter = new DelegateAdapter(layoutManager, true);
        recyclerView.setAdapter(delegateAdapter);
        adapter = new TemperatureNoMeasuredAdapter();
        delegateAdapter.addAdapter(adapter);
    }

    public void setDataList(List<TemperatureMeasuredEntity> dataList) {
        // A null or empty list is ignored and the old rows stay; clearDataList is the only way to
        // empty the adapter here.
        if (dataList != null && !dataList.isEmpty()) {
            adapter.setDataList(dataList);
        }
    }

    public void clearDataList() {
        adapter.clearListData();
    }

    public void setRefreshFinish() {
        // Only a TemperatureTeacherActivity host is told; any other host gets no call.
        if (getActivity() instanceof TemperatureTeacherActivity) {
            ((TemperatureTeacherActivity) getActivity()).setRefreshFinish();
        }
    }

    public void getData() {
        persenter.getStudentTemperatureList();
    }

    /**
     * Only stores the value on the presenter; call getData afterwards to reload with it.
     */
    public void setClassId(long classId) {
        persenter.setClassId(classId);
    }

    public void setDate(String date) {
        // Like setClassId, this sends no request by itself.
        persenter.setDate(date);
    }
}
