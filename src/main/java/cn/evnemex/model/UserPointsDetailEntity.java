/*
 * Holds no fields of its own and only scopes a nested response wrapper whose DATA list carries
 * UserPointsRecordEntity items, next to a SUCCESS flag and a DESC text.
 */
package cn.evnemex.model;

import java.util.List;

public class UserPointsDetailEntity {


    public static final class ResponseEntity {
        private String DESC;
        private boolean SUCCESS;
        /**
         * Stays null when never set, and SUCCESS then reads false, the default for a boolean
         * field.
         */
        private List<UserPointsRecordEntity> DATA;

        public String getDESC() {
            return DESC;
        }

        public void setDESC(String DESC) {
            this.DESC = DESC;
        }

        public boolean isSUCCESS() {
            return SUCCESS;
        }

        public void setSUCCESS(boolean SUCCESS) {
            this.SUCCESS = SUCCESS;
        }

        public List<UserPointsRecordEntity> getDATA() {
            return DATA;
        }

        public void setDATA(List<UserPointsRecordEntity> DATA) {
            this.DATA = DATA;
        }
    }


}
