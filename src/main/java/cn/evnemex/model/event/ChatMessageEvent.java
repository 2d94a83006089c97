/*
 * Event holding an action key and payload, set at construction; count stays null.
 */
package cn.evnemex.model.event;

public class ChatMessageEvent extends BaseEvent {
    public ChatMessageEvent(String action, Object data) {
        this.action = action;
        this.data = data;

    }
}
