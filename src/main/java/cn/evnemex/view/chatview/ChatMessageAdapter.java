/*
 * Keeps wrapped chat messages in arrival order and draws each one as a row. Your own messages sit
 * on the right with the self colour; other people's sit on the left with the sender's name and the
 * other colour. addMessage appends a message and notifies a single insert. contains lets callers
 * skip duplicates by comparing the underlying IM message objects by identity.
 */
package cn.evnemex.view.chatview;

import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.evnemex.R;
import cn.evnemex.view.chatview.message.Message;

import com.tencent.TIMUserProfile;

import java.util.ArrayList;
import java.util.List;

/**
 * 聊天消息列表: 自己发的消息靠右, 别人的靠左并显示发送者昵称
 */
public class ChatMessageAdapter extends RecyclerView.Adapter<ChatMessageAdapter.ViewHolder> {

    private final List<Message> messageList = new ArrayList<>();

    public void addMessage(Message message) {
        messageList.add(message);
        // Only the new last index is announced, so the existing rows are not rebound.
        notifyItemInserted(messageList.size() - 1);
    }

    /**
     * 该IM消息是否已在列表中
     */
    public boolean contains(Object timMessage) {
        for (Message message : messageList) {
            // Uses ==, which is reference identity and not equals, with a linear scan over all
            // messages.
            if (message.getMessage() == timMessage) {
                return true;
            }
        }
        return false;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_chat_message, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        Message message = messageList.get(position);
        boolean self = message.isSelf();
        // The root is the LinearLayout, so its gravity moves the whole bubble to one side.
        holder.layoutRoot.setGravity(self ? Gravity.END : Gravity.START);
        TIMUserProfile profile = message.getMessage().getSenderProfile();
        holder.tvSender.setVisibility(self ? View.GONE : View.VISIBLE);
        // Shows the profile nickname when a profile exists, otherwise the sender id, which is ""
        // when unknown; the text is set even for your own rows, where the view is hidden.
        holder.tvSender.setText(profile == null ? message.getSender() : profile.getNickName());
        holder.tvContent.setText(message.getSummary());
        // Set on every bind because holders are reused for both sides.
        holder.tvContent.setBackgroundResource(self ? R.color.colorChatSelf : R.color.colorChatOther);
    }

    @Override
    public int getItemCount() {
        return messageList.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        LinearLayout layoutRoot;
        TextView tvSender;
        TextView tvContent;

        ViewHolder(View itemView) {
            super(itemView);
            // The item layout's root must be a LinearLayout, or this cast throws.
            layoutRoot = (LinearLayout) itemView;
            tvSender = itemView.findViewById(R.id.tv_chat_sender);
            tvContent = itemView.findViewById(R.id.tv_chat_content);
        }
    }
}
