package com.pelvovik.model;

import android.graphics.RectF;

import com.alvaza.VirtualVideo;
import com.alvaza.models.caption.CaptionLiteObject;

import java.util.ArrayList;

/**
 * A sticker on the timeline: its span (milliseconds), the style it shows (style, category,
 * resource), its scale and place on the preview, and the pictures it was rendered to in the video.
 */
public class StickerInfo {
    private int mId;
    private long mStart;
    private long mEnd;
    private int mStyleId;
    private String mCategory;
    private String mIcon;
    private String mResourceId;
    private float mDisf = 1f;
    private float mPreviewAsp;
    private int mParentWidth;
    private int mParentHeight;
    private RectF mRectOriginal;
    private final ArrayList<CaptionLiteObject> mLiteList = new ArrayList<>();

    public int getId() {
        return mId;
    }

    public void setId(int id) {
        mId = id;
    }

    public void setTimelineRange(long start, long end) {
        mStart = start;
        mEnd = end;
    }

    public long getStart() {
        return mStart;
    }

    public long getEnd() {
        return mEnd;
    }

    public int getStyleId() {
        return mStyleId;
    }

    public void setStyleId(int styleId) {
        mStyleId = styleId;
    }

    public String getCategory() {
        return mCategory;
    }

    public void setCategory(String category, String icon) {
        mCategory = category;
        mIcon = icon;
    }

    public String getResourceId() {
        return mResourceId;
    }

    public void setResourceId(String resourceId) {
        mResourceId = resourceId;
    }

    /** Scale of the sticker against its source size. */
    public float getDisf() {
        return mDisf;
    }

    public void setDisf(float disf) {
        mDisf = disf;
    }

    public void setPreviewAsp(float asp) {
        mPreviewAsp = asp;
    }

    public void setParent(int width, int height) {
        mParentWidth = width;
        mParentHeight = height;
    }

    public int getParentWidth() {
        return mParentWidth;
    }

    public int getParentHeight() {
        return mParentHeight;
    }

    /** Where the sticker shows on the preview, in the preview's pixels; null until first placed. */
    public RectF getRectOriginal() {
        return mRectOriginal;
    }

    public void setRectOriginal(RectF rect) {
        mRectOriginal = rect;
    }

    public void addLiteObject(CaptionLiteObject object) {
        mLiteList.add(object);
    }

    public ArrayList<CaptionLiteObject> getLiteList() {
        return mLiteList;
    }

    /** Takes the pictures the sticker was rendered to out of the video. */
    public void removeListLiteObject(VirtualVideo video) {
        for (CaptionLiteObject object : mLiteList) {
            video.deleteSubtitleObject(object);
        }
        mLiteList.clear();
    }
}
