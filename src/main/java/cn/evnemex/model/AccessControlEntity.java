/*
 * Gson model of one door access record: a person id and name, a class name, the pass time, and the
 * direction and door names, each exposed only by a getter. ResponseEntity wraps a SUCCESS flag and
 * a LIST of records; the upper-case field names match the JSON keys, which Gson maps by field name
 * by default.
 */
package cn.evnemex.model;

import java.util.List;

public class AccessControlEntity {

    private long ID;
    private long EMPID;
    private String EMPNAME;
    private String CLASSNAME;
    private String PASSTIME;
    private String DIRECTIONNAME;
    private String DOORNAME;

    public long getID() {
        return ID;
    }

    public long getEMPID() {
        return EMPID;
    }

    public String getEMPNAME() {
        return EMPNAME;
    }

    public String getCLASSNAME() {
        return CLASSNAME;
    }

    public String getPASSTIME() {
        return PASSTIME;
    }

    public String getDIRECTIONNAME() {
        return DIRECTIONNAME;
    }

    public String getDOORNAME() {
        return DOORNAME;
    }

    public static class ResponseEntity {

        private boolean SUCCESS;
        /**
         * Null when the JSON has no LIST key, so callers should check before iterating.
         */
        private List<AccessControlEntity> LIST;

        public boolean isSUCCESS() {
            return SUCCESS;
        }

        public List<AccessControlEntity> getLIST() {
            return LIST;
        }
    }
}
