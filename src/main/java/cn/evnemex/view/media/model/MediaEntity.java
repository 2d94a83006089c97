/*
 * Carries a picked media file path and an optional thumbnail path between screens as a Parcelable.
 * Both strings are written and read in the same order, media path first, and either one may be
 * null.
 */
package cn.evnemex.view.media.model;

import android.os.Parcel;
import android.os.Parcelable;

public class MediaEntity implements Parcelable {

    private String MediaPath;
    private String ThumbPath;

    public String getMediaPath() {
        return MediaPath;
    }

    public void setMediaPath(String MediaPath) {
        this.MediaPath = MediaPath;
    }

    public String getThumbPath() {
        return ThumbPath;
    }

    public void setThumbPath(String ThumbPath) {
        this.ThumbPath = ThumbPath;
    }

    public MediaEntity() {
    }

    /**
     * Reads in the same order writeToParcel writes; changing one order without the other would
     * swap the two paths.
     */
    protected MediaEntity(Parcel in) {
        this.MediaPath = in.readString();
        this.ThumbPath = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.MediaPath);
        dest.writeString(this.ThumbPath);
    }

    public static final Creator<MediaEntity> CREATOR = new Creator<MediaEntity>() {
        @Override
        public MediaEntity createFromParcel(Parcel source) {
            return new MediaEntity(source);
        }

        @Override
        public MediaEntity[] newArray(int size) {
            return new MediaEntity[size];
        }
    };
}
