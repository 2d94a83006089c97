/*
 * Shows the members of one chat group in a refreshable list built on vlayout. The static starter
 * puts the group id, type and name in the intent. initViewData hands the intent to the presenter,
 * builds the list and starts a refresh at once, and each refresh asks the presenter for the
 * members. setTitle, setRefreshFinish and setChatGroupMemberList are the public hooks for showing
 * results.
 */
package cn.evnemex.view.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import cn.evnemex.R;
import cn.evnemex.base.BaseActivity;
import cn.evnemex.model.ChatGroupMemberEntity;
import cn.evnemex.presenter.ChatGroupMemberListPresenter;
import cn.evnemex.view.adapter.ChatGroupMemberAdapter;
import cn.evnemex.view.widget.RefreshRecyclerView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.blankj.utilcode.util.ActivityUtils;

import java.util.List;

public class ChatGroupMemberListActivity extends BaseActivity<ChatGroupMemberListPresenter> {

    @BindView(R.id.refresh_recycler_view)
    RefreshRecyclerView refreshRecyclerView;
    private ChatGroupMemberAdapter adapter;

    public static void startChatGroupMemberListActivity(Context context,long groupId,int groupType,String groupName){
        Intent intent = new Intent(context, ChatGroupMemberListActivity.class);
        intent.putExtra("group_id", groupId);
        intent.putExtra("group_type", groupType);
        intent.putExtra("group_name", groupName);
        ActivityUtils.startActivity(intent);
    }
    @Override
    public int getContentLayoutId() {
        return R.layout.activity_chat_group_member_list;
    }

    @Override
    public void initViewData(Intent intent, Bundle savedInstanceState) {

        // Must run before autoRefresh below, since that refresh calls into the presenter for this
        // group's members.
        persenter.handleIntent(intent);
        initRefreshRecyclerView();

        refreshRecyclerView.autoRefresh();
    }

    @Override
    public boolean isBindEventBus() {
        return false;
    }

    @Override
    public ChatGroupMemberListPresenter newPresenter() {
        return new ChatGroupMemberListPresenter();
    }

    public void setTitle(String groupName) {
        titleBar.setTitleText(groupName);
    }

    private void initRefreshRecyclerView() {
        refreshRecyclerView.getRefreshLayout().setEnableLoadMore(false);
        VirtualLayoutManager layoutManager = new VirtualLayoutManager(this);
        refreshRecyclerView.setLayoutManager(layoutManager);
        RecyclerView.RecycledViewPool viewPool = new RecyclerView.RecycledViewPool();
        // Keeps up to 5 recycled views of view type 0 in a pool owned by this list.
        viewPool.setMaxRecycledViews(0, 5);
        refreshRecyclerView.getRecyclerView().setRecycledViewPool(viewPool);
        DelegateAdapter delegateAdapter = new DelegateAdapter(layoutManager, true);
        refreshRecyclerView.setAdapter(delegateAdapter);
        refreshRecyclerView.setOnRefreshLoadMoreListener(new RefreshRecyclerView.OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh() {
                persenter.getChatGroupMemberList();
            }

            @Override
            public void onLoadMore() {

            }
        });

        // The member adapter joins the delegate after it is set on the list; rows appear once
        // setChatGroupMemberList fills it.
        adapter = new ChatGroupMemberAdapter();
        delegateAdapter.addAdapter(adapter);
    }

    public void setRefreshFinish(){
        refreshRecyclerView.setRefreshFinish();
    }

    public void setChatGroupMemberList(List<ChatGroupMemberEntity> memberList) {
        // A null or empty result leaves the previous members on screen instead of clearing them.
        if(memberList != null && !memberList.isEmpty()){
            adapter.setDataList(memberList);
        }
    }
}
