/*
 * Wraps a check result: SUCCESS, a DESC text and a DATABean with three int values, CLOCKED, DAYS
 * and JOINTYPE. Everything is exposed through getters only. DATA may be null, and its ints read 0
 * when absent.
 */
package cn.evnemex.model;

public class GroupCheckBean {

    private boolean SUCCESS;
    private DATABean DATA;
    private String DESC;

    public boolean isSUCCESS() {
        return SUCCESS;
    }

    public DATABean getDATA() {
        return DATA;
    }

    public String getDESC() {
        return DESC;
    }

    public static class DATABean {

        private int CLOCKED;
        private int DAYS;
        private int JOINTYPE;

        public int getCLOCKED() {
            return CLOCKED;
        }

        public int getDAYS() {
            return DAYS;
        }

        public int getJOINTYPE() {
            return JOINTYPE;
        }
    }
}
