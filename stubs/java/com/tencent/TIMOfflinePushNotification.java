// Stand-in for the Tencent IM SDK class TIMOfflinePushNotification: the plain data of one offline push.
package com.tencent;

import android.text.TextUtils;

public class TIMOfflinePushNotification {
    private TIMConversationType conversationType;
    private String sender;
    private String senderNickName;
    private String content;

    public TIMOfflinePushNotification(TIMConversationType conversationType, String sender, String senderNickName, String content) {
        this.conversationType = conversationType;
        this.sender = sender;
        this.senderNickName = senderNickName;
        this.content = content;
    }

    /**
     * A push is valid when it names its conversation type and its sender.
     */
    public boolean isValid() {
        return conversationType != null && !TextUtils.isEmpty(sender);
    }

    public TIMConversationType getConversationType() {
        return conversationType;
    }

    public String getSender() {
        return sender;
    }

    public String getSenderNickName() {
        return senderNickName;
    }

    public String getContent() {
        return content;
    }
}
