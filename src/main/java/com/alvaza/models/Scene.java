package com.alvaza.models;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * A stretch of the timeline: the media shown together in it.
 */
public class Scene implements Parcelable {
    private final ArrayList<MediaObject> mMedia = new ArrayList<>();

    public Scene() {
    }

    public void addMedia(MediaObject media) {
        mMedia.add(media);
    }

    public List<MediaObject> getAllMedia() {
        return mMedia;
    }

    protected Scene(Parcel in) {
        in.readTypedList(mMedia, MediaObject.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(mMedia);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Scene> CREATOR = new Creator<Scene>() {
        @Override
        public Scene createFromParcel(Parcel in) {
            return new Scene(in);
        }

        @Override
        public Scene[] newArray(int size) {
            return new Scene[size];
        }
    };
}
