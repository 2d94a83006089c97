/*
 * Lists chat conversations, each with a name, an icon, a summary of the last message and its time.
 * The row list is filled by setDataList. After that, updateChatConversation matches an incoming
 * message to a row by conversation type and peer, stores it as that row's last message and redraws
 * only that row. Tapping a row opens the chat screen, with a different argument list for group and
 * one-to-one chats.
 */
package cn.evnemex.view.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.evnemex.R;
import cn.evnemex.model.ChatConversationEntity;
import cn.evnemex.util.RxClickUtil;
import cn.evnemex.view.activity.ChatConversationActivity;
import cn.evnemex.view.chatview.message.Message;

import com.bumptech.glide.Glide;
import com.htt.framelibrary.imageloader.GlideImageLoader;
import com.tencent.TIMConversation;
import com.tencent.TIMConversationType;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 聊天会话列表: 名称、头像、最后一条消息及时间; 点击进入会话(群聊或单聊)
 */
public class ChatConversationAdapter extends RecyclerView.Adapter<ChatConversationAdapter.ChatConversationViewHolder> {

    /**
     * The adapter owns this list and copies entries into it. Updates change entries in place
     * instead of replacing the list.
     */
    private final List<ChatConversationEntity> dataList = new ArrayList<>();

    public void setDataList(List<ChatConversationEntity> dataList) {
        this.dataList.clear();
        if (dataList != null) {
            this.dataList.addAll(dataList);
        }
        notifyDataSetChanged();
    }

    /**
     * 把消息设为其所属会话的最后一条消息; 不在列表中的会话不处理
     */
    public void updateChatConversation(Message message) {
        // A null message, or one with no conversation, is ignored. The message's own getMessage()
        // is not checked here.
        if (message == null || message.getMessage().getConversation() == null) {
            return;
        }
        TIMConversation conversation = message.getMessage().getConversation();
        // The loop does not stop at the first match, so every entry with the same type and peer is
        // updated. A message for a conversation not in the list changes nothing and adds no row.
        for (int i = 0; i < dataList.size(); i++) {
            ChatConversationEntity entity = dataList.get(i);
            // Both the type and the peer must match. A group and a one-to-one chat that share an
            // identifier stay separate.
            if (conversation.getType() == entity.getType() && conversation.getPeer().equals(entity.getIdentify())) {
                entity.setLastMessage(message);
                // Redraws only row i instead of the whole list.
                notifyItemChanged(i);
            }
        }
    }

    @NonNull
    @Override
    public ChatConversationViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_chat_conversation_item, parent, false);
        return new ChatConversationViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull ChatConversationViewHolder holder, int position) {
        final ChatConversationEntity entity = dataList.get(position);
        holder.tvName.setText(entity.getGroupName());
        // Group chats fall back to the group avatar and one-to-one chats fall back to the personal
        // one.
        int placeholder = entity.getType() == TIMConversationType.Group ? R.mipmap.group_default_head : R.mipmap.default_head;
        // Glide.with(view) ties the image request to the lifecycle of that view.
        GlideImageLoader.loadImage(Glide.with(holder.ivIcon), entity.getGroupIcon(), placeholder, holder.ivIcon);
        Message lastMessage = entity.getLastMessage();
        if (lastMessage != null) {
            holder.tvLastMessage.setText(lastMessage.getSummary());
            // The timestamp is multiplied by 1000, so it is treated as seconds and Date receives
            // milliseconds. It is then shown as month-day hour:minute in the device locale.
            holder.tvTime.setText(new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault())
                    .format(new Date(lastMessage.getMessage().timestamp() * 1000)));
        } else {
            // Clearing both fields matters because a recycled holder would otherwise keep the
            // previous row's message and time.
            holder.tvLastMessage.setText("");
            holder.tvTime.setText("");
        }
        RxClickUtil.handleViewClick(holder.itemView, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Group chats pass the group id, group type and name to the chat screen.
                // One-to-one chats pass the C2C type with the group id, name and icon.
                if (entity.getType() == TIMConversationType.Group) {
                    ChatConversationActivity.startChatConversationActivity(v.getContext(), entity.getIdentify(),
                            TIMConversationType.Group, entity.getGroupId(), entity.getGroupType(), entity.getGroupName());
                } else {
                    ChatConversationActivity.startChatConversationActivity(v.getContext(), entity.getIdentify(),
                            TIMConversationType.C2C, entity.getGroupId(), entity.getGroupName(), entity.getGroupIcon());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    /**
     * Caches the icon, name, last-message and time views found when the row is inflated.
     */
    static class ChatConversationViewHolder extends RecyclerView.ViewHolder {
        ImageView ivIcon;
        TextView tvName;
        TextView tvLastMessage;
        TextView tvTime;

        ChatConversationViewHolder(View itemView) {
            super(itemView);
            ivIcon = itemView.findViewById(R.id.iv_chat_icon);
            tvName = itemView.findViewById(R.id.tv_chat_name);
            tvLastMessage = itemView.findViewById(R.id.tv_chat_last_message);
            tvTime = itemView.findViewById(R.id.tv_chat_time);
        }
    }
}
