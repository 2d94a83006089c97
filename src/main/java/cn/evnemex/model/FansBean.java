package cn.evnemex.model;

import java.util.List;

public class FansBean {

    private boolean SUCCESS;
    private List<LISTBean> LIST;

    public boolean isSUCCESS() {
        return SUCCESS;
    }

    public List<LISTBean> getLIST() {
        return LIST;
    }

    public static class LISTBean {

        private String TOTAL;
        private String DAYS;

        public String getTOTAL() {
            return TOTAL;
        }

        public void setTOTAL(String TOTAL) {
            this.TOTAL = TOTAL;
        }

        public void setDAYS(String DAYS) {
            this.DAYS = DAYS;
        }
    }
}
