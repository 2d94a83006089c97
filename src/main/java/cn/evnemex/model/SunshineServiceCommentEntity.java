/*
 * Read-only row of ID, USERNAME, ICON, CONTENT and CREATETIME, with a ResponseEntity that carries
 * SUCCESS and a LIST of rows.
 */
package cn.evnemex.model;

import java.util.List;

public class SunshineServiceCommentEntity {

    private long ID;
    private String USERNAME;
    private String ICON;
    private String CONTENT;
    private String CREATETIME;

    public long getID() {
        return ID;
    }

    public String getUSERNAME() {
        return USERNAME;
    }

    public String getICON() {
        return ICON;
    }

    public String getCONTENT() {
        return CONTENT;
    }

    public String getCREATETIME() {
        return CREATETIME;
    }

    /**
     * This wrapper has no DESC field, so it holds no message text for when SUCCESS is false.
     */
    public static class ResponseEntity {

        private boolean SUCCESS;
        private List<SunshineServiceCommentEntity> LIST;

        public boolean isSUCCESS() {
            return SUCCESS;
        }

        public List<SunshineServiceCommentEntity> getLIST() {
            return LIST;
        }
    }
}
