package cn.evnemex.model;

import android.os.Parcel;
import android.os.Parcelable;
import java.util.List;

public class SunshineServiceEntity implements Parcelable {

    private String TOPICID;

    public String getTOPICID() {
        return TOPICID;
    }

    public SunshineServiceEntity() {
    }

    protected SunshineServiceEntity(Parcel in) {
        this.TOPICID = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.TOPICID);
    }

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
