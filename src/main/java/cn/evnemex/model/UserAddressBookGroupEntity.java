/*
 * Address-book group that HttpApi.getUserAddressBookGroupList binds through ResponseEntity, and
 * that can also travel between Android components as a Parcelable. Gson fills it through the
 * private fields. The Parcel constructor and writeToParcel copy the same three strings in the same
 * order.
 */
package cn.evnemex.model;

import android.os.Parcel;
import android.os.Parcelable;
import java.util.List;

public class UserAddressBookGroupEntity implements Parcelable {

    private String GroupType;
    private String Id;
    private String Name;

    public String getGroupType() {
        return GroupType;
    }

    public String getId() {
        return Id;
    }

    public String getName() {
        return Name;
    }

    /**
     * Declaring the Parcel constructor removes Java's implicit no-argument constructor, so this
     * one restores it for Gson and other callers.
     */
    public UserAddressBookGroupEntity() {
    }

    protected UserAddressBookGroupEntity(Parcel in) {
        // Reads must follow the order writeToParcel writes: GroupType, Id, Name. Swapping two
        // lines would swap the values on the receiving side.
        this.GroupType = in.readString();
        this.Id = in.readString();
        this.Name = in.readString();
    }

    @Override
    public int describeContents() {
        // Returns 0 because no field holds a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.GroupType);
        dest.writeString(this.Id);
        dest.writeString(this.Name);
    }

    /**
     * Android finds this static CREATOR by name when unparcelling; newArray only allocates an
     * empty typed array.
     */
    public static final Creator<UserAddressBookGroupEntity> CREATOR = new Creator<UserAddressBookGroupEntity>() {
        @Override
        public UserAddressBookGroupEntity createFromParcel(Parcel source) {
            return new UserAddressBookGroupEntity(source);
        }

        @Override
        public UserAddressBookGroupEntity[] newArray(int size) {
            return new UserAddressBookGroupEntity[size];
        }
    };

    public static class ResponseEntity {

        private boolean SUCCESS;
        private List<UserAddressBookGroupEntity> DATA;

        public boolean isSUCCESS() {
            return SUCCESS;
        }

        public List<UserAddressBookGroupEntity> getDATA() {
            return DATA;
        }
    }
}
