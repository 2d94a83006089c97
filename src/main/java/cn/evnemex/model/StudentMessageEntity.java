/*
 * Read-only row of UserId, UserName and UnreadCount, with a ResponseEntity that returns such rows
 * under LIST along with SUCCESS and DESC.
 */
package cn.evnemex.model;

import java.util.List;

public class StudentMessageEntity {

    private long UserId;
    private String UserName;
    /**
     * UnreadCount is an int and reads 0 when unset, so an absent count looks the same as zero
     * unread.
     */
    private int UnreadCount;

    public long getUserId() {
        return UserId;
    }

    public String getUserName() {
        return UserName;
    }

    public int getUnreadCount() {
        return UnreadCount;
    }

    public static class ResponseEntity {

        private boolean SUCCESS;
        private String DESC;
        private List<StudentMessageEntity> LIST;

        public boolean isSUCCESS() {
            return SUCCESS;
        }

        public String getDESC() {
            return DESC;
        }

        public List<StudentMessageEntity> getLIST() {
            return LIST;
        }
    }
}
