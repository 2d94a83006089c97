/*
 * Holds a group-list response: a SUCCESS flag and a list of LISTBean rows, one per group. Each row
 * has ids, a name, several counts stored as strings, an int join value and an int type. Only
 * FORGID, GNAME, GROUPID and Groupjumptype have setters, so these are the only row values code can
 * change after the row is filled. The rest can be read but not set from outside.
 */
package cn.evnemex.model;

import java.io.Serializable;
import java.util.List;

public class GroupBean {

    private boolean SUCCESS;
    private List<LISTBean> LIST;

    public boolean isSUCCESS() {
        return SUCCESS;
    }

    public List<LISTBean> getLIST() {
        return LIST;
    }

    /**
     * Unlike the outer class, LISTBean implements Serializable, so a single row can be passed
     * where a Serializable is required. Every field is a String or an int, so the row serializes
     * without extra handling.
     */
    public static class LISTBean implements Serializable {

        private String ADMINID;
        /**
         * The count fields are Strings; a caller must parse them, and a value the response left
         * out reads as null.
         */
        private String CLOCKTOTAL;
        private String DEPID;
        private String DEPLEVEL;
        private String DLTOTAL;
        private String FORGID;
        private String GNAME;
        private String GROUPID;
        /**
         * Groupjumptype is mixed case, unlike its neighbours, and its getter and setter keep the
         * same spelling, so renaming it means renaming all three.
         */
        private String Groupjumptype;
        private String ID;
        /**
         * ISJOIN and TYPE are primitive ints and read 0 when never filled, so a real 0 cannot be
         * told apart from an absent value.
         */
        private int ISJOIN;
        private String JOINTOTAL;
        private String PARENTTOTAL;
        private String TEACHERTOTAL;
        private int TYPE;
        private String USERID;

        public String getADMINID() {
            return ADMINID;
        }

        public String getCLOCKTOTAL() {
            return CLOCKTOTAL;
        }

        public String getDEPID() {
            return DEPID;
        }

        public String getDEPLEVEL() {
            return DEPLEVEL;
        }

        public String getDLTOTAL() {
            return DLTOTAL;
        }

        public String getFORGID() {
            return FORGID;
        }

        public void setFORGID(String FORGID) {
            this.FORGID = FORGID;
        }

        public String getGNAME() {
            return GNAME;
        }

        public void setGNAME(String GNAME) {
            this.GNAME = GNAME;
        }

        public String getGROUPID() {
            return GROUPID;
        }

        public void setGROUPID(String GROUPID) {
            this.GROUPID = GROUPID;
        }

        public String getGroupjumptype() {
            return Groupjumptype;
        }

        public void setGroupjumptype(String Groupjumptype) {
            this.Groupjumptype = Groupjumptype;
        }

        public String getID() {
            return ID;
        }

        public int getISJOIN() {
            return ISJOIN;
        }

        public String getJOINTOTAL() {
            return JOINTOTAL;
        }

        public String getPARENTTOTAL() {
            return PARENTTOTAL;
        }

        public String getTEACHERTOTAL() {
            return TEACHERTOTAL;
        }

        public int getTYPE() {
            return TYPE;
        }

        public String getUSERID() {
            return USERID;
        }
    }
}
