/*
 * Describes a class record with Code, GID, GNAME, Kindid and MARK, and ResponseEntity lists such
 * records under a Success flag. GID has only a getter and MARK only a setter, so GID cannot be
 * changed here and MARK cannot be read back.
 */
package cn.evnemex.model;

import java.util.List;

public class ClassEntity {

    private String Code;
    private long GID;
    private String GNAME;
    private long Kindid;
    private String MARK;

    public String getCode() {
        return Code;
    }

    public void setCode(String Code) {
        this.Code = Code;
    }

    public long getGID() {
        return GID;
    }

    public String getGNAME() {
        return GNAME;
    }

    public void setGNAME(String GNAME) {
        this.GNAME = GNAME;
    }

    public long getKindid() {
        return Kindid;
    }

    public void setKindid(long Kindid) {
        this.Kindid = Kindid;
    }

    public void setMARK(String MARK) {
        this.MARK = MARK;
    }

    public static class ResponseEntity {

        private boolean Success;
        /**
         * Named List, like its type. Field and type names live apart in Java, so List<ClassEntity>
         * still resolves.
         */
        private List<ClassEntity> List;

        public boolean isSuccess() {
            return Success;
        }

        public List<ClassEntity> getList() {
            return List;
        }
    }
}
