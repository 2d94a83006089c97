package cn.evnemex.model;

import java.io.Serializable;

public class CampusNewsEntity implements Serializable {

    private String DESCRIBE;
    private String ICON;
    private long ID;
    private int ISUP;
    private String PUBLISHDATE;
    private int READCOUNT;
    private String TITLE;
    private int UPCOUNT;
    private String URL;

    public String getDESCRIBE() {
        return DESCRIBE;
    }

    public String getICON() {
        return ICON;
    }

    public long getID() {
        return ID;
    }

    public int getISUP() {
        return ISUP;
    }

    public void setISUP(int ISUP) {
        this.ISUP = ISUP;
    }

    public String getPUBLISHDATE() {
        return PUBLISHDATE;
    }

    public int getREADCOUNT() {
        return READCOUNT;
    }

    public String getTITLE() {
        return TITLE;
    }

    public int getUPCOUNT() {
        return UPCOUNT;
    }

    public void setUPCOUNT(int UPCOUNT) {
        this.UPCOUNT = UPCOUNT;
    }

    public String getURL() {
        return URL;
    }
}
