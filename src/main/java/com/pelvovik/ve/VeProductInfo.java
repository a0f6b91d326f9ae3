/*
 * Parcelable value object for one product, holding create time, duration, name, file path, cover
 * and id, so it can travel between components in a Parcel. writeToParcel and the Parcel
 * constructor must read and write the same fields in the same order and types, or later fields are
 * read from the wrong bytes.
 */
package com.pelvovik.ve;

import android.os.Parcel;
import android.os.Parcelable;

public class VeProductInfo implements Parcelable {
    private long nCreateTime;
    private float nDuration;
    private String name;
    private String path;
    private String cover;
    /**
     * Starts at -1 until setId is called, and the value survives a parcel round trip.
     */
    private int nId = -1;

    public VeProductInfo() {

    }

    /**
     * Reads in exactly the order writeToParcel writes: long, float, three strings, int.
     */
    protected VeProductInfo(Parcel in) {
        nCreateTime = in.readLong();
        nDuration = in.readFloat();
        name = in.readString();
        path = in.readString();
        cover = in.readString();
        nId = in.readInt();
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public long getCreateTime() {
        return nCreateTime;
    }

    public void setCreateTime(long nCreateTime) {
        this.nCreateTime = nCreateTime;
    }

    public float getDuration() {
        return nDuration;
    }

    public void setDuration(float nDuration) {
        this.nDuration = nDuration;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    /**
     * Not backed by a field; it returns 0 for every instance.
     */
    public int getVer() {
        return 0;
    }

    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(nCreateTime);
        dest.writeFloat(nDuration);
        dest.writeString(name);
        dest.writeString(path);
        dest.writeString(cover);
        dest.writeInt(nId);
    }

    public int getId() {
        return nId;
    }

    public void setId(int nId) {
        this.nId = nId;
    }

    public int describeContents() {
        return 0;
    }


    /**
     * Required by Parcelable to rebuild instances and typed arrays from a Parcel.
     */
    public static final Parcelable.Creator<VeProductInfo> CREATOR = new Parcelable.Creator<VeProductInfo>() {
        public VeProductInfo createFromParcel(Parcel in) {
            return new VeProductInfo(in);
        }

        public VeProductInfo[] newArray(int size) {
            return new VeProductInfo[size];
        }
    };


}
