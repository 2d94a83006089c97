/*
 * Parcelable pair of Code and Desc strings. Gson can fill it by exact key name, and Android can
 * pass it between components.
 */
package cn.evnemex.model;

import android.os.Parcel;
import android.os.Parcelable;

public class classifyEntity implements Parcelable {

    private String Code;
    private String Desc;

    public String getCode() {
        return Code;
    }

    public String getDesc() {
        return Desc;
    }

    /**
     * Declaring the Parcel constructor removes the implicit no-argument constructor, so this one
     * restores it.
     */
    public classifyEntity() {
    }

    /**
     * Reads Code and then Desc. Any change to the write order below must be mirrored here.
     */
    protected classifyEntity(Parcel in) {
        this.Code = in.readString();
        this.Desc = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.Code);
        dest.writeString(this.Desc);
    }

    public static final Creator<classifyEntity> CREATOR = new Creator<classifyEntity>() {
        @Override
        public classifyEntity createFromParcel(Parcel source) {
            return new classifyEntity(source);
        }

        @Override
        public classifyEntity[] newArray(int size) {
            return new classifyEntity[size];
        }
    };
}
