package com.pelvovik.manager;

/**
 * Where and how an edited video is exported (path, album copy, size, rate, trailer, watermarks); built with {@link Builder}.
 */
public class ExportConfiguration {
    String mSavePath;
    boolean mSaveToAlbum;
    String mAlbumName;
    String mRelativePath;
    int mVideoMinSide;
    float mVideoBitRate;
    int mVideoFrameRate;
    boolean mUseExportSizeDialog;
    float mVideoDuration;
    float mImportVideoDuration;
    String mTrailerPath;
    float mTrailerDuration;
    String mWatermarkPath;
    int mWatermarkGravity;
    int mAdjX;
    int mAdjY;
    int mWatermarkShowMode;
    boolean mEnableTextWatermark;
    String mTextWatermarkContent;
    int mTextWatermarkSize;
    int mTextWatermarkColor;
    int mTextWatermarkShadowColor;

    public String getSavePath() {
        return mSavePath;
    }

    public static class Builder {
        private String mSavePath;
        private boolean mSaveToAlbum;
        private String mAlbumName;
        private String mRelativePath;
        private int mVideoMinSide;
        private float mVideoBitRate;
        private int mVideoFrameRate;
        private boolean mUseExportSizeDialog;
        private float mVideoDuration;
        private float mImportVideoDuration;
        private String mTrailerPath;
        private float mTrailerDuration;
        private String mWatermarkPath;
        private int mWatermarkGravity;
        private int mAdjX;
        private int mAdjY;
        private int mWatermarkShowMode;
        private boolean mEnableTextWatermark;
        private String mTextWatermarkContent;
        private int mTextWatermarkSize;
        private int mTextWatermarkColor;
        private int mTextWatermarkShadowColor;

        public Builder setSavePath(String path) {
            this.mSavePath = path;
            return this;
        }

        public Builder saveToAlbum(boolean save) {
            this.mSaveToAlbum = save;
            return this;
        }

        public Builder setRelativePath(String albumName, String relativePath) {
            this.mAlbumName = albumName;
            this.mRelativePath = relativePath;
            return this;
        }

        public Builder setVideoMinSide(int side) {
            this.mVideoMinSide = side;
            return this;
        }

        public Builder setVideoBitRate(float mbps) {
            this.mVideoBitRate = mbps;
            return this;
        }

        public Builder setVideoFrameRate(int fps) {
            this.mVideoFrameRate = fps;
            return this;
        }

        public Builder useExportVideoSizeDialog(boolean use) {
            this.mUseExportSizeDialog = use;
            return this;
        }

        public Builder setVideoDuration(float duration) {
            this.mVideoDuration = duration;
            return this;
        }

        public Builder setImportVideoDuration(float duration) {
            this.mImportVideoDuration = duration;
            return this;
        }

        public Builder setTrailerPath(String path) {
            this.mTrailerPath = path;
            return this;
        }

        public Builder setTrailerDuration(float duration) {
            this.mTrailerDuration = duration;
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

        public Builder setWatermarkShowMode(int mode) {
            this.mWatermarkShowMode = mode;
            return this;
        }

        public Builder enableTextWatermark(boolean enable) {
            this.mEnableTextWatermark = enable;
            return this;
        }

        public Builder setTextWatermarkContent(String content) {
            this.mTextWatermarkContent = content;
            return this;
        }

        public Builder setTextWatermarkSize(int size) {
            this.mTextWatermarkSize = size;
            return this;
        }

        public Builder setTextWatermarkColor(int color) {
            this.mTextWatermarkColor = color;
            return this;
        }

        public Builder setTextWatermarkShadowColor(int color) {
            this.mTextWatermarkShadowColor = color;
            return this;
        }

        public ExportConfiguration get() {
            ExportConfiguration c = new ExportConfiguration();
            c.mSavePath = mSavePath;
            c.mSaveToAlbum = mSaveToAlbum;
            c.mAlbumName = mAlbumName;
            c.mRelativePath = mRelativePath;
            c.mVideoMinSide = mVideoMinSide;
            c.mVideoBitRate = mVideoBitRate;
            c.mVideoFrameRate = mVideoFrameRate;
            c.mUseExportSizeDialog = mUseExportSizeDialog;
            c.mVideoDuration = mVideoDuration;
            c.mImportVideoDuration = mImportVideoDuration;
            c.mTrailerPath = mTrailerPath;
            c.mTrailerDuration = mTrailerDuration;
            c.mWatermarkPath = mWatermarkPath;
            c.mWatermarkGravity = mWatermarkGravity;
            c.mAdjX = mAdjX;
            c.mAdjY = mAdjY;
            c.mWatermarkShowMode = mWatermarkShowMode;
            c.mEnableTextWatermark = mEnableTextWatermark;
            c.mTextWatermarkContent = mTextWatermarkContent;
            c.mTextWatermarkSize = mTextWatermarkSize;
            c.mTextWatermarkColor = mTextWatermarkColor;
            c.mTextWatermarkShadowColor = mTextWatermarkShadowColor;
            return c;
        }
    }
}
