// Stand-in for the Tencent IM SDK class TIMMessage: a message made of elements; once sent it belongs to
// its TIMConversation, in memory.
package com.tencent;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

public class TIMMessage {
    private final List<TIMElem> elements = new ArrayList<>();
    private String sender;
    private long timestamp;
    // transient: the conversation holds its messages, so serialising this link would loop
    private transient TIMConversation conversation;

    /**
     * @return 0 when the element was added, 1 for a null element
     */
    public int addElement(TIMElem elem) {
        if (elem == null) return 1;
        elements.add(elem);
        return 0;
    }

    public TIMElem getElement(int i) {
        return i >= 0 && i < elements.size() ? elements.get(i) : null;
    }

    public int getElementCount() {
        return elements.size();
    }

    public String getSender() {
        return sender;
    }

    /**
     * Sets the sender of a message that is not yet sent, e.g. a test's message arriving from another
     * user. Unset, sending uses the logged-in user.
     */
    public void setSender(String sender) {
        this.sender = sender;
    }

    public TIMUserProfile getSenderProfile() {
        return TextUtils.isEmpty(sender) ? null : TIMFriendshipManager.getInstance().profileOf(sender);
    }

    public TIMConversation getConversation() {
        return conversation;
    }

    /**
     * @return the send time in seconds, 0 before sending
     */
    public long timestamp() {
        return timestamp;
    }

    public boolean isSelf() {
        return sender != null && sender.equals(TIMManager.getInstance().getLoginUser());
    }

    void onSent(TIMConversation conversation, String sender, long timestamp) {
        this.conversation = conversation;
        this.sender = sender;
        this.timestamp = timestamp;
    }
}
