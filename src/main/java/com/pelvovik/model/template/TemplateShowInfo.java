package com.pelvovik.model.template;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.pelvovik.manager.TemplateManager;

import java.io.File;

/**
 * A template as the lists and the detail pages show it: its name, cover and preview video, the
 * zip it downloads from, and the folder it is (or will be) unpacked in.
 */
public class TemplateShowInfo implements Parcelable {
    private final String mId;
    private final String mName;
    private final String mCover;
    private final String mVideoUrl;
    private final String mFile;
    private final String mLocalPath;

    public TemplateShowInfo(String id, String name, String cover, String videoUrl, String file, String localPath) {
        mId = id;
        mName = name;
        mCover = cover;
        mVideoUrl = videoUrl;
        mFile = file;
        mLocalPath = localPath;
    }

    public String getId() {
        return mId;
    }

    public String getName() {
        return mName;
    }

    public String getCover() {
        return mCover;
    }

    public String getVideoUrl() {
        return mVideoUrl;
    }

    public String getFile() {
        return mFile;
    }

    public String getLocalPath() {
        return mLocalPath;
    }

    /** Unpacked here: its folder holds the template's script. */
    public boolean isExists() {
        return !TextUtils.isEmpty(mLocalPath) && new File(mLocalPath, TemplateManager.CONFIG).exists();
    }

    protected TemplateShowInfo(Parcel in) {
        mId = in.readString();
        mName = in.readString();
        mCover = in.readString();
        mVideoUrl = in.readString();
        mFile = in.readString();
        mLocalPath = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mId);
        dest.writeString(mName);
        dest.writeString(mCover);
        dest.writeString(mVideoUrl);
        dest.writeString(mFile);
        dest.writeString(mLocalPath);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<TemplateShowInfo> CREATOR = new Creator<TemplateShowInfo>() {
        @Override
        public TemplateShowInfo createFromParcel(Parcel in) {
            return new TemplateShowInfo(in);
        }

        @Override
        public TemplateShowInfo[] newArray(int size) {
            return new TemplateShowInfo[size];
        }
    };
}
