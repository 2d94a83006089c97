/*
 * Holds the playUrl of a voice item, read from comment JSON by fromComment and moved through an
 * Android Parcel as one string.
 */
package cn.evnemex.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

public class VoiceInfoEntity implements Parcelable {
    private String playUrl;//音频地址

    public String getPlayUrl() {
        return playUrl;
    }

    public void setPlayUrl(String playUrl) {
        this.playUrl = playUrl;
    }

    /**
     * The voice a comment carries: content that contains "playUrl" and parses as this JSON.
     * Any other content is null, and the comment is shown as text.
     */
    public static VoiceInfoEntity fromComment(String content) {
        // A quick text check before parsing; a null content throws NullPointerException here
        // instead of returning null.
        if (!content.contains("playUrl")) {
            return null;
        }
        try {
            // Gson fills playUrl by field name and ignores other keys, e.g.
            // {"playUrl":"a.mp3","len":3} gives an entity whose playUrl is "a.mp3".
            return new Gson().fromJson(content, VoiceInfoEntity.class);
        } catch (JsonSyntaxException e) {
            // Text that mentions playUrl but is not valid JSON for this class ends here as null.
            return null;
        }
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This single write must stay paired with the single read in the Parcel constructor.
        dest.writeString(this.playUrl);
    }

    public VoiceInfoEntity() {
    }

    protected VoiceInfoEntity(Parcel in) {
        this.playUrl = in.readString();
    }

    public static final Parcelable.Creator<VoiceInfoEntity> CREATOR = new Parcelable.Creator<VoiceInfoEntity>() {
        @Override
        public VoiceInfoEntity createFromParcel(Parcel source) {
            return new VoiceInfoEntity(source);
        }

        @Override
        public VoiceInfoEntity[] newArray(int size) {
            return new VoiceInfoEntity[size];
        }
    };
}
