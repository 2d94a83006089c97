/*
 * Wraps a list reply of topic entries: a success flag and a LIST whose items carry action and
 * topic ids, the topic name, an icon, an intro, and join and punch totals.
 */
package cn.evnemex.model;

import java.util.List;

public class MineCallCardEntity {

    private boolean SUCCESS;
    private List<LISTBean> LIST;

    public boolean isSUCCESS() {
        return SUCCESS;
    }

    public List<LISTBean> getLIST() {
        return LIST;
    }

    public static class LISTBean {

        private String ACTIONID;
        private String ICON;
        private String INTRO;
        /**
         * JOINTOTAL and PUNCHTOTAL are strings, so they must be parsed before arithmetic or
         * numeric sorting.
         */
        private String JOINTOTAL;
        private String PUNCHTOTAL;
        private String TOPICID;
        private String TOPICNAME;

        public String getACTIONID() {
            return ACTIONID;
        }

        public String getICON() {
            return ICON;
        }

        public String getINTRO() {
            return INTRO;
        }

        public String getJOINTOTAL() {
            return JOINTOTAL;
        }

        public String getPUNCHTOTAL() {
            return PUNCHTOTAL;
        }

        public String getTOPICID() {
            return TOPICID;
        }

        public String getTOPICNAME() {
            return TOPICNAME;
        }
    }
}
