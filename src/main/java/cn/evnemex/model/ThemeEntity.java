/*
 * Reply holding SUCCESS and a LIST of LISTBean rows. TOPICID, TYPE, TYPEID and TYPENAME have
 * setters and can be changed after a row is filled, while TOPICNAME, ICON and INTRO are read-only.
 */
package cn.evnemex.model;

import java.util.List;

public class ThemeEntity {

    private boolean SUCCESS;
    private List<LISTBean> LIST;

    public boolean isSUCCESS() {
        return SUCCESS;
    }

    public List<LISTBean> getLIST() {
        return LIST;
    }

    public static class LISTBean {

        private String TOPICID;
        /**
         * TYPE is a String and TYPEID an int; they are separate fields, and setting one does not
         * update the other.
         */
        private String TYPE;
        private int TYPEID;
        private String TYPENAME;
        /**
         * The fields from here down have getters only.
         */
        private String TOPICNAME;
        private String ICON;
        private String INTRO;

        public String getTOPICID() {
            return TOPICID;
        }

        public void setTOPICID(String TOPICID) {
            this.TOPICID = TOPICID;
        }

        public String getTYPE() {
            return TYPE;
        }

        public void setTYPE(String TYPE) {
            this.TYPE = TYPE;
        }

        public int getTYPEID() {
            return TYPEID;
        }

        public void setTYPEID(int TYPEID) {
            this.TYPEID = TYPEID;
        }

        public String getTYPENAME() {
            return TYPENAME;
        }

        public void setTYPENAME(String TYPENAME) {
            this.TYPENAME = TYPENAME;
        }

        public String getTOPICNAME() {
            return TOPICNAME;
        }

        public String getICON() {
            return ICON;
        }

        public String getINTRO() {
            return INTRO;
        }
    }
}
