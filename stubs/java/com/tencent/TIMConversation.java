// Stand-in for the Tencent IM SDK class TIMConversation: keeps its messages in memory; sending stores a
// message and hands it to every registered TIMMessageListener.
package com.tencent;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class TIMConversation {
    private final TIMConversationType type;
    private final String peer;
    private final List<TIMMessage> messages = new ArrayList<>();

    TIMConversation(TIMConversationType type, String peer) {
        this.type = type;
        this.peer = peer;
    }

    public TIMConversationType getType() {
        return type;
    }

    public String getPeer() {
        return peer;
    }

    /** The conversation's identifier, which is its peer (spelled as the SDK spells it). */
    public String getIdentifer() {
        return peer;
    }

    /**
     * @return up to count messages, newest first
     */
    public synchronized List<TIMMessage> getLastMsgs(long count) {
        List<TIMMessage> result = new ArrayList<>();
        for (int i = messages.size() - 1; i >= 0 && result.size() < count; i--) {
            result.add(messages.get(i));
        }
        return result;
    }

    public void sendMessage(final TIMMessage msg, final TIMValueCallBack<TIMMessage> callBack) {
        String sender = msg.getSender();
        if (TextUtils.isEmpty(sender)) {
            sender = TIMManager.getInstance().getLoginUser();
        }
        if (TextUtils.isEmpty(sender)) {
            if (callBack != null) {
                TIMManager.runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        callBack.onError(TIMManager.ERR_NOT_LOGGED_IN, "not logged in");
                    }
                });
            }
            return;
        }
        msg.onSent(this, sender, System.currentTimeMillis() / 1000);
        synchronized (this) {
            messages.add(msg);
        }
        if (callBack != null) {
            TIMManager.runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    callBack.onSuccess(msg);
                }
            });
        }
        TIMManager.getInstance().deliverNewMessages(Collections.singletonList(msg));
    }
}
