/*
 * Describes a child record with class and EMP-prefixed fields and makes it Parcelable so it can be
 * passed between Android components. ResponseEntity can carry children under DATA or LIST, each
 * alongside SUCCESS and DESC. The Parcel constructor and writeToParcel must stay aligned field by
 * field, and CREATOR uses the constructor to rebuild instances.
 */
package cn.evnemex.model;

import android.os.Parcel;
import android.os.Parcelable;
import java.util.List;

public class ChildEntity implements Parcelable {

    private String CLSNAME;
    private String ChildId;
    private String ChildName;
    private String EMPCODE;
    private long EMPID;
    private String EMPNAME;
    private long ORGID;

    public String getCLSNAME() {
        return CLSNAME;
    }

    public void setCLSNAME(String CLSNAME) {
        this.CLSNAME = CLSNAME;
    }

    public String getChildId() {
        return ChildId;
    }

    public String getChildName() {
        return ChildName;
    }

    public String getEMPCODE() {
        return EMPCODE;
    }

    public long getEMPID() {
        return EMPID;
    }

    public void setEMPID(long EMPID) {
        this.EMPID = EMPID;
    }

    public String getEMPNAME() {
        return EMPNAME;
    }

    public void setEMPNAME(String EMPNAME) {
        this.EMPNAME = EMPNAME;
    }

    public long getORGID() {
        return ORGID;
    }

    public void setORGID(long ORGID) {
        this.ORGID = ORGID;
    }

    public ChildEntity() {
    }

    /**
     * Reads in writeToParcel's order: four strings, a long, a string, then a long. Parcel keeps
     * one read cursor, so reading EMPID with readString instead would misalign every later read.
     */
    protected ChildEntity(Parcel in) {
        this.CLSNAME = in.readString();
        this.ChildId = in.readString();
        this.ChildName = in.readString();
        this.EMPCODE = in.readString();
        this.EMPID = in.readLong();
        this.EMPNAME = in.readString();
        this.ORGID = in.readLong();
    }

    @Override
    public int describeContents() {
        // Zero means no file descriptors are written, which holds since only strings and longs go
        // into the parcel.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The types are mixed. CLSNAME, ChildId, ChildName and EMPCODE go in as strings, then
        // EMPID as a long, EMPNAME as a string and ORGID as a long. A new field must be added at
        // the same position here and in the constructor.
        dest.writeString(this.CLSNAME);
        dest.writeString(this.ChildId);
        dest.writeString(this.ChildName);
        dest.writeString(this.EMPCODE);
        dest.writeLong(this.EMPID);
        dest.writeString(this.EMPNAME);
        dest.writeLong(this.ORGID);
    }

    /**
     * Parcel readers call this to rebuild a ChildEntity through the protected constructor;
     * newArray returns an array of nulls.
     */
    public static final Creator<ChildEntity> CREATOR = new Creator<ChildEntity>() {
        @Override
        public ChildEntity createFromParcel(Parcel source) {
            return new ChildEntity(source);
        }

        @Override
        public ChildEntity[] newArray(int size) {
            return new ChildEntity[size];
        }
    };

    public static class ResponseEntity {

        private boolean SUCCESS;
        /**
         * DATA and LIST share the element type ChildEntity but are separate fields; neither getter
         * falls back to the other.
         */
        private List<ChildEntity> DATA;
        private String DESC;
        private List<ChildEntity> LIST;

        public boolean isSUCCESS() {
            return SUCCESS;
        }

        public List<ChildEntity> getDATA() {
            return DATA;
        }

        public String getDESC() {
            return DESC;
        }

        public List<ChildEntity> getLIST() {
            return LIST;
        }
    }
}
