/*
 * Wraps a text IM message, either one that was received or a new outgoing one built from a string,
 * and joins its text elements into the summary.
 */
package cn.evnemex.view.chatview.message;

import com.tencent.TIMElem;
import com.tencent.TIMElemType;
import com.tencent.TIMMessage;
import com.tencent.TIMTextElem;

/**
 * 文本消息
 */
public class TextMessage extends Message {

    public TextMessage(TIMMessage message) {
        this.message = message;
    }

    /**
     * Builds a new message with one text element, ready to pass to sendMessage.
     */
    public TextMessage(String text) {
        message = new TIMMessage();
        TIMTextElem elem = new TIMTextElem();
        elem.setText(text);
        message.addElement(elem);
    }

    @Override
    public String getSummary() {
        // Joins the text elements in order with no separator and skips the others; elements "Hi",
        // an image and "there" give "Hithere".
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < message.getElementCount(); i++) {
            TIMElem elem = message.getElement(i);
            if (elem.getType() == TIMElemType.Text) {
                text.append(((TIMTextElem) elem).getText());
            }
        }
        return text.toString();
    }
}
