/*
 * Event holding a count string and action key; data stays null.
 */
package cn.evnemex.model.event;

public class UnreadMessageEvent extends BaseEvent {

    public UnreadMessageEvent(String count, String action) {
        this.count = count;
        this.action = action;
    }

}
