/*
 * Models one message-board post: numeric post and user ids, the poster's name, icon and login
 * type, the text and a creation time. ResponseEntity wraps a LIST of posts with a success flag and
 * a description.
 */
package cn.evnemex.model;

import java.util.List;

public class MessageBoardEntity {

    /**
     * ID and USERID are long, so ids beyond the int range still fit.
     */
    private long ID;
    private long USERID;
    private String USERNAME;
    private String ICON;
    private int LOGINTYPE;
    private String CONTENT;
    private String CREATETIME;

    public long getID() {
        return ID;
    }

    public long getUSERID() {
        return USERID;
    }

    public String getUSERNAME() {
        return USERNAME;
    }

    public String getICON() {
        return ICON;
    }

    public int getLOGINTYPE() {
        return LOGINTYPE;
    }

    public String getCONTENT() {
        return CONTENT;
    }

    public String getCREATETIME() {
        return CREATETIME;
    }

    public static class ResponseEntity {

        private boolean SUCCESS;
        private String DESC;
        private List<MessageBoardEntity> LIST;

        public boolean isSUCCESS() {
            return SUCCESS;
        }

        public String getDESC() {
            return DESC;
        }

        public List<MessageBoardEntity> getLIST() {
            return LIST;
        }
    }
}
