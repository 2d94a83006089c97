/*
 * Read-only row of ID, USERID, USERNAME, ICON and CREATETIME, with a ResponseEntity that returns
 * such rows under LIST alongside SUCCESS and DESC.
 */
package cn.evnemex.model;

import java.util.List;

public class QuestionnaireAnswerEntity {

    private long ID;
    /**
     * Both ids are primitive longs, so missing values read 0 rather than null.
     */
    private long USERID;
    private String USERNAME;
    private String ICON;
    /**
     * CREATETIME is kept as a String; no time parsing happens here.
     */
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

    public String getCREATETIME() {
        return CREATETIME;
    }

    public static class ResponseEntity {

        private boolean SUCCESS;
        private String DESC;
        private List<QuestionnaireAnswerEntity> LIST;

        public boolean isSUCCESS() {
            return SUCCESS;
        }

        public String getDESC() {
            return DESC;
        }

        public List<QuestionnaireAnswerEntity> getLIST() {
            return LIST;
        }
    }
}
