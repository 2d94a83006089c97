/*
 * Lists members of a chat group, each with a long id, a name, an icon string and an int login
 * type, and ResponseEntity wraps them with a SUCCESS flag. No setters exist, so the fields keep
 * Java defaults unless written reflectively.
 */
package cn.evnemex.model;

import java.util.List;

public class ChatGroupMemberEntity {

    private long UserId;
    private String UserName;
    private String UserIcon;
    private int LoginType;

    public long getUserId() {
        return UserId;
    }

    public String getUserName() {
        return UserName;
    }

    public String getUserIcon() {
        return UserIcon;
    }

    public int getLoginType() {
        return LoginType;
    }

    public static class ResponseEntity {

        private boolean SUCCESS;
        private List<ChatGroupMemberEntity> DATA;

        public boolean isSUCCESS() {
            return SUCCESS;
        }

        public List<ChatGroupMemberEntity> getDATA() {
            return DATA;
        }
    }
}
