// Stand-in for the Tencent IM SDK interface TIMMessageListener; TIMManager hands every sent message to it.
package com.tencent;

import java.util.List;

public interface TIMMessageListener {
    /**
     * @return true stops the messages from reaching the listeners registered after this one
     */
    boolean onNewMessages(List<TIMMessage> msgs);
}
