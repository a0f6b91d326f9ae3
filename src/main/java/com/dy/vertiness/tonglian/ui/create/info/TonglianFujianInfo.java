/*
 * Describes one attachment (name, local stream path, decrypted local path, source, size and main
 * id) and lets Android pass it between components as a Parcelable. writeToParcel and the Parcel
 * constructor move the six fields in one fixed order: fileName, streamPath, nucPath, fromType,
 * fileSize, mainId. CREATOR rebuilds instances through that constructor.
 */
package com.dy.vertiness.tonglian.ui.create.info;

import android.os.Parcel;
import android.os.Parcelable;

public class TonglianFujianInfo implements Parcelable {
    private String fileName;
    private String streamPath;  // 本地路径流文件
    private String nucPath;   // 解密后的本地路径
    private int fromType; // 0 本机  1 云文件
    private long fileSize; // 文件大小
    private String mainId; // 主id

    public int getFromType() {
        return fromType;
    }

    public void setFromType(int fromType) {
        this.fromType = fromType;
    }

    public long getFileSize() {
        return fileSize;
    }

    public void setFileSize(long fileSize) {
        this.fileSize = fileSize;
    }

    public String getMainId() {
        return mainId;
    }

    public void setMainId(String mainId) {
        this.mainId = mainId;
    }

    /**
     * Leaves the strings null and fromType and fileSize at 0, so a new instance reads as the local
     * case given in the fromType comment.
     */
    public TonglianFujianInfo() {
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getStreamPath() {
        return streamPath;
    }

    public void setStreamPath(String streamPath) {
        this.streamPath = streamPath;
    }

    public String getNucPath() {
        return nucPath;
    }

    public void setNucPath(String nucPath) {
        this.nucPath = nucPath;
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them; adding or reordering a
     * field in one method but not the other misreads every value after it.
     */
    protected TonglianFujianInfo(Parcel in) {
        fileName = in.readString();
        streamPath = in.readString();
        nucPath = in.readString();
        fromType = in.readInt();
        fileSize = in.readLong();
        mainId = in.readString();
    }

    /**
     * Android finds this field by name to rebuild instances from a Parcel, so it has to stay
     * public static final and named CREATOR.
     */
    public static final Creator<TonglianFujianInfo> CREATOR = new Creator<TonglianFujianInfo>() {
        @Override
        public TonglianFujianInfo createFromParcel(Parcel in) {
            return new TonglianFujianInfo(in);
        }

        @Override
        public TonglianFujianInfo[] newArray(int size) {
            // Returns an array of nulls of the requested size, which the framework then fills.
            return new TonglianFujianInfo[size];
        }
    };

    @Override
    public int describeContents() {
        // 0 declares that the parcel holds no file descriptors or other special objects.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(fileName);
        dest.writeString(streamPath);
        dest.writeString(nucPath);
        dest.writeInt(fromType);
        // fileSize is a long, so it must be written and read with the matching long calls, or
        // every later field is read from the wrong offset.
        dest.writeLong(fileSize);
        dest.writeString(mainId);
    }
}
