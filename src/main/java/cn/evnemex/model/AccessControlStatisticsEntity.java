/*
 * Gson model of one access statistics entry with a person id, name and pass time. ResponseEntity
 * wraps a SUCCESS flag with the entries under DATA, unlike AccessControlEntity, which uses LIST.
 */
package cn.evnemex.model;

import java.util.List;

public class AccessControlStatisticsEntity {

    private long EMPID;
    private String EMPNAME;
    private String PASSTIME;

    public long getEMPID() {
        return EMPID;
    }

    public String getEMPNAME() {
        return EMPNAME;
    }

    public String getPASSTIME() {
        return PASSTIME;
    }

    public static class ResponseEntity {

        private boolean SUCCESS;
        /**
         * Null when the JSON has no DATA key.
         */
        private List<AccessControlStatisticsEntity> DATA;

        public boolean isSUCCESS() {
            return SUCCESS;
        }

        public List<AccessControlStatisticsEntity> getDATA() {
            return DATA;
        }
    }
}
