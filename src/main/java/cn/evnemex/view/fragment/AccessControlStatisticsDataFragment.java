/*
 * One page of access-control statistics: a count label above a list, both filled by its presenter.
 * initViewData finds the views, attaches the adapter, and starts two presenter requests. Results
 * come back through setDataList, clearDataList, setStatisticsCount and setRefreshFinish.
 * setClassId works before or after the presenter exists, and loadData requests only the list, and
 * only once the view exists.
 */
package cn.evnemex.view.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import cn.evnemex.R;
import cn.evnemex.base.BaseFragment;
import cn.evnemex.model.AccessControlStatisticsEntity;
import cn.evnemex.presenter.AccessControlStatisticsDataPresenter;
import cn.evnemex.view.activity.AccessControlStatisticsActivity;
import cn.evnemex.view.adapter.AccessControlStatisticsAdapter;

import java.util.List;

/**
 * 门禁统计的一页: 参数 class_id、e_type(1入校 2离校)、type(1已刷卡 0未刷卡)
 */
public class AccessControlStatisticsDataFragment extends BaseFragment<AccessControlStatisticsDataPresenter> {

    private TextView tvCount;
    private AccessControlStatisticsAdapter adapter;

    @Override
    public int getContentLayoutId() {
        return R.layout.fragment_access_control_statistics_data;
    }

    @Override
    public AccessControlStatisticsDataPresenter newPresenter() {
        return new AccessControlStatisticsDataPresenter();
    }

    @Override
    public boolean isBindEventBus() {
        return false;
    }

    @Override
    public void initViewData(Intent intent, Bundle savedInstanceState) {
        tvCount = rootView.findViewById(R.id.tv_statistics_count);
        RecyclerView recyclerView = rootView.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new AccessControlStatisticsAdapter();
        recyclerView.setAdapter(adapter);
        // Two separate requests: getData first, then the statistics list.
        persenter.getData();
        persenter.getAccessControlStatisticsList();
    }

    public void setClassId(long classId) {
        // Before the presenter exists, the id goes into the arguments bundle under "class_id"
        // instead. That bundle must already be set or getArguments() returns null and this line
        // throws.
        if (persenter != null) {
            persenter.setClassId(classId);
        } else {
            getArguments().putLong("class_id", classId);
        }
    }

    /**
     * 重新加载; 页面还未创建时不加载(创建时会加载), 返回 false
     */
    public boolean loadData() {
        // getView() is null before the view is created and after it is destroyed. In that case
        // nothing is requested and the caller gets false.
        if (getView() == null) {
            return false;
        }
        persenter.getAccessControlStatisticsList();
        return true;
    }

    public void setDataList(List<AccessControlStatisticsEntity> list) {
        adapter.setDataList(list);
    }

    public void clearDataList() {
        adapter.clearDataList();
    }

    public void setStatisticsCount(int count, int type) {
        // Only type 1 selects the first prefix; any other value, 0 included, selects the second.
        // For example, count 12 with type 0 shows "未刷卡: 12人".
        tvCount.setText((type == 1 ? "已刷卡: " : "未刷卡: ") + count + "人");
    }

    public void setRefreshFinish() {
        // Finishing the pull-refresh is delegated to the host. Under any other activity type the
        // call does nothing.
        if (getActivity() instanceof AccessControlStatisticsActivity) {
            ((AccessControlStatisticsActivity) getActivity()).setRefreshFinish();
        }
    }
}
