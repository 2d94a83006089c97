/*
 * Carries a SUCCESS flag and a list of entries, each an EVAID string paired with CONTENT text,
 * with no setters.
 */
package cn.evnemex.model;

import java.util.List;

public class CommonListEntity {

    private boolean SUCCESS;
    private List<LISTBean> LIST;

    public boolean isSUCCESS() {
        return SUCCESS;
    }

    public List<LISTBean> getLIST() {
        return LIST;
    }

    public static class LISTBean {

        private String EVAID;
        private String CONTENT;

        public String getEVAID() {
            return EVAID;
        }

        public String getCONTENT() {
            return CONTENT;
        }
    }
}
