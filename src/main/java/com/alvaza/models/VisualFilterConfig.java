package com.alvaza.models;

/**
 * A picture filter the renderer applies.
 */
public class VisualFilterConfig {
    private String mLookupPath;
    /** Strength of the filter, 0 to 1. */
    private float mDefaultValue = 1f;

    public VisualFilterConfig() {
    }

    /** A lookup-table filter read from the path. */
    public VisualFilterConfig(String lookupPath) {
        mLookupPath = lookupPath;
    }

    public String getLookupPath() {
        return mLookupPath;
    }

    /** 0 for no filter (no lookup table), else the lookup filter's id 1. */
    public int getId() {
        return mLookupPath == null || mLookupPath.isEmpty() ? 0 : 1;
    }

    public float getDefaultValue() {
        return mDefaultValue;
    }

    public void setDefaultValue(float value) {
        mDefaultValue = value;
    }

    /**
     * Skin smoothing and tone: beauty, whitening and ruddiness from 0 to 1, detail from -0.5 to
     * 0.5.
     */
    public static class SkinBeauty extends VisualFilterConfig {
        private float mBeauty;
        private float mWhitening;
        private float mRuddy;
        private float mBeautyDetail;

        public SkinBeauty(float beauty) {
            mBeauty = beauty;
        }

        public void setBeauty(float beauty) {
            mBeauty = beauty;
        }

        public float getBeauty() {
            return mBeauty;
        }

        public void setWhitening(float whitening) {
            mWhitening = whitening;
        }

        public float getWhitening() {
            return mWhitening;
        }

        public void setRuddy(float ruddy) {
            mRuddy = ruddy;
        }

        public float getRuddy() {
            return mRuddy;
        }

        public void setBeautyDetail(float detail) {
            mBeautyDetail = detail;
        }

        public float getBeautyDetail() {
            return mBeautyDetail;
        }
    }
}
