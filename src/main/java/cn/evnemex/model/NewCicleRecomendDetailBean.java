/*
 * Holds the detail reply for one recommended topic: a success flag, a description and a DATA
 * block. That block has topic and circle ids, a name, an icon, an intro, ADMIN, ASTATUS, SOURCE
 * and several totals. It has no setters, so values stay as loaded.
 */
package cn.evnemex.model;

public class NewCicleRecomendDetailBean {

    private boolean SUCCESS;
    private DATABean DATA;
    private String DESC;

    public boolean isSUCCESS() {
        return SUCCESS;
    }

    public DATABean getDATA() {
        return DATA;
    }

    public String getDESC() {
        return DESC;
    }

    public static class DATABean {

        private String ADMIN;
        private String ASTATUS;
        private String BLOGGERTOTAL;
        /**
         * CID and TOPICID are both strings, so they compare with equals rather than numerically.
         */
        private String CID;
        private String CIRCLETOTAL;
        private String ICON;
        private String INTRO;
        /**
         * JOINTOTAL is an int, while BLOGGERTOTAL, CIRCLETOTAL and OWNCIRCLETOTAL are strings, so
         * only JOINTOTAL can be used in arithmetic without parsing.
         */
        private int JOINTOTAL;
        private String OWNCIRCLETOTAL;
        private String SOURCE;
        private String TOPICID;
        private String TOPICNAME;

        public String getADMIN() {
            return ADMIN;
        }

        public String getASTATUS() {
            return ASTATUS;
        }

        public String getBLOGGERTOTAL() {
            return BLOGGERTOTAL;
        }

        public String getCID() {
            return CID;
        }

        public String getCIRCLETOTAL() {
            return CIRCLETOTAL;
        }

        public String getICON() {
            return ICON;
        }

        public String getINTRO() {
            return INTRO;
        }

        public int getJOINTOTAL() {
            return JOINTOTAL;
        }

        public String getOWNCIRCLETOTAL() {
            return OWNCIRCLETOTAL;
        }

        public String getSOURCE() {
            return SOURCE;
        }

        public String getTOPICID() {
            return TOPICID;
        }

        public String getTOPICNAME() {
            return TOPICNAME;
        }
    }
}
