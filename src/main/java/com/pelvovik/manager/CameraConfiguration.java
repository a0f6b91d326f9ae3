package com.pelvovik.manager;

/**
 * How the recorder behaves (times, modes, album, watermark, beauty, music); built with {@link Builder}.
 */
public class CameraConfiguration {
    int mVideoMinTime;
    int mVideoMaxTime;
    boolean mUseMultiShoot;
    int mCameraUIType;
    boolean mSaveToAlbum;
    boolean mAudioMute;
    boolean mDefaultRearCamera;
    boolean mEnableAlbum;
    boolean mUseCustomAlbum;
    boolean mHideMV;
    boolean mHidePhoto;
    boolean mHideRec;
    int mCameraMVMinTime;
    int mCameraMVMaxTime;
    boolean mEnableWatermark;
    boolean mEnableAntiChange;
    boolean mEnableFrontMirror;
    int mOrientation;
    boolean mEnablePlayMusic;
    boolean mEnableBeauty;
    String mFilterUrl;
    String mWatermarkPath;
    int mWatermarkGravity;
    int mAdjX;
    int mAdjY;
    String mCloudMusicTypeUrl;
    String mCloudMusicUrl;
    String mMusicArtist;
    String mMusicHomeTitle;
    String mMusicHomeUrl;
    String mMusicSign;
    String mMusicAccreditUrl;
    float mHeaderTrailerTime;
    float mEndTrailerTime;


    /** Whether the recorder offers its beauty panel. */
    public boolean isEnableBeauty() {
        return mEnableBeauty;
    }

    /** Where the recorder's filters of a category are listed. */
    public String getFilterUrl() {
        return mFilterUrl;
    }

    public static class Builder {
        private int mVideoMinTime;
        private int mVideoMaxTime;
        private boolean mUseMultiShoot;
        private int mCameraUIType;
        private boolean mSaveToAlbum;
        private boolean mAudioMute;
        private boolean mDefaultRearCamera;
        private boolean mEnableAlbum;
        private boolean mUseCustomAlbum;
        private boolean mHideMV;
        private boolean mHidePhoto;
        private boolean mHideRec;
        private int mCameraMVMinTime;
        private int mCameraMVMaxTime;
        private boolean mEnableWatermark;
        private boolean mEnableAntiChange;
        private boolean mEnableFrontMirror;
        private int mOrientation;
        private boolean mEnablePlayMusic;
        private boolean mEnableBeauty;
        private String mFilterUrl;
        private String mWatermarkPath;
        private int mWatermarkGravity;
        private int mAdjX;
        private int mAdjY;
        private String mCloudMusicTypeUrl;
        private String mCloudMusicUrl;
        private String mMusicArtist;
        private String mMusicHomeTitle;
        private String mMusicHomeUrl;
        private String mMusicSign;
        private String mMusicAccreditUrl;

        public Builder setVideoMinTime(int seconds) {
            this.mVideoMinTime = seconds;
            return this;
        }

        public Builder setVideoMaxTime(int seconds) {
            this.mVideoMaxTime = seconds;
            return this;
        }

        public Builder useMultiShoot(boolean use) {
            this.mUseMultiShoot = use;
            return this;
        }

        public Builder setCameraUIType(int type) {
            this.mCameraUIType = type;
            return this;
        }

        public Builder setSingleCameraSaveToAlbum(boolean save) {
            this.mSaveToAlbum = save;
            return this;
        }

        public Builder setAudioMute(boolean mute) {
            this.mAudioMute = mute;
            return this;
        }

        public Builder setDefaultRearCamera(boolean rear) {
            this.mDefaultRearCamera = rear;
            return this;
        }

        public Builder enableAlbum(boolean enable) {
            this.mEnableAlbum = enable;
            return this;
        }

        public Builder useCustomAlbum(boolean use) {
            this.mUseCustomAlbum = use;
            return this;
        }

        public Builder hideMV(boolean hide) {
            this.mHideMV = hide;
            return this;
        }

        public Builder hidePhoto(boolean hide) {
            this.mHidePhoto = hide;
            return this;
        }

        public Builder hideRec(boolean hide) {
            this.mHideRec = hide;
            return this;
        }

        public Builder setCameraMVMinTime(int seconds) {
            this.mCameraMVMinTime = seconds;
            return this;
        }

