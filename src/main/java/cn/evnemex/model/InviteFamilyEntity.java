/*
 * Describes one invite record with an id, a mobile number, a department name and a creation time,
 * all strings, and a ResponseEntity whose DATA list carries those records beside a SUCCESS flag.
 */
package cn.evnemex.model;

import java.util.List;

public class InviteFamilyEntity {

    private String SMYCJZID;
    private String MOBILENO;
    private String DEPNAME;
    private String CREATETIME;

    public String getSMYCJZID() {
        return SMYCJZID;
    }

    public String getMOBILENO() {
        return MOBILENO;
    }

    public String getDEPNAME() {
        return DEPNAME;
    }

    public String getCREATETIME() {
        return CREATETIME;
    }

    public static class ResponseEntity {

        private boolean SUCCESS;
        private List<InviteFamilyEntity> DATA;

        public boolean isSUCCESS() {
            return SUCCESS;
        }

        public List<InviteFamilyEntity> getDATA() {
            return DATA;
        }
    }
}
