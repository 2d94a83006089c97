/*
 * Read-only reply with SUCCESS, DESC and a DATABean holding one CIRCLECHECK flag.
 */
package cn.evnemex.model;

public class StatusBean {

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

        private boolean CIRCLECHECK;

        /**
         * Uses a get prefix rather than is, and returns false when the flag was never set.
         */
        public boolean getCIRCLECHECK() {
            return CIRCLECHECK;
        }
    }
}
