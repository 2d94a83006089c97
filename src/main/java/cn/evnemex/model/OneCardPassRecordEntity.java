package cn.evnemex.model;

public class OneCardPassRecordEntity {

    public static class DATAEntity {
    }

    public static class ResponseEntity {

        private boolean SUCCESS;
        private String DESC;
        private DATAEntity LIST;

        public boolean isSUCCESS() {
            return SUCCESS;
        }

        public String getDESC() {
            return DESC;
        }

        public DATAEntity getLIST() {
            return LIST;
        }
    }
}
