package cn.evnemex.model;

public class HomeVideoContentEntity {

    private String Id;
    private String ImgUrl;
    private String LinkUrl;
    private String Name;
    private String VodType;

    public String getId() {
        return Id;
    }

    public String getImgUrl() {
        return ImgUrl;
    }

    public String getLinkUrl() {
        return LinkUrl;
    }

    public String getName() {
        return Name;
    }

    public String getVodType() {
        return VodType;
    }
}
