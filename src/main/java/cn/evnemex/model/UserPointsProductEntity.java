/*
 * Models a redeemable gift product and makes it Parcelable, so a single product can travel in an
 * Android Parcel. writeToParcel and the Parcel constructor move its ten own fields in one fixed
 * order, and CREATOR calls that constructor to rebuild the object. ResponseEntity carries a list
 * of GroupEntity, each with a type code, a type name and its own list of products, plus a separate
 * single product under a lowercase field. Neither nested class is Parcelable.
 */
package cn.evnemex.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class UserPointsProductEntity implements Parcelable {


    private String ID;
    private String IMGURL;
    private String GIFTNAME;
    private int GIFTTYPE;
    private String GIFTURL;
    private float SCORE;
    private String VALIDTIME;
    private int STATE;
    private int TOTAL;
    private int USEDNUM;

    public String getID() {
        return ID;
    }

    public void setID(String ID) {
        this.ID = ID;
    }

    public String getIMGURL() {
        return IMGURL;
    }

    public void setIMGURL(String IMGURL) {
        this.IMGURL = IMGURL;
    }

    public String getGIFTNAME() {
        return GIFTNAME;
    }

    public void setGIFTNAME(String GIFTNAME) {
        this.GIFTNAME = GIFTNAME;
    }

    public int getGIFTTYPE() {
        return GIFTTYPE;
    }

    public void setGIFTTYPE(int GIFTTYPE) {
        this.GIFTTYPE = GIFTTYPE;
    }

    public String getGIFTURL() {
        return GIFTURL;
    }

    public void setGIFTURL(String GIFTURL) {
        this.GIFTURL = GIFTURL;
    }

    public float getSCORE() {
        return SCORE;
    }

    public void setSCORE(float SCORE) {
        this.SCORE = SCORE;
    }

    public String getVALIDTIME() {
        return VALIDTIME;
    }

    public void setVALIDTIME(String VALIDTIME) {
        this.VALIDTIME = VALIDTIME;
    }

    public int getSTATE() {
        return STATE;
    }

    public void setSTATE(int STATE) {
        this.STATE = STATE;
    }

    public int getTOTAL() {
        return TOTAL;
    }

    public void setTOTAL(int TOTAL) {
        this.TOTAL = TOTAL;
    }

    public int getUSEDNUM() {
        return USEDNUM;
    }

    public void setUSEDNUM(int USEDNUM) {
        this.USEDNUM = USEDNUM;
    }


    public static final class ResponseEntity {


        private boolean SUCCESS;
        private String DESC;
        /**
         * Products sit two levels deep here: DATA holds the groups, and each GroupEntity holds its
         * gifts.
         */
        private List<GroupEntity> DATA;

        /**
         * A separate field from DATA that differs only by letter case: getData returns this single
         * product, getDATA the group list.
         */
        private UserPointsProductEntity data;

        public boolean isSUCCESS() {
            return SUCCESS;
        }

        public void setSUCCESS(boolean SUCCESS) {
            this.SUCCESS = SUCCESS;
        }

        public String getDESC() {
            return DESC;
        }

        public void setDESC(String DESC) {
            this.DESC = DESC;
        }

        public List<GroupEntity> getDATA() {
            return DATA;
        }

        public void setDATA(List<GroupEntity> DATA) {
            this.DATA = DATA;
        }

        public UserPointsProductEntity getData() {
            return data;
        }

        public void setData(UserPointsProductEntity data) {
            this.data = data;
        }
    }

    public static final class GroupEntity {

        private String ID;
        private int TYPECODE;
        private String TYPENAME;
        /**
         * A String here, while the product's own STATE is an int.
         */
        private String STATE;
        private List<UserPointsProductEntity> gifts;

        public String getID() {
            return ID;
        }

        public void setID(String ID) {
            this.ID = ID;
        }

        public int getTYPECODE() {
            return TYPECODE;
        }

        public void setTYPECODE(int TYPECODE) {
            this.TYPECODE = TYPECODE;
        }

        public String getTYPENAME() {
            return TYPENAME;
        }

        public void setTYPENAME(String TYPENAME) {
            this.TYPENAME = TYPENAME;
        }

        public String getSTATE() {
            return STATE;
        }

        public void setSTATE(String STATE) {
            this.STATE = STATE;
        }

        public List<UserPointsProductEntity> getGifts() {
            return gifts;
        }

        public void setGifts(List<UserPointsProductEntity> gifts) {
            this.gifts = gifts;
        }
    }

    @Override
    public int describeContents() {
        // Returns 0 because no field is a file descriptor, the only special content this flag
        // marks.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A Parcel stores no field names, so these ten writes must match the constructor's reads
        // one for one; adding, removing or reordering a field on one side only makes every later
        // read take the wrong value.
        dest.writeString(this.ID);
        dest.writeString(this.IMGURL);
        dest.writeString(this.GIFTNAME);
        dest.writeInt(this.GIFTTYPE);
        dest.writeString(this.GIFTURL);
        dest.writeFloat(this.SCORE);
        dest.writeString(this.VALIDTIME);
        dest.writeInt(this.STATE);
        dest.writeInt(this.TOTAL);
        dest.writeInt(this.USEDNUM);
    }

    /**
     * Needed for plain construction, because declaring the Parcel constructor removes the implicit
     * no-argument one.
     */
    public UserPointsProductEntity() {
    }

    /**
     * Reads in the order writeToParcel wrote: ID, IMGURL, GIFTNAME, GIFTTYPE, GIFTURL, SCORE,
     * VALIDTIME, STATE, TOTAL, USEDNUM.
     */
    protected UserPointsProductEntity(Parcel in) {
        this.ID = in.readString();
        this.IMGURL = in.readString();
        this.GIFTNAME = in.readString();
        this.GIFTTYPE = in.readInt();
        this.GIFTURL = in.readString();
        this.SCORE = in.readFloat();
        this.VALIDTIME = in.readString();
        this.STATE = in.readInt();
        this.TOTAL = in.readInt();
        this.USEDNUM = in.readInt();
    }

    /**
     * Android looks up this public static field named CREATOR to rebuild the object; without it,
     * reading the product back from a Parcel fails.
     */
    public static final Parcelable.Creator<UserPointsProductEntity> CREATOR = new Parcelable.Creator<UserPointsProductEntity>() {
        @Override
        public UserPointsProductEntity createFromParcel(Parcel source) {
            return new UserPointsProductEntity(source);
        }

        @Override
        public UserPointsProductEntity[] newArray(int size) {
            // Allocates an array of the requested size with every slot null, for the caller to
            // fill.
            return new UserPointsProductEntity[size];
        }
    };
}
