/*
 * Carries one user's points account: numeric ID and USERID, two name strings, a float score and a
 * modify time kept as raw text, stored as given with no checks or derived values. The nested
 * ResponseEntity wraps a single instance in DATA next to SUCCESS and DESC, so one reply holds at
 * most one account.
 */
package cn.evnemex.model;

public class UserPointsEntity {


    private long ID;
    private long USERID;
    private String USERNAME;
    private String LOGINNAME;
    /**
     * A float keeps about seven significant digits, so 12345678.9 is stored as 12345679.0;
     * UserPointsRecordEntity keeps its SCORE as a double instead.
     */
    private float SCORE;
    /**
     * Kept as text and never parsed into a date here.
     */
    private String MODIFYTIME;

    public long getID() {
        return ID;
    }

    public void setID(long ID) {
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

    public String getLOGINNAME() {
        return LOGINNAME;
    }

    public void setLOGINNAME(String LOGINNAME) {
        this.LOGINNAME = LOGINNAME;
    }

    public float getSCORE() {
        return SCORE;
    }

    public void setSCORE(float SCORE) {
        this.SCORE = SCORE;
    }

    public String getMODIFYTIME() {
        return MODIFYTIME;
    }

    public void setMODIFYTIME(String MODIFYTIME) {
        this.MODIFYTIME = MODIFYTIME;
    }


    public static final class ResponseEntity {
        private boolean SUCCESS;
        private UserPointsEntity DATA;
        private String DESC;

        public boolean isSUCCESS() {
            return SUCCESS;
        }

        public void setSUCCESS(boolean SUCCESS) {
            this.SUCCESS = SUCCESS;
        }

        public UserPointsEntity getDATA() {
            return DATA;
        }

        public void setDATA(UserPointsEntity DATA) {
            this.DATA = DATA;
        }

        public String getDESC() {
            return DESC;
        }

        public void setDESC(String DESC) {
            this.DESC = DESC;
        }
    }
}
