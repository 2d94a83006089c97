// Stand-in for the Tencent IM SDK class TIMUserProfile: one user's profile, kept in memory by
// TIMFriendshipManager.
package com.tencent;

public class TIMUserProfile {
    private final String identifier;
    private String nickName;
    private String faceUrl = "";

    TIMUserProfile(String identifier) {
        this.identifier = identifier;
        this.nickName = identifier;
    }

    public String getIdentifier() {
        return identifier;
    }

    public String getNickName() {
        return nickName;
    }

    public String getFaceUrl() {
        return faceUrl;
    }

    void setNickName(String nickName) {
        this.nickName = nickName;
    }

    void setFaceUrl(String faceUrl) {
        this.faceUrl = faceUrl;
    }
}
