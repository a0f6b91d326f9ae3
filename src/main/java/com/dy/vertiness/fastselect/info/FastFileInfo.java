/*
 * Holds one chosen file as a Parcelable so it can be passed through a Parcel, for example inside
 * an Intent or Bundle. It carries a local path, a remote url, a name, two guids, an int type and a
 * long size. The Parcel constructor reads the seven fields back in exactly the order writeToParcel
 * writes them. CREATOR is the hook Android uses to rebuild single instances and arrays.
 */
package com.dy.vertiness.fastselect.info;

import android.os.Parcel;
import android.os.Parcelable;

public class FastFileInfo implements Parcelable {

    /**
     * 本地路径
     */
    private String Localpath;
    /**
     * 网络路径
     */
    private String url;

    /**
     * 名字
     */
    private String name;

    /**
     * 文件库guid
     */
    private String filebaseGuid;

    /**
     * 文件guid
     */
    private String virtualfileGuid;

    /**
     * 文件类型
     */
    private int fileType;

    /**
     * 文件大小
     */
    private long fileSize;

    public FastFileInfo() {
    }

    public int getFileType() {
        return fileType;
    }

    public void setFileType(int fileType) {
        this.fileType = fileType;
    }
    /**
     * Only getUrl swaps null for an empty string. The other String getters can return null,
     * including after a round trip through a Parcel in which a null was written.
     */
    public String getUrl() {

        if (url==null){
            return "";
        }
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getFilebaseGuid() {
        return filebaseGuid;
    }

    public void setFilebaseGuid(String filebaseGuid) {
        this.filebaseGuid = filebaseGuid;
    }

    public String getVirtualfileGuid() {
        return virtualfileGuid;
    }

    public void setVirtualfileGuid(String virtualfileGuid) {
        this.virtualfileGuid = virtualfileGuid;
    }

    public String getLocalpath() {
        return Localpath;
    }

    public void setLocalpath(String localpath) {
        Localpath = localpath;
    }

    public long getFileSize() {
        return fileSize;
    }

    public void setFileSize(long fileSize) {
        this.fileSize = fileSize;
    }

    /**
     * Reads the five strings, then the int, then the long, in the same sequence as writeToParcel.
     * A field added to one method must go at the same position in the other, or every later value
     * is read from the wrong place.
     */
    protected FastFileInfo(Parcel in) {
        Localpath = in.readString();
        url = in.readString();
        name = in.readString();
        filebaseGuid = in.readString();
        virtualfileGuid = in.readString();
        fileType = in.readInt();
        fileSize = in.readLong();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(Localpath);
        dest.writeString(url);
        dest.writeString(name);
        dest.writeString(filebaseGuid);
        dest.writeString(virtualfileGuid);
        dest.writeInt(fileType);
        dest.writeLong(fileSize);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<FastFileInfo> CREATOR = new Creator<FastFileInfo>() {
        @Override
        public FastFileInfo createFromParcel(Parcel in) {
            return new FastFileInfo(in);
        }

        @Override
        public FastFileInfo[] newArray(int size) {
            return new FastFileInfo[size];
        }
    };
}
