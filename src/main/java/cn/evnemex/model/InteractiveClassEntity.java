/*
 * Holds one interactive class item, with its id, image, name, link, teacher, publish time and
 * description, plus a ResponseEntity wrapper that pairs a success flag and message with a single
 * such item. Only Id and ImgUrl have setters, and the other fields are read through getters only.
 */
package cn.evnemex.model;

import java.io.Serializable;

public class InteractiveClassEntity implements Serializable {

    private String Id;
    private String ImgUrl;
    private String Name;
    private String LinkUrl;
    private String TeacherName;
    private String PublishTime;
    private String Desc;

    public String getId() {
        return Id;
    }

    public void setId(String Id) {
        this.Id = Id;
    }

    public String getImgUrl() {
        return ImgUrl;
    }

    public void setImgUrl(String ImgUrl) {
        this.ImgUrl = ImgUrl;
    }

    public String getName() {
        return Name;
    }

    public String getLinkUrl() {
        return LinkUrl;
    }

    public String getTeacherName() {
        return TeacherName;
    }

    public String getPublishTime() {
        return PublishTime;
    }

    public String getDesc() {
        return Desc;
    }

    /**
     * DATA is one item rather than a list, and it reads as null until populated, as SUCCESS reads
     * as false.
     */
    public static class ResponseEntity {
        private boolean SUCCESS;
        private String DESC;
        private InteractiveClassEntity DATA;

        public boolean isSUCCESS() {
            return SUCCESS;
        }

        public String getDESC() {
            return DESC;
        }

        public InteractiveClassEntity getDATA() {
            return DATA;
        }
    }
}
