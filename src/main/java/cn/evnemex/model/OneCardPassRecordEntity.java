/*
 * Read-only model for a card record reply. ResponseEntity carries SUCCESS, DESC and one DATAEntity
 * under LIST, and that DATAEntity carries CARDNO, BALANCE and a RECORDLIST of RecordEntity rows.
 * Reading a row goes ResponseEntity.getLIST(), then getRECORDLIST(), then each row's getters, and
 * any step can return null when that part was never filled.
 */
package cn.evnemex.model;

import java.util.List;

public class OneCardPassRecordEntity {

    public static class DATAEntity {

        private String CARDNO;
        /**
         * BALANCE is text, not a number, so it must be parsed before any arithmetic.
         */
        private String BALANCE;
        private List<RecordEntity> RECORDLIST;

        public String getCARDNO() {
            return CARDNO;
        }

        public String getBALANCE() {
            return BALANCE;
        }

        public List<RecordEntity> getRECORDLIST() {
            return RECORDLIST;
        }
    }

    public static class RecordEntity {

        private String TIME;
        private String PLACE;
        private String KIND;
        /**
         * AMOUNT, like TIME, is kept as a String, and nothing here parses or formats it.
         */
        private String AMOUNT;

        public String getTIME() {
            return TIME;
        }

        public String getPLACE() {
            return PLACE;
        }

        public String getKIND() {
            return KIND;
        }

        public String getAMOUNT() {
            return AMOUNT;
        }
    }

    public static class ResponseEntity {

        private boolean SUCCESS;
        private String DESC;
        /**
         * LIST holds a single DATAEntity rather than a list, despite its name.
         */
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
