// Stand-in for the Baidu Doc Reader SDK class BDocInfo: the plain description of a document to show
// (parcelable, to travel in an Intent).
package com.baidu.bdocreader;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Holds a document's host, id, type and token, fixed at construction, plus a chainable local
 * folder, page count, title and start page (1 unless set). The parcel constructor reads the eight
 * fields in the same order that writeToParcel writes them.
 */
public class BDocInfo implements Parcelable {
    private final String host;
    private final String docId;
    private final String docType;
    private final String token;
    private String localFileDir;
    private int totalPage;
    private String docTitle;
    private int startPage = 1;

    public BDocInfo(String host, String docId, String docType, String token) {
        this.host = host;
        this.docId = docId;
        this.docType = docType;
        this.token = token;
    }

    public BDocInfo setLocalFileDir(String localFileDir) {
        this.localFileDir = localFileDir;
        return this;
    }

    public BDocInfo setTotalPage(int totalPage) {
        this.totalPage = totalPage;
        return this;
    }

    public BDocInfo setDocTitle(String docTitle) {
        this.docTitle = docTitle;
        return this;
    }

    public BDocInfo setStartPage(int startPage) {
        this.startPage = startPage;
        return this;
    }

    String getHost() {
        return host;
    }

    String getDocId() {
        return docId;
    }

    String getLocalFileDir() {
        return localFileDir;
    }

    String getDocTitle() {
        return docTitle;
    }

    int getStartPage() {
        return startPage;
    }

    protected BDocInfo(Parcel in) {
        host = in.readString();
        docId = in.readString();
        docType = in.readString();
        token = in.readString();
        localFileDir = in.readString();
        totalPage = in.readInt();
        docTitle = in.readString();
        startPage = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(host);
        dest.writeString(docId);
        dest.writeString(docType);
        dest.writeString(token);
        dest.writeString(localFileDir);
        dest.writeInt(totalPage);
        dest.writeString(docTitle);
        dest.writeInt(startPage);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<BDocInfo> CREATOR = new Creator<BDocInfo>() {
        @Override
        public BDocInfo createFromParcel(Parcel in) {
            return new BDocInfo(in);
        }

        @Override
        public BDocInfo[] newArray(int size) {
            return new BDocInfo[size];
        }
    };
}
