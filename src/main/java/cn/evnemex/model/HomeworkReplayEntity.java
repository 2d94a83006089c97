/*
 * Describes one comment with an id, a numeric user id, a user name, a reply name, content and a
 * date, all read through getters. ResponseEntity wraps SUCCESS and a list of these entries named
 * Comment.
 */
package cn.evnemex.model;

import java.util.List;

public class HomeworkReplayEntity {

    private String Id;
    /**
     * UserId is a long while Id is a String, so an absent UserId reads 0 and an absent Id reads
     * null.
     */
    private long UserId;
    private String UserName;
    private String ReplyName;
    private String Content;
    private String Date;

    public String getId() {
        return Id;
    }

    public long getUserId() {
        return UserId;
    }

    public String getUserName() {
        return UserName;
    }

    public String getReplyName() {
        return ReplyName;
    }

    public String getContent() {
        return Content;
    }

    public String getDate() {
        return Date;
    }

    public static class ResponseEntity {

        private boolean SUCCESS;
        private List<HomeworkReplayEntity> Comment;

        public boolean isSUCCESS() {
            return SUCCESS;
        }

        public List<HomeworkReplayEntity> getComment() {
            return Comment;
        }
    }
}
