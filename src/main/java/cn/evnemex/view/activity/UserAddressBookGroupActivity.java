/*
 * Lists address book groups in a pull-to-refresh recycler view with load-more switched off. Each
 * refresh, including the automatic one on opening, asks the presenter for the whole group list.
 * Results replace the adapter data, and setRefreshFinish stops the indicator. Tapping the search
 * bar opens the search screen with no extras, unlike the address book screen, which passes a
 * group.
 */
package cn.evnemex.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import butterknife.BindView;

import cn.evnemex.R;
import cn.evnemex.base.BaseActivity;
import cn.evnemex.model.UserAddressBookGroupEntity;
import cn.evnemex.presenter.UserAddressBookGroupPresenter;
import cn.evnemex.util.RxClickUtil;
import cn.evnemex.view.adapter.UserAddressBookGroupAdapter;
import cn.evnemex.view.widget.RecycleViewDivider;
import cn.evnemex.view.widget.RefreshRecyclerView;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.SizeUtils;

import java.util.List;

/**
 * 通讯录分组
 */

public class UserAddressBookGroupActivity extends BaseActivity<UserAddressBookGroupPresenter> {
    @BindView(R.id.refresh_recycler_view)
    RefreshRecyclerView refreshRecyclerView;
    private UserAddressBookGroupAdapter adapter;

    @Override
    public void initViewData(Intent intent, Bundle savedInstanceState) {
        titleBar.setTitleText("通讯录");
        // The list and its refresh listener are set up before autoRefresh so the first refresh
        // reaches the presenter.
        initRefreshRecyclerView();
        refreshRecyclerView.getRefreshLayout().autoRefresh();
    }

    @Override
    public UserAddressBookGroupPresenter newPresenter() {
        return new UserAddressBookGroupPresenter();
    }

    @Override
    public boolean isBindEventBus() {
        return false;
    }

    @Override
    public void setEventListener() {
        super.setEventListener();
        RxClickUtil.handleViewClick(findViewById(R.id.layout_search), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Started from the class alone, so the search screen's intent carries no
                // address_book_group extra.
                ActivityUtils.startActivity(UserAddressBookSearchActivity.class);
            }
        });
    }

    @Override
    public int getContentLayoutId() {
        // Uses the same layout as the address book screen, which is why both bind the same
        // refresh_recycler_view and layout_search ids.
        return R.layout.activity_user_address_book;
    }


    private void initRefreshRecyclerView() {
        // Load-more is switched off, so the empty onLoadMore below is not expected to run and the
        // whole list arrives in one refresh.
        refreshRecyclerView.getRefreshLayout().setEnableLoadMore(false);
        refreshRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        refreshRecyclerView.getRecyclerView().addItemDecoration(new RecycleViewDivider(this, LinearLayoutManager.HORIZONTAL, SizeUtils.dp2px(0.5f), getResources().getColor(R.color.colorLine)));
        adapter = new UserAddressBookGroupAdapter();
        refreshRecyclerView.setAdapter(adapter);
        refreshRecyclerView.setOnRefreshLoadMoreListener(new RefreshRecyclerView.OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh() {
                persenter.getUserAddressBookGroupList();
            }

            @Override
            public void onLoadMore() {

            }
        });
    }

    /**
     * Replaces the rows instead of appending, which matches loading the whole list in one go.
     */
    public void setUserAddressBookGroupList(List<UserAddressBookGroupEntity> groupList) {
        adapter.setDataList(groupList);
    }

    /**
     * Only the refresh indicator needs stopping, because load-more is disabled.
     */
    public void setRefreshFinish() {
        refreshRecyclerView.setRefreshFinish();
    }
}
