/*
 * Models a list response: SUCCESS, DESC, a DATA object of type EXTRMEBean with two strings, and
 * LIST rows. Each row describes one item with child, course, group, publisher, question and
 * save-time details plus several int counts and status values. All members are read through
 * getters only, so values come from a deserializer or stay at their defaults.
 */
package cn.evnemex.model;

import java.util.List;

public class HomeworkListEntity {

    private boolean SUCCESS;
    /**
     * DATA is typed EXTRMEBean here, while other responses in this package use a DATA field for
     * different types, so the field name alone does not tell its shape.
     */
    private EXTRMEBean DATA;
    private String DESC;
    private List<LISTBean> LIST;

    public boolean isSUCCESS() {
        return SUCCESS;
    }

    public EXTRMEBean getDATA() {
        return DATA;
    }

    public String getDESC() {
        return DESC;
    }

    public List<LISTBean> getLIST() {
        return LIST;
    }

    public static class EXTRMEBean {

        private String EXTREME;
        private String YEAR;

        public String getEXTREME() {
            return EXTREME;
        }

        public String getYEAR() {
            return YEAR;
        }
    }

    public static class LISTBean {

        /**
         * ANSNUM, CHECKWAY, COURSEID, ISCOR, ISSUB, PUBLISHTYPE, UNCORRECTNUM, VIEWNUM and
         * VIEWSTATUS are ints that read 0 when absent, so 0 cannot be told apart from a missing
         * value.
         */
        private int ANSNUM;
        /**
         * CHECKWAY is an int here but a String in HomeDetailEntity.LISTBean, so code that passes
         * it between the two must convert it.
         */
        private int CHECKWAY;
        private String CHILDICON;
        /**
         * CHILDID, GROUPID and PUBLISHID are Strings, while COURSEID is an int and QUESID a long,
         * so the ids here do not share one type.
         */
        private String CHILDID;
        private String CHILDNAME;
        private int COURSEID;
        private String COURSENAME;
        private String GROUPID;
        private String GROUPNAME;
        /**
         * GROUPNAME and GROUPNAMES are separate fields, and nothing here derives one from the
         * other.
         */
        private String GROUPNAMES;
        private int ISCOR;
        private int ISSUB;
        /**
         * Dates and times arrive as separate strings, PUBLISHDATE with PUBLISHTIME and SAVEDATE
         * with SAVETIME, so a caller that needs one timestamp must join and parse them.
         */
        private String PUBLISHDATE;
        private String PUBLISHER;
        private String PUBLISHICON;
        private String PUBLISHID;
        private String PUBLISHTIME;
        private int PUBLISHTYPE;
        private long QUESID;
        private String QUESVAL;
        private String SANSID;
        private String SAVEDATE;
        private String SAVETIME;
        private int UNCORRECTNUM;
        private int VIEWNUM;
        private int VIEWSTATUS;

        public int getANSNUM() {
            return ANSNUM;
        }

        public int getCHECKWAY() {
            return CHECKWAY;
        }

        public String getCHILDICON() {
            return CHILDICON;
        }

        public String getCHILDID() {
            return CHILDID;
        }

        public String getCHILDNAME() {
            return CHILDNAME;
        }

        public int getCOURSEID() {
            return COURSEID;
        }

        public String getCOURSENAME() {
            return COURSENAME;
        }

        public String getGROUPID() {
            return GROUPID;
        }

        public String getGROUPNAME() {
            return GROUPNAME;
        }

        public String getGROUPNAMES() {
            return GROUPNAMES;
        }

        public int getISCOR() {
            return ISCOR;
        }

        public int getISSUB() {
            return ISSUB;
        }

        public String getPUBLISHDATE() {
            return PUBLISHDATE;
        }

        public String getPUBLISHER() {
            return PUBLISHER;
        }

        public String getPUBLISHICON() {
            return PUBLISHICON;
        }

        public String getPUBLISHID() {
            return PUBLISHID;
        }

        public String getPUBLISHTIME() {
            return PUBLISHTIME;
        }

        public int getPUBLISHTYPE() {
            return PUBLISHTYPE;
        }

        public long getQUESID() {
            return QUESID;
        }

        public String getQUESVAL() {
            return QUESVAL;
        }

        public String getSANSID() {
            return SANSID;
        }

        public String getSAVEDATE() {
            return SAVEDATE;
        }

        public String getSAVETIME() {
            return SAVETIME;
        }

        public int getUNCORRECTNUM() {
            return UNCORRECTNUM;
        }

        public int getVIEWNUM() {
            return VIEWNUM;
        }

        public int getVIEWSTATUS() {
            return VIEWSTATUS;
        }
    }
}
