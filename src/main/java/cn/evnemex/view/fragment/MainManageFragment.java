/*
 * Manage tab: a four-column grid of management functions above a list of the user's pending items.
 * Each pull-to-refresh, and one automatic refresh at start, calls persenter.getData. Results
 * arrive through setMenuFunctionList and setUserBacklogList, and setRefreshFinish ends the
 * spinner.
 */
package cn.evnemex.view.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import cn.evnemex.R;
import cn.evnemex.app.AppUserCacheInfo;
import cn.evnemex.base.BaseFragment;
import cn.evnemex.model.MenuFunctionEntity;
import cn.evnemex.model.UserBacklogEntity;
import cn.evnemex.presenter.MainManagePresenter;
import cn.evnemex.view.adapter.BaseAdapter;
import cn.evnemex.view.adapter.BaseHolder;
import cn.evnemex.view.adapter.CampusFunctionAdapter;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.List;

/**
 * 管理: 管理功能菜单和用户的待办事项
 */
public class MainManageFragment extends BaseFragment<MainManagePresenter> {

    @BindView(R.id.refresh)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.rv_manage_function)
    RecyclerView rvManageFunction;
    @BindView(R.id.rv_backlog)
    RecyclerView rvBacklog;
    @BindView(R.id.tv_backlog_empty)
    TextView tvBacklogEmpty;

    private CampusFunctionAdapter functionAdapter;

    private BaseAdapter<UserBacklogEntity> backlogAdapter;

    @Override
    public int getContentLayoutId() {
        return R.layout.fragment_main_manage;
    }

    @Override
    public MainManagePresenter newPresenter() {
        return new MainManagePresenter();
    }

    @Override
    public boolean isBindEventBus() {
        return false;
    }

    @Override
    public void initViewData(Intent intent, Bundle savedInstanceState) {
        titleBar.hideBack();
        // The title is the unit name from the cached user info, which must exist before this runs.
        titleBar.setTitleText(AppUserCacheInfo.getUserInfo().getUNITNAME());

        // Same adapter type as the campus tab, given this fragment's presenter.
        functionAdapter = new CampusFunctionAdapter(persenter);
        rvManageFunction.setLayoutManager(new GridLayoutManager(getActivity(), 4));
        rvManageFunction.setAdapter(functionAdapter);

        // Created with null data. Rows show title, content and creation time exactly as the entity
        // holds them.
        backlogAdapter = new BaseAdapter<UserBacklogEntity>(getActivity(), null, R.layout.layout_main_backlog_item) {
            @Override
            public void onBind(BaseHolder holder, UserBacklogEntity backlog, int position) {
                ((TextView) holder.getView(R.id.tv_backlog_title)).setText(backlog.getTITLE());
                ((TextView) holder.getView(R.id.tv_backlog_content)).setText(backlog.getCONTENT());
                ((TextView) holder.getView(R.id.tv_backlog_time)).setText(backlog.getCREATETIME());
            }
        };
        rvBacklog.setLayoutManager(new LinearLayoutManager(getActivity()));
        rvBacklog.setAdapter(backlogAdapter);

        // Load-more is turned off, so only pull-to-refresh reloads.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                persenter.getData();
            }
        });
        // autoRefresh fires the listener above, so the first getData runs without user action.
        refreshLayout.autoRefresh();
    }

    public void setRefreshFinish() {
        refreshLayout.finishRefresh();
    }

    public void setMenuFunctionList(List<MenuFunctionEntity> functionList) {
        functionAdapter.setFunctionList(functionList);
    }

    public void setUserBacklogList(List<UserBacklogEntity> backlogList) {
        backlogAdapter.setData(backlogList);
        backlogAdapter.notifyDataSetChanged();
        // The empty text is shown when the adapter has no rows after the update and is removed
        // from layout otherwise.
        tvBacklogEmpty.setVisibility(backlogAdapter.getItemCount() == 0 ? View.VISIBLE : View.GONE);
    }
}
