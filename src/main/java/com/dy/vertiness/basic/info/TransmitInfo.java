package com.dy.vertiness.basic.info;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * What a caller hands an editor when it opens it: a title and content to start from, the folder
 * it is opened in, and a place (address and coordinates).
 */
public class TransmitInfo implements Parcelable {

    private String title;
    private String content;
    private String folderId;
    private String folderNAME;
    private String address;
    private String latitude;
    private String longitude;

    public TransmitInfo() {
    }

    protected TransmitInfo(Parcel in) {
        title = in.readString();
        content = in.readString();
        folderId = in.readString();
        folderNAME = in.readString();
        address = in.readString();
        latitude = in.readString();
        longitude = in.readString();
    }

    public static final Creator<TransmitInfo> CREATOR = new Creator<TransmitInfo>() {
        @Override
        public TransmitInfo createFromParcel(Parcel in) {
            return new TransmitInfo(in);
        }

        @Override
        public TransmitInfo[] newArray(int size) {
            return new TransmitInfo[size];
        }
    };

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getFolderId() {
        return folderId;
    }

    public void setFolderId(String folderId) {
        this.folderId = folderId;
    }

    public String getFolderNAME() {
        return folderNAME;
    }

    public void setFolderNAME(String folderNAME) {
        this.folderNAME = folderNAME;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeString(content);
        dest.writeString(folderId);
        dest.writeString(folderNAME);
        dest.writeString(address);
        dest.writeString(latitude);
        dest.writeString(longitude);
    }
}
