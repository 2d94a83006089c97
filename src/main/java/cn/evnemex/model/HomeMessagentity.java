/*
 * Holds a SUCCESS flag and a list of DATABean messages, each with a creation time and a message
 * text, both strings with getters only. The time is kept as text, so any sorting or formatting is
 * left to callers.
 */
package cn.evnemex.model;

import java.util.List;

public class HomeMessagentity {

    private boolean SUCCESS;
    private List<DATABean> DATA;

    public boolean isSUCCESS() {
        return SUCCESS;
    }

    public List<DATABean> getDATA() {
        return DATA;
    }

    public static class DATABean {

        private String CREATE_TIME;
        private String MSG_VAL;

        public String getCREATE_TIME() {
            return CREATE_TIME;
        }

        public String getMSG_VAL() {
            return MSG_VAL;
        }
    }
}
