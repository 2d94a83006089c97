/*
 * Mutable holder for Grouptype, Id, Name and Other with a getter and setter for each, plus a
 * read-only ResponseEntity that wraps a list of them with SUCCESS and DESC.
 */
package cn.evnemex.model;

import java.util.List;

public class ProjectTypeEntity {

    private String Grouptype;
    /**
     * Id is a primitive long, so an unset id reads 0 and can never be null.
     */
    private long Id;
    private String Name;
    private String Other;

    public String getGrouptype() {
        return Grouptype;
    }

    public void setGrouptype(String Grouptype) {
        this.Grouptype = Grouptype;
    }

    public long getId() {
        return Id;
    }

    public void setId(long Id) {
        this.Id = Id;
    }

    public String getName() {
        return Name;
    }

    public void setName(String Name) {
        this.Name = Name;
    }

    public String getOther() {
        return Other;
    }

    public void setOther(String Other) {
        this.Other = Other;
    }

    /**
     * Unlike the outer class, this wrapper has no setters.
     */
    public static class ResponseEntity {

        private boolean SUCCESS;
        private List<ProjectTypeEntity> DATA;
        private String DESC;

        public boolean isSUCCESS() {
            return SUCCESS;
        }

        public List<ProjectTypeEntity> getDATA() {
            return DATA;
        }

        public String getDESC() {
            return DESC;
        }
    }
}
