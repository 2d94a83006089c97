/*
 * Read-only ID and NAME pair with two wrappers. DATAEntity splits such pairs into the
 * HavetoStudent and NottoStudent lists, and ResponseEntity carries one DATAEntity under DATA with
 * SUCCESS and DESC.
 */
package cn.evnemex.model;

import java.util.List;

public class SchoolClassNameEntity {

    private long ID;
    private String NAME;

    public long getID() {
        return ID;
    }

    public String getNAME() {
        return NAME;
    }

    /**
     * Each list is returned as stored and may be null independently of the other, so check both
     * before use.
     */
    public static class DATAEntity {

        private List<SchoolClassNameEntity> HavetoStudent;
        private List<SchoolClassNameEntity> NottoStudent;

        public List<SchoolClassNameEntity> getHavetoStudent() {
            return HavetoStudent;
        }

        public List<SchoolClassNameEntity> getNottoStudent() {
            return NottoStudent;
        }
    }

    public static class ResponseEntity {

        private boolean SUCCESS;
        private String DESC;
        private DATAEntity DATA;

        public boolean isSUCCESS() {
            return SUCCESS;
        }

        public String getDESC() {
            return DESC;
        }

        public DATAEntity getDATA() {
            return DATA;
        }
    }
}
