/*
 * Event holding an action key and payload, set at construction; count stays null.
 */
package cn.evnemex.model.event;

public class OrderPayEvent extends BaseEvent {
    public OrderPayEvent(String action, Object data) {
        this.action = action;
        this.data = data;

    }
}
