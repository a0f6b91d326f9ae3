/*
 * Carries one attachment's name, two paths, an int source type, a long size and an id, and
 * implements Parcelable so Android can move it inside a Parcel. writeToParcel flattens the six
 * fields in a fixed order. The protected Parcel constructor, reached through CREATOR, reads them
 * back in that same order.
 */
package com.dy.vertiness.tonglian3.ui.create.info;

import android.os.Parcel;
import android.os.Parcelable;

public class TonglianFujianInfo3 implements Parcelable {

    private String fileName;
    private String streamPath;
    private String nucPath;
    private int fromType;
    private long fileSize;
    private String mainId;

    /**
     * An empty constructor for building an instance through setters; the fields start as null for
     * the strings, 0 for fromType and 0L for fileSize.
     */
    public TonglianFujianInfo3() {
    }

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
     * The reads must match writeToParcel exactly: string, string, string, int, long, string.
     * Adding or reordering a field on only one side shifts every later read, and the rebuilt
     * object gets wrong values.
     */
    protected TonglianFujianInfo3(Parcel p) {
        fileName = p.readString();
        streamPath = p.readString();
        nucPath = p.readString();
        fromType = p.readInt();
        fileSize = p.readLong();
        mainId = p.readString();
    }

    /**
     * Android looks up this static field by name to recreate instances from a Parcel. newArray
     * only allocates an array of the requested size, filled with nulls.
     */
    public static final Creator<TonglianFujianInfo3> CREATOR = new Creator<TonglianFujianInfo3>() {
        @Override
        public TonglianFujianInfo3 createFromParcel(Parcel p) {
            return new TonglianFujianInfo3(p);
        }

        @Override
        public TonglianFujianInfo3[] newArray(int size) {
            return new TonglianFujianInfo3[size];
        }
    };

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

    @Override
    public int describeContents() {
        // 0 means the flattened contents contain no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel p, int flags) {
        // The write order here defines the wire layout that the Parcel constructor reads, so any
        // change must be made on both sides.
        p.writeString(fileName);
        p.writeString(streamPath);
        p.writeString(nucPath);
        p.writeInt(fromType);
        p.writeLong(fileSize);
        p.writeString(mainId);
    }
}
