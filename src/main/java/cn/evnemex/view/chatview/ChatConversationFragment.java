/*
 * Shows a single IM conversation. initViewData reads identify, type and name from the arguments,
 * looks up the conversation and loads up to 50 recent messages oldest first. The send button wraps
 * the trimmed input in a TextMessage and sends it. On success the input is cleared, the message is
 * appended, a send event is posted on EventBus and a ChatConversationActivity host saves the
 * conversation. Received-message events are filtered by conversation type and peer. showMessage is
 * the single path into the list, and it drops messages that are already shown or that
 * MessageFactory cannot convert.
 */
package cn.evnemex.view.chatview;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import cn.evnemex.R;
import cn.evnemex.base.BaseFragment;
import cn.evnemex.model.event.ChatMessageEvent;
import cn.evnemex.util.ToastUtil;
import cn.evnemex.view.activity.ChatConversationActivity;
import cn.evnemex.view.chatview.message.Message;
import cn.evnemex.view.chatview.message.TextMessage;

import com.tencent.TIMConversation;
import com.tencent.TIMConversationType;
import com.tencent.TIMManager;
import com.tencent.TIMMessage;
import com.tencent.TIMValueCallBack;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 一个会话的聊天界面: 显示最近的消息, 发送文字消息, 收到本会话的新消息时追加
 * 参数: identify(会话对象), type(TIMConversationType), conversation_name(会话名称)
 */
public class ChatConversationFragment extends BaseFragment {

    /**
     * The number of most recent messages loaded when the screen opens.
     */
    private static final int LAST_MESSAGE_COUNT = 50;

    private RecyclerView recyclerView;
    private EditText etInput;
    private ChatMessageAdapter adapter;
    /**
     * Set in initViewData; sending and the incoming-event filter both depend on it.
     */
    private TIMConversation conversation;

    @Override
    public int getContentLayoutId() {
        return R.layout.fragment_chat_conversation;
    }

    @Override
    public Object newPresenter() {
        return null;
    }

    @Override
    public boolean isBindEventBus() {
        // Registration with EventBus is what lets onReceivedChatEvent receive events.
        return true;
    }

    @Override
    public void initViewData(Intent intent, Bundle savedInstanceState) {
        // Expects arguments carrying identify, type and conversation_name.
        Bundle bundle = getArguments();
        String identify = bundle.getString("identify");
        // The conversation type travels as a Serializable enum.
        TIMConversationType type = (TIMConversationType) bundle.getSerializable("type");
        String name = bundle.getString("conversation_name");
        conversation = TIMManager.getInstance().getConversation(type, identify);

        recyclerView = rootView.findViewById(R.id.recycler_view_chat);
        etInput = rootView.findViewById(R.id.et_chat_input);
        // A custom hint is set only when a name is given; otherwise the layout's own hint stays.
        if (!TextUtils.isEmpty(name)) {
            etInput.setHint("发消息给" + name);
        }
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new ChatMessageAdapter();
        recyclerView.setAdapter(adapter);
        // 最近的消息按时间先后显示
        List<TIMMessage> lastMsgs = conversation.getLastMsgs(LAST_MESSAGE_COUNT);
        // The list comes newest first, so walking it backwards appends the oldest first; with 3
        // messages, index 2 is added first and index 0 last.
        for (int i = lastMsgs.size() - 1; i >= 0; i--) {
            showMessage(lastMsgs.get(i));
        }
    }

    @Override
    public void setEventListener() {
        rootView.findViewById(R.id.btn_chat_send).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendTextMessage();
            }
        });
    }

    private void sendTextMessage() {
        // Trimmed so that input made only of whitespace counts as empty.
        String text = etInput.getText().toString().trim();
        if (TextUtils.isEmpty(text)) {
            ToastUtil.toastMessage(getActivity(), "请输入消息内容");
            return;
        }
        TextMessage message = new TextMessage(text);
        conversation.sendMessage(message.getMessage(), new TIMValueCallBack<TIMMessage>() {
            @Override
            public void onError(int code, String desc) {
                // The callback can arrive after the fragment has left its activity, so the toast
                // is shown only while an activity is attached.
                if (getActivity() != null) {
                    ToastUtil.toastMessage(getActivity(), "发送失败: " + desc);
                }
            }

            @Override
            public void onSuccess(TIMMessage timMessage) {
                if (getActivity() == null) return;
                // The input is cleared only after a successful send, so failed text stays
                // available for a retry.
                etInput.setText("");
                showMessage(timMessage);
                // Lets other screens that listen for event_chat_send_message see the sent message.
                EventBus.getDefault().post(new ChatMessageEvent("event_chat_send_message", timMessage));
                if (getActivity() instanceof ChatConversationActivity) {
                    ((ChatConversationActivity) getActivity()).saveChatConversation();
                }
            }
        });
    }

    private void showMessage(TIMMessage timMessage) {
        // The check is by object identity in the adapter, so the same TIMMessage object is never
        // listed twice, but a distinct object holding the same message would be added.
        if (adapter.contains(timMessage)) return;
        Message message = MessageFactory.getMessage(timMessage);
        if (message != null) {
            adapter.addMessage(message);
            // Scrolls to the last row so that the newest message is visible.
            recyclerView.scrollToPosition(adapter.getItemCount() - 1);
        }
    }

    /**
     * 收到新消息时, 追加属于本会话的
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceivedChatEvent(ChatMessageEvent event) {
        // All other actions are ignored.
        if ("event_chat_receive_new_message".equals(event.getAction())) {
            List<TIMMessage> timMessages = (List<TIMMessage>) event.getData();
            for (TIMMessage timMessage : timMessages) {
                // Both type and peer must match, so two conversations of different types that
                // share a peer id stay apart.
                if (timMessage.getConversation().getType() == conversation.getType()
                        && TextUtils.equals(timMessage.getConversation().getPeer(), conversation.getPeer())) {
                    showMessage(timMessage);
                }
            }
        }
    }
}
