package cn.evnemex.model;

import java.io.Serializable;

public class InteractiveClassEntity implements Serializable {

    private String Id;
    private String ImgUrl;

    public void setId(String Id) {
        this.Id = Id;
    }

    public void setImgUrl(String ImgUrl) {
        this.ImgUrl = ImgUrl;
    }
}
