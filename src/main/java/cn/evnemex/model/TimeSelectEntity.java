/*
 * Gson target for HttpApi.getTopicStatisticsAction: a SUCCESS flag and a LIST of dated rows. Each
 * row has PUNCHDATE text and the two counts NUM and JOINTOTAL, and keys are matched by exact,
 * case-sensitive name.
 */
package cn.evnemex.model;

import java.util.List;

public class TimeSelectEntity {

    private boolean SUCCESS;
    private List<LISTBean> LIST;

    public boolean isSUCCESS() {
        return SUCCESS;
    }

    public List<LISTBean> getLIST() {
        return LIST;
    }

    public static class LISTBean {

        private String PUNCHDATE;
        private int NUM;
        private int JOINTOTAL;

        public String getPUNCHDATE() {
            return PUNCHDATE;
        }

        public int getNUM() {
            return NUM;
        }

        public int getJOINTOTAL() {
            return JOINTOTAL;
        }
    }
}
