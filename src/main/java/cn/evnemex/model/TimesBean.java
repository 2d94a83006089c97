/*
 * Gson target for HttpApi.getNowToFirstSevenDays: a SUCCESS flag and a LIST of rows, each a DATE
 * string with an ISTODAY int. A key absent from the reply leaves null or 0.
 */
package cn.evnemex.model;

import java.util.List;

public class TimesBean {

    private boolean SUCCESS;
    private List<LISTBean> LIST;

    public boolean isSUCCESS() {
        return SUCCESS;
    }

    public List<LISTBean> getLIST() {
        return LIST;
    }

    public static class LISTBean {

        private String DATE;
        private int ISTODAY;

        public String getDATE() {
            return DATE;
        }

        public int getISTODAY() {
            return ISTODAY;
        }
    }
}
