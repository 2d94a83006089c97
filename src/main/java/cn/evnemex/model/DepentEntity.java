/*
 * Returns a SUCCESS flag, a DESC message and DEPLIST entries. Each entry holds a long DepId, an
 * int DepLevel and a DepName string, with mixed-case names inside the entries and upper-case names
 * outside.
 */
package cn.evnemex.model;

import java.util.List;

public class DepentEntity {

    private boolean SUCCESS;
    private String DESC;
    private List<DEPLISTBean> DEPLIST;

    public boolean isSUCCESS() {
        return SUCCESS;
    }

    public String getDESC() {
        return DESC;
    }

    public List<DEPLISTBean> getDEPLIST() {
        return DEPLIST;
    }

    public static class DEPLISTBean {

        private long DepId;
        private int DepLevel;
        private String DepName;

        public long getDepId() {
            return DepId;
        }

        public int getDepLevel() {
            return DepLevel;
        }

        public String getDepName() {
            return DepName;
        }
    }
}
