/*
 * Describes one chat conversation entry and its group. The imported TIMConversation, its
 * TIMConversationType and the last Message are stored as untyped Object fields, and typed getters
 * cast them back on read. Because the setters accept any Object, a wrong type is only detected
 * when the getter runs. ResponseEntity wraps a list of these entries with a SUCCESS flag.
 */
package cn.evnemex.model;

import cn.evnemex.view.chatview.message.Message;

import com.tencent.TIMConversation;
import com.tencent.TIMConversationType;

import java.util.List;

public class ChatConversationEntity {

    private long GroupId;
    private String GroupName;
    private int GroupType;
    private Object Conversation; // com.tencent.imsdk.TIMConversation
    private String GroupIcon;
    private String Identify;
    private Object LastMessage; // cn.evnemex.view.chatview.message.Message
    private Object Type; // com.tencent.imsdk.TIMConversationType

    public long getGroupId() {
        return GroupId;
    }

    public void setGroupId(long GroupId) {
        this.GroupId = GroupId;
    }

    public String getGroupName() {
        return GroupName;
    }

    public void setGroupName(String GroupName) {
        this.GroupName = GroupName;
    }

    public int getGroupType() {
        return GroupType;
    }

    public void setGroupType(int GroupType) {
        this.GroupType = GroupType;
    }

    /**
     * The cast runs on every call. A null field returns null, but if setConversation was given
     * another type, this throws ClassCastException.
     */
    public TIMConversation getConversation() {
        return (TIMConversation) Conversation;
    }

    /**
     * Takes Object, so the compiler cannot reject a wrong argument; the type check is deferred to
     * getConversation.
     */
    public void setConversation(Object Conversation) {
        this.Conversation = Conversation;
    }

    public String getGroupIcon() {
        return GroupIcon;
    }

    public void setGroupIcon(String GroupIcon) {
        this.GroupIcon = GroupIcon;
    }

    public String getIdentify() {
        return Identify;
    }

    public void setIdentify(String Identify) {
        this.Identify = Identify;
    }

    /**
     * Same deferred check as getConversation: anything other than a Message stored through
     * setLastMessage fails here, not at the setter.
     */
    public Message getLastMessage() {
        return (Message) LastMessage;
    }

    public void setLastMessage(Object LastMessage) {
        this.LastMessage = LastMessage;
    }

    /**
     * Same pattern for the conversation type: setType accepts anything, and this cast is where a
     * mismatch surfaces.
     */
    public TIMConversationType getType() {
        return (TIMConversationType) Type;
    }

    public void setType(Object Type) {
        this.Type = Type;
    }

    public static class ResponseEntity {

        private boolean SUCCESS;
        private List<ChatConversationEntity> DATA;

        public boolean isSUCCESS() {
            return SUCCESS;
        }

        public List<ChatConversationEntity> getDATA() {
            return DATA;
        }
    }
}
