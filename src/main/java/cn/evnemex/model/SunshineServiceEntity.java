/*
 * Holds TOPICID, TITLE, CONTENT, USERNAME, ICON, PUBLISHTIME, IMAGES and COMMENTCOUNT, and
 * implements Android's Parcelable so the object can be passed in a Bundle or Intent. writeToParcel
 * and the Parcel constructor form a pair that must handle the fields in exactly the same order.
 * CREATOR is how the platform calls that constructor, and ResponseEntity wraps a LIST of these
 * entities with SUCCESS.
 */
package cn.evnemex.model;

import android.os.Parcel;
import android.os.Parcelable;
import java.util.List;

public class SunshineServiceEntity implements Parcelable {

    private String TOPICID;
    private String TITLE;
    private String CONTENT;
    private String USERNAME;
    private String ICON;
    private String PUBLISHTIME;
    private List<String> IMAGES;
    private int COMMENTCOUNT;

    public String getTOPICID() {
        return TOPICID;
    }

    public String getTITLE() {
        return TITLE;
    }

    public String getCONTENT() {
        return CONTENT;
    }

    public String getUSERNAME() {
        return USERNAME;
    }

    public String getICON() {
        return ICON;
    }

    public String getPUBLISHTIME() {
        return PUBLISHTIME;
    }

    public List<String> getIMAGES() {
        return IMAGES;
    }

    public int getCOMMENTCOUNT() {
        return COMMENTCOUNT;
    }

    /**
     * Public no-argument constructor; with no setters, fields stay null or 0 unless written
     * directly.
     */
    public SunshineServiceEntity() {
    }

    /**
     * Reads values back in the order writeToParcel wrote them. Reordering or adding a field on one
     * side only shifts every later read onto the wrong value.
     */
    protected SunshineServiceEntity(Parcel in) {
        this.TOPICID = in.readString();
        this.TITLE = in.readString();
        this.CONTENT = in.readString();
        this.USERNAME = in.readString();
        this.ICON = in.readString();
        this.PUBLISHTIME = in.readString();
        // When a non-null list was written, IMAGES comes back as a new ArrayList built from the
        // Parcel, not the instance that was written.
        this.IMAGES = in.createStringArrayList();
        this.COMMENTCOUNT = in.readInt();
    }

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * This order sets the order the Parcel constructor must read: six strings, then the image
     * list, then the int count.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.TOPICID);
        dest.writeString(this.TITLE);
        dest.writeString(this.CONTENT);
        dest.writeString(this.USERNAME);
        dest.writeString(this.ICON);
        dest.writeString(this.PUBLISHTIME);
        dest.writeStringList(this.IMAGES);
        dest.writeInt(this.COMMENTCOUNT);
    }

    /**
     * Parcelable requires this public static CREATOR field, which the platform uses to rebuild
     * single instances and arrays of them.
     */
    public static final Creator<SunshineServiceEntity> CREATOR = new Creator<SunshineServiceEntity>() {
        @Override
        public SunshineServiceEntity createFromParcel(Parcel source) {
            return new SunshineServiceEntity(source);
        }

        @Override
        public SunshineServiceEntity[] newArray(int size) {
            return new SunshineServiceEntity[size];
        }
    };

    /**
     * Unlike the outer class, this wrapper is not Parcelable, so only individual entities can go
     * through a Parcel.
     */
    public static class ResponseEntity {

        private boolean SUCCESS;
        private List<SunshineServiceEntity> LIST;

        public boolean isSUCCESS() {
            return SUCCESS;
        }

        public List<SunshineServiceEntity> getLIST() {
            return LIST;
        }
    }
}
