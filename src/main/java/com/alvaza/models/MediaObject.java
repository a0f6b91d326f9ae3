package com.alvaza.models;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.media.MediaMetadataRetriever;
import android.os.Parcel;
import android.os.Parcelable;

import com.alvaza.exception.InvalidArgumentException;
import com.alvaza.models.internal.Refreshable;

import java.io.File;
import java.util.Locale;

/**
 * One image or video clip on the timeline. The kind is taken from the file's extension; a path
 * that is not an existing image or video file is refused.
 */
public class MediaObject implements Parcelable, Refreshable {
    private static final String[] VIDEO_EXT = {"mp4", "3gp", "mov", "mkv", "avi", "m4v", "webm"};
    private static final String[] IMAGE_EXT = {"jpg", "jpeg", "png", "bmp", "webp", "gif"};

    private final String mMediaPath;
    private final MediaType mMediaType;
    private int mWidth;
    private int mHeight;
    /** Length of the whole file in seconds (images: 0). */
    private float mIntrinsicDuration;
    /** The part used, in seconds; trimEnd 0 means up to the end. */
    private float mTrimStart;
    private float mTrimEnd;
    private BlendParameters mBlendParameters;
    private Refreshable mRefresher;

    public MediaObject(String path) throws InvalidArgumentException {
        if (path == null || !new File(path).isFile()) {
            throw new InvalidArgumentException("media not found: " + path);
        }
        mMediaType = typeOf(path);
        if (mMediaType == null) {
            throw new InvalidArgumentException("not an image or video: " + path);
        }
        mMediaPath = path;
        readSize();
    }

    public MediaObject(Context context, String path) throws InvalidArgumentException {
        this(path);
    }

    /** The kind of the file by its extension, null when it is neither an image nor a video. */
    public static MediaType typeOf(String path) {
        int dot = path.lastIndexOf('.');
        if (dot < 0) {
            return null;
        }
        String ext = path.substring(dot + 1).toLowerCase(Locale.ROOT);
        for (String e : VIDEO_EXT) {
            if (e.equals(ext)) {
                return MediaType.MEDIA_VIDEO_TYPE;
            }
        }
        for (String e : IMAGE_EXT) {
            if (e.equals(ext)) {
                return MediaType.MEDIA_IMAGE_TYPE;
            }
        }
        return null;
    }

    private void readSize() {
        if (mMediaType == MediaType.MEDIA_IMAGE_TYPE) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(mMediaPath, options);
            mWidth = Math.max(options.outWidth, 0);
            mHeight = Math.max(options.outHeight, 0);
            return;
        }
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(mMediaPath);
            mWidth = parse(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH));
            mHeight = parse(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT));
            mIntrinsicDuration = parse(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)) / 1000f;
        } catch (RuntimeException e) {
            mWidth = 0;
            mHeight = 0;
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
            }
        }
    }

    private static int parse(String value) {
        try {
            return value == null ? 0 : Integer.parseInt(value);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public String getMediaPath() {
        return mMediaPath;
    }

    public MediaType getMediaType() {
        return mMediaType;
    }

    /** Pixel width, 0 when it could not be read. */
    public int getWidth() {
        return mWidth;
    }

    /** Pixel height, 0 when it could not be read. */
    public int getHeight() {
        return mHeight;
    }

    /** Uses only the part from start to end (seconds) of the file. */
    public void setTimeRange(float start, float end) {
        mTrimStart = start;
        mTrimEnd = end;
    }

    public float getTrimStart() {
        return mTrimStart;
    }

    public float getTrimEnd() {
        return mTrimEnd > 0 ? mTrimEnd : mIntrinsicDuration;
    }

    public float getIntrinsicDuration() {
        return mIntrinsicDuration;
    }

    /** Length of the part used, in seconds. */
    public float getDuration() {
        return Math.max(getTrimEnd() - mTrimStart, 0);
    }

    public void setBlendParameters(BlendParameters blendParameters) {
        mBlendParameters = blendParameters;
    }

    public BlendParameters getBlendParameters() {
        return mBlendParameters;
    }

    /** Name of the blend mode, null when the media is drawn without blending. */
    public String getBlendMode() {
        return mBlendParameters == null ? null : mBlendParameters.getName();
    }

    /** Set by the player showing this media, so that a change is drawn again. */
    public void setRefresher(Refreshable refresher) {
        mRefresher = refresher;
    }

    /** Asks the player to draw the changed media again. */
    @Override
    public void refresh() {
        if (mRefresher != null) {
            mRefresher.refresh();
        }
    }

    protected MediaObject(Parcel in) {
        mMediaPath = in.readString();
        mMediaType = MediaType.values()[in.readInt()];
        mWidth = in.readInt();
        mHeight = in.readInt();
        mIntrinsicDuration = in.readFloat();
        mTrimStart = in.readFloat();
        mTrimEnd = in.readFloat();
        String blend = in.readString();
        if (blend != null) {
            try {
                mBlendParameters = (BlendParameters) Class.forName(blend).newInstance();
            } catch (Exception e) {
                mBlendParameters = null;
            }
        }
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mMediaPath);
        dest.writeInt(mMediaType.ordinal());
        dest.writeInt(mWidth);
        dest.writeInt(mHeight);
        dest.writeFloat(mIntrinsicDuration);
        dest.writeFloat(mTrimStart);
        dest.writeFloat(mTrimEnd);
        dest.writeString(mBlendParameters == null ? null : mBlendParameters.getClass().getName());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<MediaObject> CREATOR = new Creator<MediaObject>() {
        @Override
        public MediaObject createFromParcel(Parcel in) {
            return new MediaObject(in);
        }

        @Override
        public MediaObject[] newArray(int size) {
            return new MediaObject[size];
        }
    };
}
