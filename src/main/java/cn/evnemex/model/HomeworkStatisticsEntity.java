/*
 * Defines a Parcelable, recursive statistics node with an id, name, count, a PieData chart object
 * and two child lists, Subjects and Types, of the same type. writeTypedList calls writeToParcel on
 * each child and createTypedArrayList rebuilds them through CREATOR, so a whole tree travels in
 * one Parcel. ResponseEntity offers either a single node in DATA or a list in LIST, next to
 * SUCCESS and DESC.
 */
package cn.evnemex.model;

import android.os.Parcel;
import android.os.Parcelable;
import com.github.mikephil.charting.data.PieData;
import java.util.List;

public class HomeworkStatisticsEntity implements Parcelable {

    private String Id;
    private List<HomeworkStatisticsEntity> Subjects;
    private String Name;
    /**
     * PieData is transient and is left out of both writeToParcel and the Parcel constructor, so it
     * is null after unparcelling and must be set again with setPieData before use.
     */
    private transient PieData PieData;
    private int Count;
    private List<HomeworkStatisticsEntity> Types;

    public String getId() {
        return Id;
    }

    public List<HomeworkStatisticsEntity> getSubjects() {
        return Subjects;
    }

    public String getName() {
        return Name;
    }

    public PieData getPieData() {
        return PieData;
    }

    public int getCount() {
        return Count;
    }

    public List<HomeworkStatisticsEntity> getTypes() {
        return Types;
    }

    public void setName(String Name) {
        this.Name = Name;
    }

    public void setPieData(PieData PieData) {
        this.PieData = PieData;
    }

    public HomeworkStatisticsEntity() {
    }

    /**
     * Reads Id, Subjects, Name, Count and Types in the order writeToParcel writes them; a change
     * to one method must be mirrored in the other.
     */
    protected HomeworkStatisticsEntity(Parcel in) {
        this.Id = in.readString();
        // A null child list is written as -1 and read back as null, so after a round trip a leaf
        // node can have null rather than empty Subjects or Types.
        this.Subjects = in.createTypedArrayList(HomeworkStatisticsEntity.CREATOR);
        this.Name = in.readString();
        this.Count = in.readInt();
        this.Types = in.createTypedArrayList(HomeworkStatisticsEntity.CREATOR);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.Id);
        dest.writeTypedList(this.Subjects);
        dest.writeString(this.Name);
        dest.writeInt(this.Count);
        dest.writeTypedList(this.Types);
    }

    public static final Creator<HomeworkStatisticsEntity> CREATOR = new Creator<HomeworkStatisticsEntity>() {
        @Override
        public HomeworkStatisticsEntity createFromParcel(Parcel source) {
            return new HomeworkStatisticsEntity(source);
        }

        @Override
        public HomeworkStatisticsEntity[] newArray(int size) {
            return new HomeworkStatisticsEntity[size];
        }
    };

    public static class ResponseEntity {

        private boolean SUCCESS;
        private HomeworkStatisticsEntity DATA;
        private String DESC;
        private List<HomeworkStatisticsEntity> LIST;

        public boolean isSUCCESS() {
            return SUCCESS;
        }

        public HomeworkStatisticsEntity getDATA() {
            return DATA;
        }

        public String getDESC() {
            return DESC;
        }

        public List<HomeworkStatisticsEntity> getLIST() {
            return LIST;
        }
    }
}
