/*
 * Carries a SUCCESS flag and a list of entries, each pairing an int NUM with a PUNCHDATE string.
 * No setters exist, so unfilled entries read NUM as 0.
 */
package cn.evnemex.model;

import java.util.List;

public class ChildCardBean {

    private boolean SUCCESS;
    private List<LISTBean> LIST;

    public boolean isSUCCESS() {
        return SUCCESS;
    }

    public List<LISTBean> getLIST() {
        return LIST;
    }

    public static class LISTBean {

        private int NUM;
        private String PUNCHDATE;

        public int getNUM() {
            return NUM;
        }

        public String getPUNCHDATE() {
            return PUNCHDATE;
        }
    }
}
