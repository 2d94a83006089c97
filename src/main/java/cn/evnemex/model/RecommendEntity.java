/*
 * Read-only reply holding SUCCESS and a LIST of LISTBean rows; each row carries ICON, JOINTOTAL,
 * SINTRO, TOPICICONS, TOPICID and TOPICNAME as Strings.
 */
package cn.evnemex.model;

import java.util.List;

public class RecommendEntity {

    private boolean SUCCESS;
    private List<LISTBean> LIST;

    public boolean isSUCCESS() {
        return SUCCESS;
    }

    public List<LISTBean> getLIST() {
        return LIST;
    }

    public static class LISTBean {

        private String ICON;
        /**
         * JOINTOTAL is text; parse it before comparing or summing counts.
         */
        private String JOINTOTAL;
        private String SINTRO;
        /**
         * TOPICICONS is a single String, not a list; this class does not split it.
         */
        private String TOPICICONS;
        private String TOPICID;
        private String TOPICNAME;

        public String getICON() {
            return ICON;
        }

        public String getJOINTOTAL() {
            return JOINTOTAL;
        }

        public String getSINTRO() {
            return SINTRO;
        }

        public String getTOPICICONS() {
            return TOPICICONS;
        }

        public String getTOPICID() {
            return TOPICID;
        }

        public String getTOPICNAME() {
            return TOPICNAME;
        }
    }
}
