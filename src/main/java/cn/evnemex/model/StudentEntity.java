/*
 * Read-only pair of a long EMPID, which reads 0 when unset, and an EMPNAME.
 */
package cn.evnemex.model;

public class StudentEntity {

    private long EMPID;
    private String EMPNAME;

    public long getEMPID() {
        return EMPID;
    }

    public String getEMPNAME() {
        return EMPNAME;
    }
}
