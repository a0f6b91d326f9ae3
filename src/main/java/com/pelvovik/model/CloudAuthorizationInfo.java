package com.pelvovik.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Credit for the online music library: the artist, the library's home page, and the licence
 * page.
 */
public class CloudAuthorizationInfo implements Parcelable {
    private final String mArtist;
    private final String mHomeTitle;
    private final String mHomeUrl;
    private final String mAuthorizationTitle;
    private final String mAuthorizationUrl;

    public CloudAuthorizationInfo(String artist, String homeTitle, String homeUrl, String authorizationTitle, String authorizationUrl) {
        mArtist = artist;
        mHomeTitle = homeTitle;
        mHomeUrl = homeUrl;
        mAuthorizationTitle = authorizationTitle;
        mAuthorizationUrl = authorizationUrl;
    }

    protected CloudAuthorizationInfo(Parcel in) {
        this(in.readString(), in.readString(), in.readString(), in.readString(), in.readString());
    }

    public String getArtist() {
        return mArtist;
    }

    public String getHomeTitle() {
        return mHomeTitle;
    }

    public String getHomeUrl() {
        return mHomeUrl;
    }

    public String getAuthorizationTitle() {
        return mAuthorizationTitle;
    }

    public String getAuthorizationUrl() {
        return mAuthorizationUrl;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mArtist);
        dest.writeString(mHomeTitle);
        dest.writeString(mHomeUrl);
        dest.writeString(mAuthorizationTitle);
        dest.writeString(mAuthorizationUrl);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<CloudAuthorizationInfo> CREATOR = new Creator<CloudAuthorizationInfo>() {
        @Override
        public CloudAuthorizationInfo createFromParcel(Parcel in) {
            return new CloudAuthorizationInfo(in);
        }

        @Override
        public CloudAuthorizationInfo[] newArray(int size) {
            return new CloudAuthorizationInfo[size];
        }
    };
}
