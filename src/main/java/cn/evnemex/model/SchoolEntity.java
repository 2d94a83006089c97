/*
 * Read-only OrgId and OrgName pair with a ResponseEntity that returns a list of them under DATA,
 * together with SUCCESS and DESC.
 */
package cn.evnemex.model;

import java.util.List;

public class SchoolEntity {

    /**
     * OrgId is a String, unlike the long ids in several other models, so compare it as text.
     */
    private String OrgId;
    private String OrgName;

    public String getOrgId() {
        return OrgId;
    }

    public String getOrgName() {
        return OrgName;
    }

    public static class ResponseEntity {

        private boolean SUCCESS;
        private List<SchoolEntity> DATA;
        private String DESC;

        public boolean isSUCCESS() {
            return SUCCESS;
        }

        public List<SchoolEntity> getDATA() {
            return DATA;
        }

        public String getDESC() {
            return DESC;
        }
    }
}
