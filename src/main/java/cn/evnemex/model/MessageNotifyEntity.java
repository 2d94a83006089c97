/*
 * Models one notice in a list, with id, type, operator, organization, publish date and time, read
 * state, title, URL and attached files, and a ResponseEntity wrapping a LIST of them. It
 * implements Serializable so a notice can be passed whole. Its setters let ATTACHS, ID, READED,
 * TITLE and URL be changed after loading.
 */
package cn.evnemex.model;

import java.io.Serializable;
import java.util.List;

public class MessageNotifyEntity implements Serializable {

    /**
     * Reuses HomeworkEntity.AttachFileEntity for attachments. Java serialization of a notice
     * succeeds only if that element type is serializable too, and a null list serializes as null.
     */
    private List<HomeworkEntity.AttachFileEntity> ATTACHS;
    private long ID;
    private int NEWSTYPE;
    private long OPERID;
    private String OPERNAME;
    private String ORGNAME;
    /**
     * Publish date and time are separate strings, so a full moment needs both.
     */
    private String PUBLISHDATE;
    private String PUBLISHTIME;
    /**
     * READED is an int with a setter, so local code can change the read state without reloading
     * the list.
     */
    private int READED;
    private String TITLE;
    private String URL;

    public List<HomeworkEntity.AttachFileEntity> getATTACHS() {
        return ATTACHS;
    }

    public void setATTACHS(List<HomeworkEntity.AttachFileEntity> ATTACHS) {
        this.ATTACHS = ATTACHS;
    }

    public long getID() {
        return ID;
    }

    public void setID(long ID) {
        this.ID = ID;
    }

    public int getNEWSTYPE() {
        return NEWSTYPE;
    }

    public long getOPERID() {
        return OPERID;
    }

    public String getOPERNAME() {
        return OPERNAME;
    }

    public String getORGNAME() {
        return ORGNAME;
    }

    public String getPUBLISHDATE() {
        return PUBLISHDATE;
    }

    public String getPUBLISHTIME() {
        return PUBLISHTIME;
    }

    public int getREADED() {
        return READED;
    }

    public void setREADED(int READED) {
        this.READED = READED;
    }

    public String getTITLE() {
        return TITLE;
    }

    public void setTITLE(String TITLE) {
        this.TITLE = TITLE;
    }

    public String getURL() {
        return URL;
    }

    public void setURL(String URL) {
        this.URL = URL;
    }

    public static class ResponseEntity {

        private boolean SUCCESS;
        private List<MessageNotifyEntity> LIST;

        public boolean isSUCCESS() {
            return SUCCESS;
        }

        public List<MessageNotifyEntity> getLIST() {
            return LIST;
        }
    }
}
