package com.pelvovik.model.template;

import android.os.Parcel;
import android.os.Parcelable;

import com.alvaza.models.MediaObject;

/**
 * One slot of a template: its place (scene, overlay, watermark...), what it accepts, whether it is
 * locked (keeps the template's own medium), its group (slots of a group take the same medium; 0:
 * none), its timeline start and duration (ms), the template's own cover for it, and the medium put
 * in its place. Title rows carry a name, text rows their text.
 */
public class ReplaceMedia implements Parcelable {
    private final ReplaceType mMediaType;
    private LockingType mLockingType = LockingType.LockingNone;
    private int mDuration;
    private int mTimeLineStart;
    private int mPosition;
    private String mCover;
    private MediaObject mMediaObject;
    private boolean mLocking;
    private int mGroup;
    private String mName;
    private String mText;

    public ReplaceMedia(ReplaceType mediaType) {
        mMediaType = mediaType;
    }

    public ReplaceType getMediaType() {
        return mMediaType;
    }

    public LockingType getLockingType() {
        return mLockingType;
    }

    public void setLockingType(LockingType lockingType) {
        mLockingType = lockingType;
    }

    /** A locked slot keeps the template's own medium. */
    public boolean isLocking() {
        return mLocking;
    }

    public void setLocking(boolean locking) {
        mLocking = locking;
    }

    public int getGroup() {
        return mGroup;
    }

    public void setGroup(int group) {
        mGroup = group;
    }

    public String getName() {
        return mName;
    }

    public void setName(String name) {
        mName = name;
    }

    public String getText() {
        return mText;
    }

    public void setText(String text) {
        mText = text;
    }

    public int getDuration() {
        return mDuration;
    }

    public void setDuration(int duration) {
        mDuration = duration;
    }

    public int getTimeLineStart() {
        return mTimeLineStart;
    }

    public void setTimeLineStart(int timeLineStart) {
        mTimeLineStart = timeLineStart;
    }

    public int getPosition() {
        return mPosition;
    }

    public void setPosition(int position) {
        mPosition = position;
    }

    public String getCover() {
        return mCover;
    }

    public void setCover(String cover) {
        mCover = cover;
    }

    public MediaObject getMediaObject() {
        return mMediaObject;
    }

    public void setMediaObject(MediaObject mediaObject) {
        mMediaObject = mediaObject;
    }

    protected ReplaceMedia(Parcel in) {
        mMediaType = ReplaceType.values()[in.readInt()];
        mLockingType = LockingType.values()[in.readInt()];
        mDuration = in.readInt();
        mTimeLineStart = in.readInt();
        mPosition = in.readInt();
        mCover = in.readString();
        mMediaObject = in.readParcelable(MediaObject.class.getClassLoader());
        mLocking = in.readInt() != 0;
        mGroup = in.readInt();
        mName = in.readString();
        mText = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(mMediaType.ordinal());
        dest.writeInt(mLockingType.ordinal());
        dest.writeInt(mDuration);
        dest.writeInt(mTimeLineStart);
        dest.writeInt(mPosition);
        dest.writeString(mCover);
        dest.writeParcelable(mMediaObject, flags);
        dest.writeInt(mLocking ? 1 : 0);
        dest.writeInt(mGroup);
        dest.writeString(mName);
        dest.writeString(mText);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ReplaceMedia> CREATOR = new Creator<ReplaceMedia>() {
        @Override
        public ReplaceMedia createFromParcel(Parcel in) {
            return new ReplaceMedia(in);
        }

        @Override
        public ReplaceMedia[] newArray(int size) {
            return new ReplaceMedia[size];
        }
    };
}
