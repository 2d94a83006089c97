/*
 * Models posts in a class circle feed. ResponseEntity lists the posts, and each post carries
 * publisher details, content, counters, and nested lists of comments, images and thumb-ups plus a
 * VideoInfoEntity. Some fields are plain Strings next to similarly named typed fields: COMMENTLIST
 * beside CommentList, UPLIST beside ThumbUpList, and VIDEOINFO beside VideoInfo. Nothing in the
 * class converts between the two, so each setter updates only its own field. COMMENTCOUNT and
 * PlayStatus have setters but no getters, so this class never reads them back.
 */
package cn.evnemex.model;

import java.util.List;

public class ClassCircleEntity {

    private long ACTIONID;
    private long CHILDID;
    private String COMMENTLIST;
    private String CONTENT;
    /**
     * Typed counterpart kept beside COMMENTLIST. setCommentList only swaps this reference and
     * leaves COMMENTLIST as it was.
     */
    private List<CommentEntity> CommentList;
    private int FAVORITES;
    private String GROUPTYPE;
    private String HYPERTEXT;
    /**
     * Held as an int, not a boolean. setISUP and setUPCOUNT are separate calls, so changing one
     * leaves the other unchanged; keeping them consistent is up to the caller.
     */
    private int ISUP;
    private List<ImageEntity> ImageList;
    private String JOINTOTAL;
    private String MESSEAGEINFO;
    private String PICTLIST;
    private String PTYPE;
    private String PUBLISHDATE;
    private String PUBLISHERICON;
    private long PUBLISHERID;
    private String PUBLISHERNAME;
    private String PUBLISHTIME;
    private String PUNCHTOTAL;
    private String TOPICACTIONID;
    private String TOPICICONS;
    private String TOPICID;
    private String TYPE;
    /**
     * setThumbUpList replaces this list reference but leaves UPLIST and UPCOUNT untouched, so the
     * three can drift apart unless all are set together.
     */
    private List<ThumbUpEntity> ThumbUpList;
    private int UPCOUNT;
    private String UPLIST;
    private String VIDEOINFO;
    /**
     * The typed video holder; VIDEOINFO is a separate String that setVideoInfo does not touch.
     */
    private VideoInfoEntity VideoInfo;
    /**
     * Write-only within this class: setCOMMENTCOUNT stores it, and no getter exists.
     */
    private int COMMENTCOUNT;
    /**
     * Also write-only here. CommentEntity has its own PlayStatus with the same setter-only
     * pattern.
     */
    private boolean PlayStatus;

    public long getACTIONID() {
        return ACTIONID;
    }

    public long getCHILDID() {
        return CHILDID;
    }

    public String getCOMMENTLIST() {
        return COMMENTLIST;
    }

    public void setCOMMENTLIST(String COMMENTLIST) {
        this.COMMENTLIST = COMMENTLIST;
    }

    public String getCONTENT() {
        return CONTENT;
    }

    public List<CommentEntity> getCommentList() {
        return CommentList;
    }

    public void setCommentList(List<CommentEntity> CommentList) {
        this.CommentList = CommentList;
    }

    public int getFAVORITES() {
        return FAVORITES;
    }

    public void setFAVORITES(int FAVORITES) {
        this.FAVORITES = FAVORITES;
    }

    public String getGROUPTYPE() {
        return GROUPTYPE;
    }

    public String getHYPERTEXT() {
        return HYPERTEXT;
    }

    public int getISUP() {
        return ISUP;
    }

    public void setISUP(int ISUP) {
        this.ISUP = ISUP;
    }

    public List<ImageEntity> getImageList() {
        return ImageList;
    }

    public void setImageList(List<ImageEntity> ImageList) {
        this.ImageList = ImageList;
    }

    public String getJOINTOTAL() {
        return JOINTOTAL;
    }

    public String getMESSEAGEINFO() {
        return MESSEAGEINFO;
    }

    public String getPICTLIST() {
        return PICTLIST;
    }

    public String getPTYPE() {
        return PTYPE;
    }

    public String getPUBLISHDATE() {
        return PUBLISHDATE;
    }

    public String getPUBLISHERICON() {
        return PUBLISHERICON;
    }

    public long getPUBLISHERID() {
        return PUBLISHERID;
    }

    public String getPUBLISHERNAME() {
        return PUBLISHERNAME;
    }

