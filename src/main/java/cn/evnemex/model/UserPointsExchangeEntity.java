/*
 * Describes one gift exchange by a user: who exchanged, which gift with its image, name, type and
 * link, the score spent, a state code and the exchange time. Values are stored as given, with no
 * checks. The nested ResponseEntity returns a list of these under DATA with only a SUCCESS flag
 * and no DESC field, unlike the other wrappers in this package.
 */
package cn.evnemex.model;

import java.util.List;

public class UserPointsExchangeEntity {


    /**
     * A String here, while UserPointsEntity keeps its ID as a long.
     */
    private String ID;
    private long USERID;
    private String USERNAME;
    private long GIFTID;
    private String IMGURL;
    private String GIFTNAME;
    /**
     * An int code whose values this class neither defines nor checks; STATE below works the same
     * way.
     */
    private int GIFTTYPE;
    private String GIFTURL;
    private float SCORE;
    private int STATE;
    /**
     * Raw text, not parsed into a date.
     */
    private String EXCHANGETIME;

    public String getID() {
        return ID;
    }

    public void setID(String ID) {
        this.ID = ID;
    }

    public long getUSERID() {
        return USERID;
    }

    public void setUSERID(long USERID) {
        this.USERID = USERID;
    }

    public String getUSERNAME() {
        return USERNAME;
    }

    public void setUSERNAME(String USERNAME) {
        this.USERNAME = USERNAME;
    }

    public long getGIFTID() {
        return GIFTID;
    }

    public void setGIFTID(long GIFTID) {
        this.GIFTID = GIFTID;
    }

    public String getIMGURL() {
        return IMGURL;
    }

    public void setIMGURL(String IMGURL) {
        this.IMGURL = IMGURL;
    }

    public String getGIFTNAME() {
        return GIFTNAME;
    }

    public void setGIFTNAME(String GIFTNAME) {
        this.GIFTNAME = GIFTNAME;
    }

    public int getGIFTTYPE() {
        return GIFTTYPE;
    }

    public void setGIFTTYPE(int GIFTTYPE) {
        this.GIFTTYPE = GIFTTYPE;
    }

    public String getGIFTURL() {
        return GIFTURL;
    }

    public void setGIFTURL(String GIFTURL) {
        this.GIFTURL = GIFTURL;
    }

    public float getSCORE() {
        return SCORE;
    }

    public void setSCORE(float SCORE) {
        this.SCORE = SCORE;
    }

    public int getSTATE() {
        return STATE;
    }

    public void setSTATE(int STATE) {
        this.STATE = STATE;
    }

    public String getEXCHANGETIME() {
        return EXCHANGETIME;
    }

    public void setEXCHANGETIME(String EXCHANGETIME) {
        this.EXCHANGETIME = EXCHANGETIME;
    }


    public static final class ResponseEntity {


        private boolean SUCCESS;
        /**
         * Null when never set, and SUCCESS then reads false, the default for a boolean field.
         */
        private List<UserPointsExchangeEntity> DATA;

        public boolean isSUCCESS() {
            return SUCCESS;
        }

        public void setSUCCESS(boolean SUCCESS) {
            this.SUCCESS = SUCCESS;
        }

        public List<UserPointsExchangeEntity> getDATA() {
            return DATA;
        }

        public void setDATA(List<UserPointsExchangeEntity> DATA) {
            this.DATA = DATA;
        }
    }
}
