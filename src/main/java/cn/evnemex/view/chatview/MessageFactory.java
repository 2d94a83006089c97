/*
 * Converts IM messages into chat message wrappers, deciding the kind from the first element alone.
 */
package cn.evnemex.view.chatview;

import cn.evnemex.view.chatview.message.Message;
import cn.evnemex.view.chatview.message.TextMessage;

import com.tencent.TIMMessage;

/**
 * 按IM消息的第一个元素的种类生成聊天消息
 */
public class MessageFactory {

    /**
     * @return 聊天消息, 不支持的种类或空消息为 null
     */
    public static Message getMessage(TIMMessage message) {
        // This guard runs before getElement(0), so null or empty messages never reach the index
        // access.
        if (message == null || message.getElementCount() == 0) {
            return null;
        }
        // Only Text produces a message; one whose first element is text becomes a TextMessage even
        // if later elements are of other kinds.
        switch (message.getElement(0).getType()) {
            case Text:
                return new TextMessage(message);
            default:
                return null;
        }
    }
}
