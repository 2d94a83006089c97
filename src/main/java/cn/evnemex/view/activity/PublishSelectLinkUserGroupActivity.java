/*
 * Shows a refreshable list of user groups and offers a search entry that opens the link-user
 * picker. initViewData sets the title, builds the list, and then starts a refresh whose callback
 * asks the presenter for groups. setUserGroupList and setRefreshFinish are the public entry points
 * for filling the list and ending the refresh.
 */
package cn.evnemex.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import butterknife.BindView;

import cn.evnemex.R;
import cn.evnemex.base.BaseActivity;
import cn.evnemex.model.UserGroupEntity;
import cn.evnemex.presenter.PublishSelectLinkUserGroupPresenter;
import cn.evnemex.util.RxClickUtil;
import cn.evnemex.view.adapter.LinkUserGroupAdapter;
import cn.evnemex.view.widget.RecycleViewDivider;
import cn.evnemex.view.widget.RefreshRecyclerView;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.SizeUtils;

import java.util.List;

public class PublishSelectLinkUserGroupActivity extends BaseActivity<PublishSelectLinkUserGroupPresenter> {
    @BindView(R.id.refresh_recycler_view)
    RefreshRecyclerView refreshRecyclerView;

    private LinkUserGroupAdapter adapter = null;

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_publish_select_user_group;
    }

    @Override
    public void initViewData(Intent intent,Bundle savedInstanceState) {
        titleBar.setTitleText("选择组");

        // Must come before autoRefresh so the refresh listener and adapter exist when loading
        // starts.
        initRefreshRecyclerView();

        refreshRecyclerView.autoRefresh();
    }

    @Override
    public PublishSelectLinkUserGroupPresenter newPresenter() {
        return new PublishSelectLinkUserGroupPresenter();
    }

    @Override
    public boolean isBindEventBus() {
        return false;
    }

    @Override
    public void setEventListener() {
        super.setEventListener();

        //跳转选择联系人
        RxClickUtil.handleViewClick(findViewById(R.id.layout_search), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(PublishSelectLinkUserGroupActivity.this,
                        PublishSelectLinkUserActivity.class);
                intent.putExtra("publish_type", 6);
                intent.putExtra("user_group_type", "CLASS_GROUP");
                intent.putExtra("user_group_id", 0L);
                ActivityUtils.startActivity(intent);
            }
        });
    }

    private void initRefreshRecyclerView() {
        //禁用加载更多功能
        refreshRecyclerView.getRefreshLayout().setEnableLoadMore(false);
        //初始化设置控件类型，数据属性layoutManager相关属性
        refreshRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Draws a 0.5dp line in colorLine between rows.
        refreshRecyclerView.getRecyclerView().addItemDecoration(new RecycleViewDivider(this, 0, SizeUtils.dp2px(0.5f),getResources().getColor(R.color.colorLine)));
        adapter = new LinkUserGroupAdapter();
        refreshRecyclerView.setAdapter(adapter);
        // Load more is disabled and its callback is empty, so all groups come from one refresh
        // request.
        refreshRecyclerView.setOnRefreshLoadMoreListener(new RefreshRecyclerView.OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh() {
                //只有刷新功能，分页功能不支持
                persenter.getUserGroupList();
            }

            @Override
            public void onLoadMore() {

            }
        });
    }

    public void setRefreshFinish() {
        refreshRecyclerView.setRefreshFinish();
    }

    public void setUserGroupList(List<UserGroupEntity> userGroupList) {
        // Passes the list to the adapter as is; this method has no null or empty check.
        adapter.setDataList(userGroupList);
    }
}
