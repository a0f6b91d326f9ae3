package com.pelvovik.model;

import com.alvaza.models.VisualFilterConfig;

import java.io.File;

/**
 * The filter chosen in the recorder: its lookup config, where it was picked (category and position
 * in it) and the id and index it is recorded under ("0" and -1 for none).
 */
public class FilterInfo {
    private final VisualFilterConfig mConfig;
    private final int mIndex;
    private final String mCategory;
    private String mLookupID;
    private int mLookupIndex;

    public FilterInfo(VisualFilterConfig config, int index, String category) {
        mConfig = config;
        mIndex = index;
        mCategory = category;
    }

    public VisualFilterConfig getLookupConfig() {
        return mConfig;
    }

    public String getCategory() {
        return mCategory;
    }

    /** The resource id: the name of the folder the filter was downloaded to. */
    public String getResourceId() {
        String path = mConfig == null ? null : mConfig.getLookupPath();
        return path == null ? null : new File(path).getName();
    }

    public String getLookupID() {
        return mLookupID;
    }

    public void setLookupID(String lookupID) {
        mLookupID = lookupID;
    }

    public void setLookupIndex(int lookupIndex) {
        mLookupIndex = lookupIndex;
    }
}
