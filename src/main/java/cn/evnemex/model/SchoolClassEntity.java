/*
 * Read-only row of DEPID, DEPNAME and an ISCLASS flag, with a ResponseEntity that returns a list
 * of rows under DATA alongside SUCCESS.
 */
package cn.evnemex.model;

import java.util.List;

public class SchoolClassEntity {

    private String DEPID;
    private String DEPNAME;
    /**
     * ISCLASS reads false when unset, so an absent flag looks the same as an explicit false.
     */
    private boolean ISCLASS;

    public String getDEPID() {
        return DEPID;
    }

    public String getDEPNAME() {
        return DEPNAME;
    }

    public boolean isISCLASS() {
        return ISCLASS;
    }

    /**
     * This wrapper has no DESC field.
     */
    public static class ResponseEntity {

        private boolean SUCCESS;
        private List<SchoolClassEntity> DATA;

        public boolean isSUCCESS() {
            return SUCCESS;
        }

        public List<SchoolClassEntity> getDATA() {
            return DATA;
        }
    }
}
