/*
 * Base wrapper around an IM message that exposes its sender and self flag, while each subclass
 * defines the summary text.
 */
package cn.evnemex.view.chatview.message;

import com.tencent.TIMMessage;

/**
 * 聊天消息: 包装一条IM消息, 子类按消息种类给出摘要
 */
public abstract class Message {

    /**
     * Set by subclass constructors; every method here dereferences it.
     */
    protected TIMMessage message;

    public TIMMessage getMessage() {
        return message;
    }

    /**
     * 发送者标识(用户ID), 未知时为空串
     */
    public String getSender() {
        // A null sender becomes "", so display code never gets null.
        return message.getSender() == null ? "" : message.getSender();
    }

    public boolean isSelf() {
        return message.isSelf();
    }

    /**
     * 会话列表与通知中显示的消息摘要
     */
    public abstract String getSummary();
}
