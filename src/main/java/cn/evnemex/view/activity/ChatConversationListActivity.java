/*
 * Lists the user's chat conversations in a pull-to-refresh list with load-more turned off. Each
 * resume triggers a refresh whose onRefresh asks the presenter for the list. setChatGroupList and
 * setRefreshFinish are the hooks for delivering that result. From EventBus, the screen fully
 * refreshes when a conversation is created, and it patches single rows from sent or received TIM
 * messages through the adapter. The GreenDaoManager connection is closed when the screen is
 * destroyed.
 */
package cn.evnemex.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;

import butterknife.BindView;

import cn.evnemex.R;
import cn.evnemex.base.BaseActivity;
import cn.evnemex.greendao.GreenDaoManager;
import cn.evnemex.model.ChatConversationEntity;
import cn.evnemex.model.event.ChatMessageEvent;
import cn.evnemex.presenter.ChatConversationListPresenter;
import cn.evnemex.view.adapter.ChatConversationAdapter;
import cn.evnemex.view.chatview.MessageFactory;
import cn.evnemex.view.widget.RecycleViewDivider;
import cn.evnemex.view.widget.RefreshRecyclerView;

import com.blankj.utilcode.util.SizeUtils;
import com.tencent.TIMMessage;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ChatConversationListActivity extends BaseActivity<ChatConversationListPresenter> {

    @BindView(R.id.refresh_recycler_view)
    RefreshRecyclerView refreshRecyclerView;
    private ChatConversationAdapter adapter;

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_chat_conversation_list;
    }

    @Override
    public void initViewData(Intent intent, Bundle savedInstanceState) {

        titleBar.setTitleText("聊聊");
        initRefreshRecyclerView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshing on every resume picks up conversations that changed while another screen was
        // on top.
        refreshRecyclerView.autoRefresh();
    }

    @Override
    public boolean isBindEventBus() {
        // Opts this screen into EventBus, which onReceivedChatEvent depends on.
        return true;
    }

    @Override
    public ChatConversationListPresenter newPresenter() {
        return new ChatConversationListPresenter();
    }

    private void initRefreshRecyclerView() {
        refreshRecyclerView.getRefreshLayout().setEnableLoadMore(false);
        refreshRecyclerView.setLayoutManager(new LinearLayoutManager(this));

        // Draws a 0.5dp divider in colorLine between rows.
        RecycleViewDivider divider = new RecycleViewDivider(this, LinearLayoutManager.HORIZONTAL, SizeUtils.dp2px(0.5f), getResources().getColor(R.color.colorLine));
        refreshRecyclerView.getRecyclerView().addItemDecoration(divider);

        adapter = new ChatConversationAdapter();

        refreshRecyclerView.setAdapter(adapter);

        refreshRecyclerView.setOnRefreshLoadMoreListener(new RefreshRecyclerView.OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh() {
                persenter.getChatGroupList();
            }

            @Override
            public void onLoadMore() {

            }
        });
    }


    public void setChatGroupList(List<ChatConversationEntity> data) {
        // Hands the full fetched list to the adapter.
        adapter.setDataList(data);
    }


    public void setRefreshFinish() {
        refreshRecyclerView.setRefreshFinish();
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceivedChatEvent(ChatMessageEvent event) {
        // A new conversation needs a full reload. Message events update a row in place from the
        // message, without querying again.
        if ("event_chat_create_conversation".equals(event.getAction())) {
            refreshRecyclerView.autoRefresh();
        } else if ("event_chat_send_message".equals(event.getAction())) {
            // The send event carries one TIMMessage and the receive event a List of them; the
            // unchecked casts rely on posters keeping to that.
            TIMMessage timMessage = (TIMMessage) event.getData();
            if (timMessage != null) {
                adapter.updateChatConversation(MessageFactory.getMessage(timMessage));
            }
        } else if ("event_chat_receive_new_message".equals(event.getAction())) {

            List<TIMMessage> timMessages = (List<TIMMessage>) event.getData();
            if (timMessages != null && !timMessages.isEmpty()) {
                for (TIMMessage timMessage : timMessages) {
                    adapter.updateChatConversation(MessageFactory.getMessage(timMessage));
                }
            }
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closes the GreenDaoManager connection as the screen is torn down.
        GreenDaoManager.getInstance().closeConnection();
    }
}
