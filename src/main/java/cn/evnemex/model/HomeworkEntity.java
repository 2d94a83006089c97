/*
 * Defines a Parcelable record with attachments, ids, type, status, title, URL, publish data and a
 * read value. It also contains a nested Parcelable attachment type and a ResponseEntity that wraps
 * a list of records. Android rebuilds instances through CREATOR, which calls the Parcel
 * constructor, and that constructor must read fields in exactly the order writeToParcel writes
 * them. The attachment list is written with writeTypedList and read back with
 * AttachFileEntity.CREATOR, so the outer layout also depends on the attachment layout.
 */
package cn.evnemex.model;

import android.os.Parcel;
import android.os.Parcelable;
import java.io.Serializable;
import java.util.List;

public class HomeworkEntity implements Parcelable {

    /**
     * ATTACHS may be null. writeTypedList then writes a -1 length, which createTypedArrayList
     * reads back as null, so a null list stays null after a round trip.
     */
    private List<AttachFileEntity> ATTACHS;
    private long ID;
    private int NEWSTYPE;
    private int ORGID;
    private String STATUS;
    private String TITLE;
    private String URL;
    private String PUBLISHDATE;
    private String PUBLISHER;
    private long OPERID;
    /**
     * READED has a setter, so code can change it on an existing instance, and the changed value is
     * parcelled along with the other fields.
     */
    private int READED;

    public List<AttachFileEntity> getATTACHS() {
        return ATTACHS;
    }

    public void setATTACHS(List<AttachFileEntity> ATTACHS) {
        this.ATTACHS = ATTACHS;
    }

    public long getID() {
        return ID;
    }

    public void setID(long ID) {
        this.ID = ID;
    }

    public int getNEWSTYPE() {
        return NEWSTYPE;
    }

    public int getORGID() {
        return ORGID;
    }

    public void setORGID(int ORGID) {
        this.ORGID = ORGID;
    }

    public String getSTATUS() {
        return STATUS;
    }

    public String getTITLE() {
        return TITLE;
    }

    public void setTITLE(String TITLE) {
        this.TITLE = TITLE;
    }

    public String getURL() {
        return URL;
    }

    public void setURL(String URL) {
        this.URL = URL;
    }

    public String getPUBLISHDATE() {
        return PUBLISHDATE;
    }

    public String getPUBLISHER() {
        return PUBLISHER;
    }

    public long getOPERID() {
        return OPERID;
    }

    public int getREADED() {
        return READED;
    }

    public void setREADED(int READED) {
        this.READED = READED;
    }

    public HomeworkEntity() {
    }

    /**
     * Reads in the same order that writeToParcel writes: list, ID, NEWSTYPE, ORGID, five strings,
     * OPERID, READED. A new field must go at the same position in both methods, or every later
     * read picks up the wrong bytes.
     */
    protected HomeworkEntity(Parcel in) {
        this.ATTACHS = in.createTypedArrayList(AttachFileEntity.CREATOR);
        this.ID = in.readLong();
        this.NEWSTYPE = in.readInt();
        this.ORGID = in.readInt();
        this.STATUS = in.readString();
        this.TITLE = in.readString();
        this.URL = in.readString();
        this.PUBLISHDATE = in.readString();
        this.PUBLISHER = in.readString();
        this.OPERID = in.readLong();
        this.READED = in.readInt();
    }

    @Override
    public int describeContents() {
        // Returns 0 because no field holds a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // ID and OPERID are written as longs and NEWSTYPE, ORGID and READED as ints. The reader
        // must use the matching width, since reading an int where a long was written shifts every
        // later field.
        dest.writeTypedList(this.ATTACHS);
        dest.writeLong(this.ID);
        dest.writeInt(this.NEWSTYPE);
        dest.writeInt(this.ORGID);
        dest.writeString(this.STATUS);
        dest.writeString(this.TITLE);
        dest.writeString(this.URL);
        dest.writeString(this.PUBLISHDATE);
        dest.writeString(this.PUBLISHER);
        dest.writeLong(this.OPERID);
        dest.writeInt(this.READED);
    }

    /**
     * Parcelable needs a public static CREATOR. newArray only allocates an array of nulls of the
     * requested size.
     */
    public static final Creator<HomeworkEntity> CREATOR = new Creator<HomeworkEntity>() {
        @Override
        public HomeworkEntity createFromParcel(Parcel source) {
            return new HomeworkEntity(source);
        }

        @Override
        public HomeworkEntity[] newArray(int size) {
            return new HomeworkEntity[size];
        }
    };

    /**
     * AttachFileEntity is Parcelable so it can travel inside ATTACHS, and also Serializable, so
     * the same attachment can be passed where a Serializable is expected.
     */
    public static class AttachFileEntity implements Parcelable, Serializable {

        private String DOCID;
        private String HOST;
        private String NAME;
        private String SHAREURL;
        private String TOKEN;
        /**
         * ID and STATUS are ints set through their setters and carried through parcelling together
         * with the five strings.
         */
        private int ID;
        private int STATUS;

        public String getDOCID() {
            return DOCID;
        }

        public void setDOCID(String DOCID) {
            this.DOCID = DOCID;
        }

        public String getHOST() {
            return HOST;
        }

        public void setHOST(String HOST) {
            this.HOST = HOST;
        }

        public String getNAME() {
            return NAME;
        }

        public void setNAME(String NAME) {
            this.NAME = NAME;
        }

        public String getSHAREURL() {
            return SHAREURL;
        }

        public void setSHAREURL(String SHAREURL) {
            this.SHAREURL = SHAREURL;
        }

        public String getTOKEN() {
            return TOKEN;
        }

        public void setTOKEN(String TOKEN) {
            this.TOKEN = TOKEN;
        }

        public void setID(int ID) {
            this.ID = ID;
        }

        public void setSTATUS(int STATUS) {
            this.STATUS = STATUS;
        }

        public AttachFileEntity() {
        }

        /**
         * Reads five strings and then two ints, matching writeToParcel; keep both methods in step
         * when fields change.
         */
        protected AttachFileEntity(Parcel in) {
            this.DOCID = in.readString();
            this.HOST = in.readString();
            this.NAME = in.readString();
            this.SHAREURL = in.readString();
            this.TOKEN = in.readString();
            this.ID = in.readInt();
            this.STATUS = in.readInt();
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.DOCID);
            dest.writeString(this.HOST);
            dest.writeString(this.NAME);
            dest.writeString(this.SHAREURL);
            dest.writeString(this.TOKEN);
            dest.writeInt(this.ID);
            dest.writeInt(this.STATUS);
        }

        public static final Creator<AttachFileEntity> CREATOR = new Creator<AttachFileEntity>() {
            @Override
            public AttachFileEntity createFromParcel(Parcel source) {
                return new AttachFileEntity(source);
            }

            @Override
            public AttachFileEntity[] newArray(int size) {
                return new AttachFileEntity[size];
            }
        };
    }

    /**
     * ResponseEntity pairs SUCCESS with a list of HomeworkEntity. It is not Parcelable itself, so
     * only its entries can be put into a Parcel.
     */
    public static class ResponseEntity {

        private boolean SUCCESS;
        private List<HomeworkEntity> LIST;

        public boolean isSUCCESS() {
            return SUCCESS;
        }

        public List<HomeworkEntity> getLIST() {
            return LIST;
        }
    }
}
