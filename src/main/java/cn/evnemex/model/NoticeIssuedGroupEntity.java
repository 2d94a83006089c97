/*
 * Read-only holder for a group's GroupName, Id and Name, plus a ResponseEntity wrapper that pairs
 * a SUCCESS flag and DESC text with a list of such groups.
 */
package cn.evnemex.model;

import java.util.List;

public class NoticeIssuedGroupEntity {

    private String GroupName;
    private String Id;
    private String Name;

    public String getGroupName() {
        return GroupName;
    }

    public String getId() {
        return Id;
    }

    public String getName() {
        return Name;
    }

    /**
     * No field here has a setter, so DATA stays null and SUCCESS stays false unless something
     * writes the private fields directly.
     */
    public static class ResponseEntity {

        private boolean SUCCESS;
        private List<NoticeIssuedGroupEntity> DATA;
        private String DESC;

        public boolean isSUCCESS() {
            return SUCCESS;
        }

        public List<NoticeIssuedGroupEntity> getDATA() {
            return DATA;
        }

        public String getDESC() {
            return DESC;
        }
    }
}
