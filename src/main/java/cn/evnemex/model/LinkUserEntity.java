/*
 * Models one linked user inside a group, with group id, name and type, user id, login name,
 * display name and a Selected flag. ResponseEntity wraps a list of them under LIST with a success
 * flag.
 */
package cn.evnemex.model;

import java.util.List;

public class LinkUserEntity {

    /**
     * Selected defaults to false until setSelected changes it, and it is the only boolean on the
     * entry.
     */
    private boolean Selected;
    /**
     * GID and ID are long, while GTYPE is an int with a getter only.
     */
    private long GID;
    private String GNAME;
    private int GTYPE;
    private long ID;
    private String LOGINNAME;
    private String NAME;

    public boolean isSelected() {
        return Selected;
    }

    public void setSelected(boolean Selected) {
        this.Selected = Selected;
    }

    public long getGID() {
        return GID;
    }

    public void setGID(long GID) {
        this.GID = GID;
    }

    public String getGNAME() {
        return GNAME;
    }

    public void setGNAME(String GNAME) {
        this.GNAME = GNAME;
    }

    public int getGTYPE() {
        return GTYPE;
    }

    public long getID() {
        return ID;
    }

    public void setID(long ID) {
        this.ID = ID;
    }

    public void setLOGINNAME(String LOGINNAME) {
        this.LOGINNAME = LOGINNAME;
    }

    public String getNAME() {
        return NAME;
    }

    public void setNAME(String NAME) {
        this.NAME = NAME;
    }

    public static class ResponseEntity {

        private boolean SUCCESS;
        private List<LinkUserEntity> LIST;

        public boolean isSUCCESS() {
            return SUCCESS;
        }

        public List<LinkUserEntity> getLIST() {
            return LIST;
        }
    }
}
