/*
 * Describes one person's reading entry: a numeric ID, a type code, a count, name and icon strings,
 * and a look date and look time kept as separate raw strings. The nested ResponseEntity returns
 * these under LIST rather than DATA, with SUCCESS and DESC beside it. No value is parsed or
 * checked.
 */
package cn.evnemex.model;

import java.util.List;

public class UserReadStatisticsEntity {


    private long PERSONID;
    /**
     * An int code whose values this class does not define.
     */
    private int PERSONTYPE;
    /**
     * Stored as given; nothing here sums it across entries or checks that it is non-negative.
     */
    private int NUM;
    private String PERSONNAME;
    private String PERSONICON;
    /**
     * Date and time are two separate strings; nothing here joins or parses them.
     */
    private String LOOKDATE;
    private String LOOKTIME;

    public long getPERSONID() {
        return PERSONID;
    }

    public void setPERSONID(long PERSONID) {
        this.PERSONID = PERSONID;
    }

    public int getPERSONTYPE() {
        return PERSONTYPE;
    }

    public void setPERSONTYPE(int PERSONTYPE) {
        this.PERSONTYPE = PERSONTYPE;
    }

    public int getNUM() {
        return NUM;
    }

    public void setNUM(int NUM) {
        this.NUM = NUM;
    }

    public String getPERSONNAME() {
        return PERSONNAME;
    }

    public void setPERSONNAME(String PERSONNAME) {
        this.PERSONNAME = PERSONNAME;
    }

    public String getPERSONICON() {
        return PERSONICON;
    }

    public void setPERSONICON(String PERSONICON) {
        this.PERSONICON = PERSONICON;
    }

    public String getLOOKDATE() {
        return LOOKDATE;
    }

    public void setLOOKDATE(String LOOKDATE) {
        this.LOOKDATE = LOOKDATE;
    }

    public String getLOOKTIME() {
        return LOOKTIME;
    }

    public void setLOOKTIME(String LOOKTIME) {
        this.LOOKTIME = LOOKTIME;
    }


    public static final class ResponseEntity {


        private boolean SUCCESS;
        private String DESC;
        /**
         * Reached through getLIST and setLIST; null when never set.
         */
        private List<UserReadStatisticsEntity> LIST;

        public boolean isSUCCESS() {
            return SUCCESS;
        }

        public void setSUCCESS(boolean SUCCESS) {
            this.SUCCESS = SUCCESS;
        }

        public List<UserReadStatisticsEntity> getLIST() {
            return LIST;
        }

        public void setLIST(List<UserReadStatisticsEntity> LIST) {
            this.LIST = LIST;
        }

        public String getDESC() {
            return DESC;
        }

        public void setDESC(String DESC) {
            this.DESC = DESC;
        }
    }
}
