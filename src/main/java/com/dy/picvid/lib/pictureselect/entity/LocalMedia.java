package com.dy.picvid.lib.pictureselect.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One file picked in the gallery: where it is, its compressed copy if one was made, its mime type
 * and, for video and audio, its length in milliseconds.
 */
public class LocalMedia implements Parcelable {

    private String path;
    private String compressPath;
    private String androidQToPath;
    private boolean compressed;
    private String mimeType;
    private long duration;
    private int width;
    private int height;

    public LocalMedia() {
    }

    public LocalMedia(String path, String mimeType, long duration, int width, int height) {
        this.path = path;
        this.mimeType = mimeType;
        this.duration = duration;
        this.width = width;
        this.height = height;
    }

    protected LocalMedia(Parcel in) {
        path = in.readString();
        compressPath = in.readString();
        androidQToPath = in.readString();
        compressed = in.readByte() != 0;
        mimeType = in.readString();
        duration = in.readLong();
        width = in.readInt();
        height = in.readInt();
    }

    public static final Creator<LocalMedia> CREATOR = new Creator<LocalMedia>() {
        @Override
        public LocalMedia createFromParcel(Parcel in) {
            return new LocalMedia(in);
        }

        @Override
        public LocalMedia[] newArray(int size) {
            return new LocalMedia[size];
        }
    };

    public String getPath() {
        return path;
    }

    /** The picked file itself, before any compression (the path it was picked at). */
    public String getOriginalPath() {
        return path;
    }

    public String getCompressPath() {
        return compressPath;
    }

    public void setCompressPath(String compressPath) {
        this.compressPath = compressPath;
    }

    /** The path that can be opened as a file on Android Q and later (the same path here). */
    public String getAndroidQToPath() {
        return androidQToPath != null ? androidQToPath : path;
    }

    public boolean isCompressed() {
        return compressed;
    }

    public void setCompressed(boolean compressed) {
        this.compressed = compressed;
    }

    public String getMimeType() {
        return mimeType;
    }

    public long getDuration() {
        return duration;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(path);
        dest.writeString(compressPath);
        dest.writeString(androidQToPath);
        dest.writeByte((byte) (compressed ? 1 : 0));
        dest.writeString(mimeType);
        dest.writeLong(duration);
        dest.writeInt(width);
        dest.writeInt(height);
    }
}
