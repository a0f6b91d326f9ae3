package com.pelvovik.model;

/**
 * A filter listed in the material library: its name, cover and file, and the folder it is kept in
 * once downloaded (named after its resource id).
 */
public class WebFilterInfo {
    private final String mResourceId;
    private final String mName;
    private final String mCover;
    private final String mUrl;
    private final String mLocalPath;

    public WebFilterInfo(String resourceId, String name, String cover, String url, String localPath) {
        mResourceId = resourceId;
        mName = name;
        mCover = cover;
        mUrl = url;
        mLocalPath = localPath;
    }

    public String getResourceId() {
        return mResourceId;
    }

    public String getName() {
        return mName;
    }

    public String getUrl() {
        return mUrl;
    }

    public String getLocalPath() {
        return mLocalPath;
    }
}
