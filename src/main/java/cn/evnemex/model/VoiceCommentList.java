/*
 * Holds a comment reply flat: the SUCCESS flag, DESC text and a TYPE code sit beside a comment ID
 * and the comment content, with no nested ResponseEntity.
 */
package cn.evnemex.model;

public class VoiceCommentList {


    private long COMMENTID;
    /**
     * A single String, not a List; any structure inside it is not parsed here.
     */
    private String COMMENTLIST;
    private boolean SUCCESS;
    private int TYPE;
    private String DESC;

    public long getCOMMENTID() {
        return COMMENTID;
    }

    public void setCOMMENTID(long COMMENTID) {
        this.COMMENTID = COMMENTID;
    }

    public String getCOMMENTLIST() {
        return COMMENTLIST;
    }

    public void setCOMMENTLIST(String COMMENTLIST) {
        this.COMMENTLIST = COMMENTLIST;
    }

    public boolean isSUCCESS() {
        return SUCCESS;
    }

    public void setSUCCESS(boolean SUCCESS) {
        this.SUCCESS = SUCCESS;
    }

    public int getTYPE() {
        return TYPE;
    }

    public void setTYPE(int TYPE) {
        this.TYPE = TYPE;
    }

    public String getDESC() {
        return DESC;
    }

    public void setDESC(String DESC) {
        this.DESC = DESC;
    }


}
