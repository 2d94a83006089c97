/*
 * Event holding only a count string; action and data stay null.
 */
package cn.evnemex.model.event;

public class SetKeywordEvent extends BaseEvent {
    public SetKeywordEvent(String count) {
        this.count = count;
    }
}
