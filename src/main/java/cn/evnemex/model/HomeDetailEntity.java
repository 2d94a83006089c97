/*
 * Models a detail response: SUCCESS, DESC and a list of LISTBean entries. Each entry holds ids,
 * child details, course, submit date and time, a correction status, comments and up counts.
 * LISTBean is Serializable, so an entry can be handed on whole. It also has setters for many
 * fields, letting code edit a loaded entry in place. The outer class has getters only.
 */
package cn.evnemex.model;

import java.io.Serializable;
import java.util.List;

public class HomeDetailEntity {

    private boolean SUCCESS;
    private String DESC;
    private List<LISTBean> LIST;

    public boolean isSUCCESS() {
        return SUCCESS;
    }

    public String getDESC() {
        return DESC;
    }

    public List<LISTBean> getLIST() {
        return LIST;
    }

    public static class LISTBean implements Serializable {

        /**
         * AGENCIES, CHILDID, CORRECTSTATUS, GROUPID, ISUP and UPCOUNT are primitive ints, and
         * ANSID and QUESID are longs, so a missing value reads 0, not null.
         */
        private int AGENCIES;
        /**
         * ANSFILELIST, COMMENTLIST, UPLIST and CorrectFILELIST are each held as a single String;
         * nothing in this class splits or parses them, so that is left to callers.
         */
        private String ANSFILELIST;
        private long ANSID;
        private String ANSVAL;
        private String CHECKWAY;
        private String CHILDICON;
        /**
         * CHILDID is an int here, but HomeworkListEntity and HomeworkSubDetail hold CHILDID as a
         * String, so matching entries across these models needs a type conversion.
         */
        private int CHILDID;
        private String CHILDNAME;
        private String COMMENTLIST;
        private int CORRECTSTATUS;
        /**
         * Course and Courseid are mixed case, unlike the other fields, and their getters and
         * setters keep that spelling, so a rename must touch the field and both accessors.
         */
        private String Course;
        private String Courseid;
        private int GROUPID;
        private int ISUP;
        private long QUESID;
        private String SANSID;
        private String SUBMITDATE;
        private String SUBMITTIME;
        private int UPCOUNT;
        private String UPLIST;
        private String CorrectFILELIST;

        public int getAGENCIES() {
            return AGENCIES;
        }

        public String getANSFILELIST() {
            return ANSFILELIST;
        }

        public void setANSFILELIST(String ANSFILELIST) {
            this.ANSFILELIST = ANSFILELIST;
        }

        public long getANSID() {
            return ANSID;
        }

        public String getANSVAL() {
            return ANSVAL;
        }

        public void setANSVAL(String ANSVAL) {
            this.ANSVAL = ANSVAL;
        }

        public String getCHECKWAY() {
            return CHECKWAY;
        }

        public void setCHECKWAY(String CHECKWAY) {
            this.CHECKWAY = CHECKWAY;
        }

        public String getCHILDICON() {
            return CHILDICON;
        }

        public int getCHILDID() {
            return CHILDID;
        }

        public void setCHILDID(int CHILDID) {
            this.CHILDID = CHILDID;
        }

        public String getCHILDNAME() {
            return CHILDNAME;
        }

        public void setCHILDNAME(String CHILDNAME) {
            this.CHILDNAME = CHILDNAME;
        }

        public String getCOMMENTLIST() {
            return COMMENTLIST;
        }

        public int getCORRECTSTATUS() {
            return CORRECTSTATUS;
        }

        public String getCourse() {
            return Course;
        }

        public void setCourse(String Course) {
            this.Course = Course;
        }

        public String getCourseid() {
            return Courseid;
        }

        public void setCourseid(String Courseid) {
            this.Courseid = Courseid;
        }

        public int getGROUPID() {
            return GROUPID;
        }

        /**
         * ISUP, UPCOUNT and UPLIST each have their own setter, and none of these setters updates
         * another field, so a caller that changes one must set the others itself.
         */
        public void setISUP(int ISUP) {
            this.ISUP = ISUP;
        }

        public void setUPCOUNT(int UPCOUNT) {
            this.UPCOUNT = UPCOUNT;
        }

        public void setUPLIST(String UPLIST) {
            this.UPLIST = UPLIST;
        }

        /**
         * setCOMMENTLIST replaces the whole comment string; it does not append to it.
         */
        public void setCOMMENTLIST(String COMMENTLIST) {
            this.COMMENTLIST = COMMENTLIST;
        }

        public int getISUP() {
            return ISUP;
        }

        public long getQUESID() {
            return QUESID;
        }

        public String getSANSID() {
            return SANSID;
        }

        public String getSUBMITDATE() {
            return SUBMITDATE;
        }

        public void setSUBMITDATE(String SUBMITDATE) {
            this.SUBMITDATE = SUBMITDATE;
        }

        public String getSUBMITTIME() {
            return SUBMITTIME;
        }

        public void setSUBMITTIME(String SUBMITTIME) {
            this.SUBMITTIME = SUBMITTIME;
        }

        public int getUPCOUNT() {
            return UPCOUNT;
        }

        public String getUPLIST() {
            return UPLIST;
        }

        public String getCorrectFILELIST() {
            return CorrectFILELIST;
        }

        public void setCorrectFILELIST(String CorrectFILELIST) {
            this.CorrectFILELIST = CorrectFILELIST;
        }
    }
}
