package com.alnelix.newhotspot.main.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One tab of the hotspot home (or of a sub-pager): its id, which picks the page, and its title.
 * Parcelable, so the tab order can travel to the reorder screen and back.
 */
public class HotspotChannel implements Parcelable {
    private String id;
    private String name;

    public HotspotChannel(String id, String name) {
        this.id = id;
        this.name = name;
    }

    protected HotspotChannel(Parcel in) {
        id = in.readString();
        name = in.readString();
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(name);
    }

    public static final Creator<HotspotChannel> CREATOR = new Creator<HotspotChannel>() {
        @Override
        public HotspotChannel createFromParcel(Parcel in) {
            return new HotspotChannel(in);
        }

        @Override
        public HotspotChannel[] newArray(int size) {
            return new HotspotChannel[size];
        }
    };
}
