package com.pelvovik.manager;

/**
 * What the editor's screens show and where their online resources are listed; built with {@link Builder}.
 */
public class UIConfiguration {
    boolean mUseCustomAlbum;
    int mVideoProportion;
    int mMediaCountLimit;
    boolean mEnableAlbumCamera;
    String mSoundTypeUrl;
    String mSoundUrl;
    public String mResTypeUrl;
    String mUploadContent;
    String mUploadType;
    String mBackupUrl;
    boolean mTemplateWriteGroup;
    String mTitlingUrl;
    String mFontUrl;
    String mSpecialEffectsUrl;
    String mFilterUrl;
    String mBackgroundUrl;
    String mEffectUrl;
    String mTransitionUrl;
    String mCloudMusicUrl;
    String mNewCloudMusicTypeUrl;
    String mNewCloudMusicUrl;
    String mMusicArtist;
    String mMusicHomeTitle;
    String mMusicHomeUrl;
    String mMusicSign;
    String mMusicAccreditUrl;

    /** Whether the album offers the recorder. */
    public boolean isEnableAlbumCamera() {
        return mEnableAlbumCamera;
    }

    /** Where the fonts are listed. */
    public String getFontUrl() {
        return mFontUrl;
    }

    public String getEffectUrl() {
        return mEffectUrl;
    }

    /** Where the music categories are listed. */
    public String getSoundTypeUrl() {
        return mSoundTypeUrl;
    }

    /** Where the music of a category is listed. */
    public String getSoundUrl() {
        return mSoundUrl;
    }

    /** Where the resource categories (stickers, templates...) are listed. */
    public String getResTypeUrl() {
        return mResTypeUrl;
    }

    /** Where the stickers (special effects) of a category are listed. */
    public String getSpecialEffectsUrl() {
        return mSpecialEffectsUrl;
    }

    /** Where the subtitle templates (titling) of a category are listed. */
    public String getTitlingUrl() {
        return mTitlingUrl;
    }

    public static class Builder {
        private boolean mUseCustomAlbum;
        private int mVideoProportion;
        private int mMediaCountLimit;
        private boolean mEnableAlbumCamera;
        private String mSoundTypeUrl;
        private String mSoundUrl;
        private String mResTypeUrl;
        private String mUploadContent;
        private String mUploadType;
        private String mBackupUrl;
        private boolean mTemplateWriteGroup;
        private String mTitlingUrl;
        private String mFontUrl;
        private String mSpecialEffectsUrl;
        private String mFilterUrl;
        private String mBackgroundUrl;
        private String mEffectUrl;
        private String mTransitionUrl;
        private String mCloudMusicUrl;
        private String mNewCloudMusicTypeUrl;
        private String mNewCloudMusicUrl;
        private String mMusicArtist;
        private String mMusicHomeTitle;
        private String mMusicHomeUrl;
        private String mMusicSign;
        private String mMusicAccreditUrl;

        public Builder useCustomAlbum(boolean use) {
            this.mUseCustomAlbum = use;
            return this;
        }

        public Builder setVideoProportion(int type) {
            this.mVideoProportion = type;
            return this;
        }

        public Builder setMediaCountLimit(int limit) {
            this.mMediaCountLimit = limit;
            return this;
        }

        public Builder enableAlbumCamera(boolean enable) {
            this.mEnableAlbumCamera = enable;
            return this;
        }

        public Builder setSoundUrl(String typeUrl, String soundUrl) {
            this.mSoundTypeUrl = typeUrl;
            this.mSoundUrl = soundUrl;
            return this;
        }

        public Builder setResourceTypeUrl(String url) {
            this.mResTypeUrl = url;
            return this;
        }

        public Builder setUploadContent(String content) {
            this.mUploadContent = content;
            return this;
        }

        public Builder setUploadType(String type) {
            this.mUploadType = type;
            return this;
        }

        public Builder setBackupUrl(String url) {
            this.mBackupUrl = url;
            return this;
        }

        public Builder setTemplateWriteGroup(boolean write) {
            this.mTemplateWriteGroup = write;
            return this;
        }

        public Builder setTitlingUrl(String url) {
            this.mTitlingUrl = url;
            return this;
        }

        public Builder setFontUrl(String url) {
            this.mFontUrl = url;
            return this;
        }

        public Builder setSpecialEffectsUrl(String url) {
            this.mSpecialEffectsUrl = url;
            return this;
        }

        public Builder setFilterUrl(String url) {
            this.mFilterUrl = url;
            return this;
        }

        public Builder setBackground(String url) {
            this.mBackgroundUrl = url;
            return this;
        }

        public Builder setEffectUrl(String url) {
            this.mEffectUrl = url;
            return this;
        }

        public Builder setTransitionUrl(String url) {
            this.mTransitionUrl = url;
            return this;
        }

        public Builder setCloudMusicUrl(String url) {
            this.mCloudMusicUrl = url;
            return this;
        }

        public Builder setNewCloudMusicUrl(String typeUrl, String musicUrl, String artist, String homeTitle, String homeUrl, String sign, String accreditUrl) {
            this.mNewCloudMusicTypeUrl = typeUrl;
            this.mNewCloudMusicUrl = musicUrl;
            this.mMusicArtist = artist;
            this.mMusicHomeTitle = homeTitle;
            this.mMusicHomeUrl = homeUrl;
            this.mMusicSign = sign;
            this.mMusicAccreditUrl = accreditUrl;
            return this;
        }

        public UIConfiguration get() {
            UIConfiguration c = new UIConfiguration();
            c.mUseCustomAlbum = mUseCustomAlbum;
            c.mVideoProportion = mVideoProportion;
            c.mMediaCountLimit = mMediaCountLimit;
            c.mEnableAlbumCamera = mEnableAlbumCamera;
            c.mSoundTypeUrl = mSoundTypeUrl;
            c.mSoundUrl = mSoundUrl;
            c.mResTypeUrl = mResTypeUrl;
            c.mUploadContent = mUploadContent;
            c.mUploadType = mUploadType;
            c.mBackupUrl = mBackupUrl;
            c.mTemplateWriteGroup = mTemplateWriteGroup;
            c.mTitlingUrl = mTitlingUrl;
            c.mFontUrl = mFontUrl;
            c.mSpecialEffectsUrl = mSpecialEffectsUrl;
            c.mFilterUrl = mFilterUrl;
            c.mBackgroundUrl = mBackgroundUrl;
            c.mEffectUrl = mEffectUrl;
            c.mTransitionUrl = mTransitionUrl;
            c.mCloudMusicUrl = mCloudMusicUrl;
            c.mNewCloudMusicTypeUrl = mNewCloudMusicTypeUrl;
            c.mNewCloudMusicUrl = mNewCloudMusicUrl;
            c.mMusicArtist = mMusicArtist;
            c.mMusicHomeTitle = mMusicHomeTitle;
            c.mMusicHomeUrl = mMusicHomeUrl;
            c.mMusicSign = mMusicSign;
            c.mMusicAccreditUrl = mMusicAccreditUrl;
            return c;
        }
    }
}
