/*
 * Carries a SUCCESS flag and a list of entries, each with DEPID, STUDENTID and STUDENTNAME
 * strings. There are no setters, so the values stay null unless written reflectively.
 */
package cn.evnemex.model;

import java.util.List;

public class Childbean {

    private boolean SUCCESS;
    private List<LISTBean> LIST;

    public boolean isSUCCESS() {
        return SUCCESS;
    }

    public List<LISTBean> getLIST() {
        return LIST;
    }

    public static class LISTBean {

        private String DEPID;
        private String STUDENTID;
        private String STUDENTNAME;

        public String getDEPID() {
            return DEPID;
        }

        public String getSTUDENTID() {
            return STUDENTID;
        }

        public String getSTUDENTNAME() {
            return STUDENTNAME;
        }
    }
}
