/*
 * Models campus news items as Serializable records. ResponseEntity carries a list of them under
 * LIST, and InfoResponseEntity carries one under DATA. ISUP and UPCOUNT are the only fields with
 * setters, so they are the two values that can be changed in place after an item is read.
 */
package cn.evnemex.model;

import java.io.Serializable;
import java.util.List;

public class CampusNewsEntity implements Serializable {

    private String DESCRIBE;
    private String ICON;
    private long ID;
    /**
     * Held as an int, not a boolean; the code does not fix which values it takes.
     */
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

    /**
     * ResponseEntity does not implement Serializable; only the CampusNewsEntity items it lists do,
     * so serializing the wrapper itself would throw NotSerializableException.
     */
    public static class ResponseEntity {

        private boolean SUCCESS;
        private String DESC;
        private List<CampusNewsEntity> LIST;

        public boolean isSUCCESS() {
            return SUCCESS;
        }

        public String getDESC() {
            return DESC;
        }

        public List<CampusNewsEntity> getLIST() {
            return LIST;
        }
    }

    /**
     * 单条新闻(打开详情、点赞后的新闻状态)
     */
    public static class InfoResponseEntity {

        private boolean SUCCESS;
        private String DESC;
        private CampusNewsEntity DATA;

        public boolean isSUCCESS() {
            return SUCCESS;
        }

        public String getDESC() {
            return DESC;
        }

        public CampusNewsEntity getDATA() {
            return DATA;
        }
    }
}