    public String getPUBLISHTIME() {
        return PUBLISHTIME;
    }

    public String getPUNCHTOTAL() {
        return PUNCHTOTAL;
    }

    public String getTOPICACTIONID() {
        return TOPICACTIONID;
    }

    public String getTOPICICONS() {
        return TOPICICONS;
    }

    public String getTOPICID() {
        return TOPICID;
    }

    public String getTYPE() {
        return TYPE;
    }

    public List<ThumbUpEntity> getThumbUpList() {
        return ThumbUpList;
    }

    public void setThumbUpList(List<ThumbUpEntity> ThumbUpList) {
        this.ThumbUpList = ThumbUpList;
    }

    public int getUPCOUNT() {
        return UPCOUNT;
    }

    public void setUPCOUNT(int UPCOUNT) {
        this.UPCOUNT = UPCOUNT;
    }

    public String getUPLIST() {
        return UPLIST;
    }

    public void setUPLIST(String UPLIST) {
        this.UPLIST = UPLIST;
    }

    public String getVIDEOINFO() {
        return VIDEOINFO;
    }

    public VideoInfoEntity getVideoInfo() {
        return VideoInfo;
    }

    public void setVideoInfo(VideoInfoEntity VideoInfo) {
        this.VideoInfo = VideoInfo;
    }

    public void setCOMMENTCOUNT(int COMMENTCOUNT) {
        this.COMMENTCOUNT = COMMENTCOUNT;
    }

    public void setPlayStatus(boolean PlayStatus) {
        this.PlayStatus = PlayStatus;
    }

    /**
     * Feed wrapper that pairs SUCCESS and DESC with the posts under LIST.
     */
    public static class ResponseEntity {

        private boolean SUCCESS;
        private String DESC;
        private List<ClassCircleEntity> LIST;

        public boolean isSUCCESS() {
            return SUCCESS;
        }

        public String getDESC() {
            return DESC;
        }

        public List<ClassCircleEntity> getLIST() {
            return LIST;
        }
    }

    /**
     * One comment, with ids for itself, its ActionId and its user, plus content and TYPE strings.
     * PlayStatus is its only settable field, and it has no getter.
     */
    public static class CommentEntity {

        private long ActionId;
        private String Content;
        private long Id;
        private String TYPE;
        private long Userid;
        private String Username;
        private boolean PlayStatus;

        public long getActionId() {
            return ActionId;
        }

        public String getContent() {
            return Content;
        }

        public long getId() {
            return Id;
        }

        public String getTYPE() {
            return TYPE;
        }

        public long getUserid() {
            return Userid;
        }

        public String getUsername() {
            return Username;
        }

        public void setPlayStatus(boolean PlayStatus) {
            this.PlayStatus = PlayStatus;
        }
    }

    /**
     * Pairs a Th_url string with a Url string for each image; no setters exist, so entries come in
     * already filled.
     */
    public static class ImageEntity {

        private String Th_url;
        private String Url;

        public String getTh_url() {
            return Th_url;
        }

        public String getUrl() {
            return Url;
        }
    }

    /**
     * ThumbUpEntity is the only nested type here with a setter for every field, so entries can be
     * built in code and added through setThumbUpList. Score, Usericon and Usertype can be set but
     * not read back.
     */
    public static class ThumbUpEntity {

        private long Userid;
        private String Username;
        private int Score;
        private String Usericon;
        private int Usertype;

        public long getUserid() {
            return Userid;
        }

        public void setUserid(long Userid) {
            this.Userid = Userid;
        }

        public String getUsername() {
            return Username;
        }

        public void setUsername(String Username) {
            this.Username = Username;
        }

        public void setScore(int Score) {
            this.Score = Score;
        }

        public void setUsericon(String Usericon) {
            this.Usericon = Usericon;
        }

        public void setUsertype(int Usertype) {
            this.Usertype = Usertype;
        }
    }

    /**
     * Holds an ImgUrl string and a PlayUrl string for a video; the post exposes it through
     * getVideoInfo and setVideoInfo.
     */
    public static class VideoInfoEntity {

        private String ImgUrl;
        private String PlayUrl;

        public String getImgUrl() {
            return ImgUrl;
        }

        public String getPlayUrl() {
            return PlayUrl;
        }
    }
}
