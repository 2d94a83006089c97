/*
 * The identity that most HttpApi calls read: getID, getUNITID, getLOGINTYPE, getNAME and
 * getIMGPATH become the userId, unitId, loginType, userName and userIcon form fields. Gson fills
 * it from login and bind replies through LoginResponseEntity and ResponseEntity, and as a
 * Parcelable it can be passed between Android components. Only IMGPATH, ISEFFECTIVE and MOBILENO
 * have setters, so later requests pick up a changed picture or phone number.
 */
package cn.evnemex.model;

import android.os.Parcel;
import android.os.Parcelable;
import java.util.List;

public class UserInfoEntity implements Parcelable {

    /**
     * A long, which HttpApi sends as decimal text and checkTIMLogin compares as text with
     * TIMManager's login user.
     */
    private long ID;
    private String IMGPATH;
    private int ISBIND;
    private int ISEFFECTIVE;
    private String LOGINNAME;
    private int LOGINTYPE;
    private String MOBILENO;
    private String NAME;
    private String PSWD;
    /**
     * Null when the reply has no TAGS. writeStringList and createStringArrayList keep a null list
     * null across a Parcel.
     */
    private List<String> TAGS;
    private int UNITID;
    private String UNITNAME;

    public long getID() {
        return ID;
    }

    public String getIMGPATH() {
        return IMGPATH;
    }

    /**
     * Changes the userIcon that HttpApi.user() and upAnsAction send on later requests.
     */
    public void setIMGPATH(String IMGPATH) {
        this.IMGPATH = IMGPATH;
    }

    public int getISBIND() {
        return ISBIND;
    }

    public int getISEFFECTIVE() {
        return ISEFFECTIVE;
    }

    public void setISEFFECTIVE(int ISEFFECTIVE) {
        this.ISEFFECTIVE = ISEFFECTIVE;
    }

    public String getLOGINNAME() {
        return LOGINNAME;
    }

    public int getLOGINTYPE() {
        return LOGINTYPE;
    }

    public String getMOBILENO() {
        return MOBILENO;
    }

    public void setMOBILENO(String MOBILENO) {
        this.MOBILENO = MOBILENO;
    }

    public String getNAME() {
        return NAME;
    }

    public String getPSWD() {
        return PSWD;
    }

    public List<String> getTAGS() {
        return TAGS;
    }

    public int getUNITID() {
        return UNITID;
    }

    public String getUNITNAME() {
        return UNITNAME;
    }

    /**
     * Explicit no-argument constructor. Without it, the Parcel constructor would leave the class
     * with no no-argument constructor at all.
     */
    public UserInfoEntity() {
    }

    protected UserInfoEntity(Parcel in) {
        // The read order must match writeToParcel exactly, both field by field and type by type.
        // Reading an int where a long was written would shift every later value.
        this.ID = in.readLong();
        this.IMGPATH = in.readString();
        this.ISBIND = in.readInt();
        this.ISEFFECTIVE = in.readInt();
        this.LOGINNAME = in.readString();
        this.LOGINTYPE = in.readInt();
        this.MOBILENO = in.readString();
        this.NAME = in.readString();
        this.PSWD = in.readString();
        // Builds a new ArrayList, or returns null when a null list was written.
        this.TAGS = in.createStringArrayList();
        this.UNITID = in.readInt();
        this.UNITNAME = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This write order defines the Parcel layout that the constructor above reads back.
        dest.writeLong(this.ID);
        dest.writeString(this.IMGPATH);
        dest.writeInt(this.ISBIND);
        dest.writeInt(this.ISEFFECTIVE);
        dest.writeString(this.LOGINNAME);
        dest.writeInt(this.LOGINTYPE);
        dest.writeString(this.MOBILENO);
        dest.writeString(this.NAME);
        dest.writeString(this.PSWD);
        dest.writeStringList(this.TAGS);
        dest.writeInt(this.UNITID);
        dest.writeString(this.UNITNAME);
    }

    /**
     * The Android framework looks up this CREATOR by name when unparcelling.
     */
    public static final Creator<UserInfoEntity> CREATOR = new Creator<UserInfoEntity>() {
        @Override
        public UserInfoEntity createFromParcel(Parcel source) {
            return new UserInfoEntity(source);
        }

        @Override
        public UserInfoEntity[] newArray(int size) {
            return new UserInfoEntity[size];
        }
    };

    /**
     * The reply of HttpApi.userAppMultiLogin and userIdentityAppMultiLogin. Besides USERINFO it
     * carries DESC text and its own top-level TAGS list.
     */
    public static class LoginResponseEntity {

        private boolean SUCCESS;
        private String DESC;
        private List<String> TAGS;
        private UserInfoEntity USERINFO;
        /** 该手机号码的全部身份(教师/家长, 各单位) */
        private List<UserInfoEntity> USERLIST;

        public boolean isSUCCESS() {
            return SUCCESS;
        }

        public String getDESC() {
            return DESC;
        }

        public List<String> getTAGS() {
            return TAGS;
        }

        public UserInfoEntity getUSERINFO() {
            return USERINFO;
        }

        public List<UserInfoEntity> getUSERLIST() {
            return USERLIST;
        }
    }

    /**
     * The reply of HttpApi.bindChild; DATA is a single user, not a list.
     */
    public static class ResponseEntity {

        private boolean SUCCESS;
        private UserInfoEntity DATA;
        private String DESC;

        public boolean isSUCCESS() {
            return SUCCESS;
        }

        public UserInfoEntity getDATA() {
            return DATA;
        }

        public String getDESC() {
            return DESC;
        }
    }
}
