/*
 * Holds a response made of a SUCCESS flag and a list of LISTBean entries. Each entry carries a
 * user id, a name, an image path, a creation time and two values kept as strings. The outer class
 * has no setters and no code in it assigns its fields, so they hold whatever a deserializer wrote,
 * or false and null.
 */
package cn.evnemex.model;

import java.util.List;

public class FansBean {

    private boolean SUCCESS;
    private List<LISTBean> LIST;

    public boolean isSUCCESS() {
        return SUCCESS;
    }

    public List<LISTBean> getLIST() {
        return LIST;
    }

    public static class LISTBean {

        /**
         * TOTAL and DAYS are Strings, so a caller that needs numbers must parse them and handle
         * null or non-numeric text.
         */
        private String TOTAL;
        private String DAYS;
        private String USERID;
        private String USERNAME;
        private String IMGPATH;
        private String CREATETIME;

        public String getTOTAL() {
            return TOTAL;
        }

        public void setTOTAL(String TOTAL) {
            this.TOTAL = TOTAL;
        }

        public String getDAYS() {
            return DAYS;
        }

        public void setDAYS(String DAYS) {
            this.DAYS = DAYS;
        }

        public String getUSERID() {
            return USERID;
        }

        public String getUSERNAME() {
            return USERNAME;
        }

        public String getIMGPATH() {
            return IMGPATH;
        }

        public String getCREATETIME() {
            return CREATETIME;
        }
    }
}
