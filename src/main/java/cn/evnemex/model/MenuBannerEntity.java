/*
 * One banner entry with an image URL, a link URL and two string fields, Eaval and States, exposed
 * through getters only.
 */
package cn.evnemex.model;

public class MenuBannerEntity {

    private String Eaval;
    private String ImgUrl;
    private String LinkUrl;
    private String States;

    public String getEaval() {
        return Eaval;
    }

    public String getImgUrl() {
        return ImgUrl;
    }

    public String getLinkUrl() {
        return LinkUrl;
    }

    public String getStates() {
        return States;
    }
}
