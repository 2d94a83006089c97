/*
 * Holds a user id and name. ResponseEntity splits users into ReplyList and UnReplyList alongside
 * SUCCESS. Both lists have the same element type, so the list an entry sits in is the only thing
 * that separates the two groups.
 */
package cn.evnemex.model;

import java.util.List;

public class HomeworkReplayUserEntity {

    private long UserId;
    private String UserName;

    public String getUserName() {
        return UserName;
    }

    public static class ResponseEntity {

        private boolean SUCCESS;
        private List<HomeworkReplayUserEntity> ReplyList;
        private List<HomeworkReplayUserEntity> UnReplyList;

        public boolean isSUCCESS() {
            return SUCCESS;
        }

        public List<HomeworkReplayUserEntity> getReplyList() {
            return ReplyList;
        }

        public List<HomeworkReplayUserEntity> getUnReplyList() {
            return UnReplyList;
        }
    }
}
