/*
 * A group with its member count, bound by HttpApi.getUserGroupList when withLinks is false. Unlike
 * most envelopes in this package, its rows sit under LIST rather than DATA.
 */
package cn.evnemex.model;

import java.util.List;

public class UserGroupEntity {

    private long GROUPID;
    private String GROUPNAME;
    private String GROUPTYPE;
    private int USERCOUNT;

    public long getGROUPID() {
        return GROUPID;
    }

    public String getGROUPNAME() {
        return GROUPNAME;
    }

    public String getGROUPTYPE() {
        return GROUPTYPE;
    }

    public int getUSERCOUNT() {
        return USERCOUNT;
    }

    public static class ResponseEntity {

        private boolean SUCCESS;
        private List<UserGroupEntity> LIST;

        public boolean isSUCCESS() {
            return SUCCESS;
        }

        public List<UserGroupEntity> getLIST() {
            return LIST;
        }
    }
}
