package com.dy.picvid.lib.fileselector.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One document on the device offered by the file selector: name, path, size, last change and
 * whether it is ticked.
 */
public class FileSelectInfo implements Parcelable {

    private String fileName;
    private String filePath;
    private long fileSize;
    private String time;
    private boolean checked;

    public FileSelectInfo() {
    }

    protected FileSelectInfo(Parcel in) {
        fileName = in.readString();
        filePath = in.readString();
        fileSize = in.readLong();
        time = in.readString();
        checked = in.readByte() != 0;
    }

    public static final Creator<FileSelectInfo> CREATOR = new Creator<FileSelectInfo>() {
        @Override
        public FileSelectInfo createFromParcel(Parcel in) {
            return new FileSelectInfo(in);
        }

        @Override
        public FileSelectInfo[] newArray(int size) {
            return new FileSelectInfo[size];
        }
    };

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public long getFileSize() {
        return fileSize;
    }

    public void setFileSize(long fileSize) {
        this.fileSize = fileSize;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(fileName);
        dest.writeString(filePath);
        dest.writeLong(fileSize);
        dest.writeString(time);
        dest.writeByte((byte) (checked ? 1 : 0));
    }
}
