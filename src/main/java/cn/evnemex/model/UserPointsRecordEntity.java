/*
 * Holds one points record: USERID and USERNAME, ORGID and ORGNAME, a score with a count and
 * descriptions, a state, an item code with its description, and validity and creation times as raw
 * text. It has no nested wrapper of its own; UserPointsDetailEntity.ResponseEntity carries a list
 * of these. Values are stored as given, with no checks.
 */
package cn.evnemex.model;

public class UserPointsRecordEntity {


    private long USERID;
    private String ORGID;
    /**
     * A double, unlike the float SCORE of the other points classes, so it keeps about 15 to 16
     * significant digits rather than about 7.
     */
    private double SCORE;
    private int NUM;
    private String SCOREDESC;
    private String ORGNAME;
    private int STATE;
    /**
     * ITEM and STATE are int codes that this class neither defines nor checks; ITEMDESC holds the
     * text that goes with ITEM.
     */
    private int ITEM;
    /**
     * VALIDTIME and CREATETIME are raw strings, never parsed or compared here.
     */
    private String VALIDTIME;
    private String USERNAME;
    private String ITEMDESC;
    private String CREATETIME;
    private String ID;

    public String getORGID() {
        return ORGID;
    }

    public void setORGID(String ORGID) {
        this.ORGID = ORGID;
    }

    public double getSCORE() {
        return SCORE;
    }

    public void setSCORE(double SCORE) {
        this.SCORE = SCORE;
    }

    public int getNUM() {
        return NUM;
    }

    public void setNUM(int NUM) {
        this.NUM = NUM;
    }

    public String getSCOREDESC() {
        return SCOREDESC;
    }

    public void setSCOREDESC(String SCOREDESC) {
        this.SCOREDESC = SCOREDESC;
    }

    public String getORGNAME() {
        return ORGNAME;
    }

    public void setORGNAME(String ORGNAME) {
        this.ORGNAME = ORGNAME;
    }

    public int getSTATE() {
        return STATE;
    }

    public void setSTATE(int STATE) {
        this.STATE = STATE;
    }

    public int getITEM() {
        return ITEM;
    }

    public void setITEM(int ITEM) {
        this.ITEM = ITEM;
    }

    public String getVALIDTIME() {
        return VALIDTIME;
    }

    public void setVALIDTIME(String VALIDTIME) {
        this.VALIDTIME = VALIDTIME;
    }

    public long getUSERID() {
        return USERID;
    }

    public void setUSERID(long USERID) {
        this.USERID = USERID;
    }

    public String getITEMDESC() {
        return ITEMDESC;
    }

    public void setITEMDESC(String ITEMDESC) {
        this.ITEMDESC = ITEMDESC;
    }

    public String getUSERNAME() {
        return USERNAME;
    }

    public void setUSERNAME(String USERNAME) {
        this.USERNAME = USERNAME;
    }

    public String getID() {
        return ID;
    }

    public void setID(String ID) {
        this.ID = ID;
    }

    public String getCREATETIME() {
        return CREATETIME;
    }

    public void setCREATETIME(String CREATETIME) {
        this.CREATETIME = CREATETIME;
    }


}