        public Builder setCameraMVMaxTime(int seconds) {
            this.mCameraMVMaxTime = seconds;
            return this;
        }

        public Builder enableWatermark(boolean enable) {
            this.mEnableWatermark = enable;
            return this;
        }

        public Builder enableAntiChange(boolean enable) {
            this.mEnableAntiChange = enable;
            return this;
        }

        public Builder enableFrontMirror(boolean enable) {
            this.mEnableFrontMirror = enable;
            return this;
        }

        public Builder setOrientation(int orientation) {
            this.mOrientation = orientation;
            return this;
        }

        public Builder enablePlayMusic(boolean enable) {
            this.mEnablePlayMusic = enable;
            return this;
        }

        public Builder enableBeauty(boolean enable) {
            this.mEnableBeauty = enable;
            return this;
        }

        public Builder setFilterUrl(String url) {
            this.mFilterUrl = url;
            return this;
        }

        public Builder setWatermarkPath(String path) {
            this.mWatermarkPath = path;
            return this;
        }

        public Builder setWatermarkGravity(int gravity) {
            this.mWatermarkGravity = gravity;
            return this;
        }

        public Builder setAdj(int adjX, int adjY) {
            this.mAdjX = adjX;
            this.mAdjY = adjY;
            return this;
        }

        public Builder setCloudMusicUrl(String typeUrl, String musicUrl, String artist, String homeTitle, String homeUrl, String sign, String accreditUrl) {
            this.mCloudMusicTypeUrl = typeUrl;
            this.mCloudMusicUrl = musicUrl;
            this.mMusicArtist = artist;
            this.mMusicHomeTitle = homeTitle;
            this.mMusicHomeUrl = homeUrl;
            this.mMusicSign = sign;
            this.mMusicAccreditUrl = accreditUrl;
            return this;
        }

        private float mHeaderTrailerTime;
        private float mEndTrailerTime;

        /** Length in seconds of the recorder's opening or closing watermark. */
        public Builder setCameraTrailerTime(VEOSDBuilder.OSDState state, float seconds) {
            if (state == VEOSDBuilder.OSDState.header) {
                mHeaderTrailerTime = seconds;
            } else if (state == VEOSDBuilder.OSDState.end) {
                mEndTrailerTime = seconds;
            }
            return this;
        }

        public CameraConfiguration get() {
            CameraConfiguration c = new CameraConfiguration();
            c.mVideoMinTime = mVideoMinTime;
            c.mVideoMaxTime = mVideoMaxTime;
            c.mUseMultiShoot = mUseMultiShoot;
            c.mCameraUIType = mCameraUIType;
            c.mSaveToAlbum = mSaveToAlbum;
            c.mAudioMute = mAudioMute;
            c.mDefaultRearCamera = mDefaultRearCamera;
            c.mEnableAlbum = mEnableAlbum;
            c.mUseCustomAlbum = mUseCustomAlbum;
            c.mHideMV = mHideMV;
            c.mHidePhoto = mHidePhoto;
            c.mHideRec = mHideRec;
            c.mCameraMVMinTime = mCameraMVMinTime;
            c.mCameraMVMaxTime = mCameraMVMaxTime;
            c.mEnableWatermark = mEnableWatermark;
            c.mEnableAntiChange = mEnableAntiChange;
            c.mEnableFrontMirror = mEnableFrontMirror;
            c.mOrientation = mOrientation;
            c.mEnablePlayMusic = mEnablePlayMusic;
            c.mEnableBeauty = mEnableBeauty;
            c.mFilterUrl = mFilterUrl;
            c.mWatermarkPath = mWatermarkPath;
            c.mWatermarkGravity = mWatermarkGravity;
            c.mAdjX = mAdjX;
            c.mAdjY = mAdjY;
            c.mCloudMusicTypeUrl = mCloudMusicTypeUrl;
            c.mCloudMusicUrl = mCloudMusicUrl;
            c.mMusicArtist = mMusicArtist;
            c.mMusicHomeTitle = mMusicHomeTitle;
            c.mMusicHomeUrl = mMusicHomeUrl;
            c.mMusicSign = mMusicSign;
            c.mMusicAccreditUrl = mMusicAccreditUrl;
            c.mHeaderTrailerTime = mHeaderTrailerTime;
            c.mEndTrailerTime = mEndTrailerTime;
            return c;
        }
    }
}
