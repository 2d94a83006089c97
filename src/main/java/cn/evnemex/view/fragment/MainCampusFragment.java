/*
 * Campus tab: a four-column grid of function tiles that reloads from the presenter on
 * pull-to-refresh and once at start. isBindEventBus returns true, so ChatMessageEvent reaches the
 * subscriber on the main thread, and the adapter is told whether to mark new chat messages.
 */
package cn.evnemex.view.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;

import butterknife.BindView;

import cn.evnemex.R;
import cn.evnemex.app.AppUserCacheInfo;
import cn.evnemex.base.BaseFragment;
import cn.evnemex.model.MenuFunctionEntity;
import cn.evnemex.model.event.ChatMessageEvent;
import cn.evnemex.presenter.MainCampusPresenter;
import cn.evnemex.view.adapter.CampusFunctionAdapter;
import cn.evnemex.view.widget.RefreshRecyclerView;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.List;

/**
 * 校园: 校园功能菜单，"通讯"功能在有新聊天消息时显示红点
 */
public class MainCampusFragment extends BaseFragment<MainCampusPresenter> {

    @BindView(R.id.refresh_recycler_view)
    RefreshRecyclerView refreshRecyclerView;

    private CampusFunctionAdapter functionAdapter;

    @Override
    public int getContentLayoutId() {
        return R.layout.fragment_main_campus;
    }

    @Override
    public MainCampusPresenter newPresenter() {
        return new MainCampusPresenter();
    }

    @Override
    public boolean isBindEventBus() {
        return true;
    }

    @Override
    public void initViewData(Intent intent, Bundle savedInstanceState) {
        // The title is the unit name from the cached user info, which must already be set when
        // this runs.
        titleBar.hideBack();
        titleBar.setTitleText(AppUserCacheInfo.getUserInfo().getUNITNAME());

        // MainManageFragment uses the same adapter type; here it is given this fragment's
        // presenter.
        functionAdapter = new CampusFunctionAdapter(persenter);
        // Load-more is turned off and onLoadMore is empty, so only a refresh reloads the menu.
        refreshRecyclerView.getRefreshLayout().setEnableLoadMore(false);
        refreshRecyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 4));
        refreshRecyclerView.setAdapter(functionAdapter);
        refreshRecyclerView.setOnRefreshLoadMoreListener(new RefreshRecyclerView.OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh() {
                persenter.getMenuFunction();
            }

            @Override
            public void onLoadMore() {
            }
        });
        refreshRecyclerView.autoRefresh();
    }

    public void setRefreshFinish() {
        refreshRecyclerView.setRefreshFinish();
    }

    public void setMenuFunctionList(List<MenuFunctionEntity> functionList) {
        functionAdapter.setFunctionList(functionList);
    }

    /**
     * 新聊天消息到达时显示红点，会话列表已读后清除
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceivedChatMessageEvent(ChatMessageEvent event) {
        // Other actions are ignored. For the notify action, data "add" turns the mark on, and any
        // other value, null included, turns it off.
        if ("event_chat_notify_message".equals(event.getAction())) {
            functionAdapter.setHasNewChatMessage("add".equals(event.getData()));
        }
    }
}
