package com.pelvovik.model;

import com.alvaza.VirtualVideo;
import com.alvaza.VirtualVideoView;
import com.alvaza.models.caption.CaptionObject;
import com.pelvovik.model.subtitle.SubTemplateInfo;

/**
 * A subtitle template on the timeline (or listed in the panel): where it is downloaded from and
 * kept, the category and resource it was picked from, its span (milliseconds), the typed text and
 * the caption it is drawn as (the typed text, else the template's hint).
 */
public class WordTemplateInfo {
    private int mId;
    private String mUrl;
    private String mIcon;
    private String mName;
    private String mLocalPath;
    private String mCategory;
    private String mResourceId;
    private VirtualVideo mVideo;
    private VirtualVideoView mEditor;
    private int mStart;
    private int mEnd;
    private float mPreviewAsp;
    private SubTemplateInfo mTemplate;
    private String mText;
    private CaptionObject mCaption;

    public WordTemplateInfo(String url, String icon) {
        mUrl = url;
        mIcon = icon;
    }

    public String getUrl() {
        return mUrl;
    }

    public String getIcon() {
        return mIcon;
    }

    public void setUrl(String url, String icon) {
        mUrl = url;
        mIcon = icon;
    }

    public int getId() {
        return mId;
    }

    public void setId(int id) {
        mId = id;
    }

    /** The listed name, as the panel shows it. */
    public String getName() {
        return mName;
    }

    public void setName(String name) {
        mName = name;
    }

    /** Folder of the downloaded template; it holds config.json once downloaded. */
    public String getLocalPath() {
        return mLocalPath;
    }

    public void setLocalPath(String localPath) {
        mLocalPath = localPath;
    }

    public void setSource(String category, String resourceId) {
        mCategory = category;
        mResourceId = resourceId;
    }

    public String getCategory() {
        return mCategory;
    }

    public String getResourceId() {
        return mResourceId;
    }

    public void setVirtualVideo(VirtualVideo video, VirtualVideoView editor) {
        mVideo = video;
        mEditor = editor;
        mCaption = new CaptionObject(video, false);
    }

    public void setTimeline(int start, int end) {
        mStart = start;
        mEnd = end;
    }

    public int getStart() {
        return mStart;
    }

    public int getEnd() {
        return mEnd;
    }

    public void setPreviewAsp(float asp) {
        mPreviewAsp = asp;
    }

    public CaptionObject getCaption() {
        return mCaption;
    }

    /** Takes the template's look; the caption is drawn anew with it. */
    public void setTemplateInfo(SubTemplateInfo template) {
        mTemplate = template;
        recreateCaption();
        refresh();
    }

    /** Drops the caption and makes it anew for the current template. */
    private void recreateCaption() {
        mCaption.removeListLiteObject();
        mCaption = new CaptionObject(mVideo, mTemplate != null && mTemplate.isAutoSize());
    }

    public String getText() {
        return mText;
    }

    public void setText(String text) {
        mText = text;
    }

    /** The template's hint, null without one. */
    public String getHintText() {
        return mTemplate == null ? null : mTemplate.getHint();
    }

    /** Draws the caption again: the typed text, else the hint. */
    public void refresh() {
        refresh(false);
    }

    /** Draws the caption again; with relayout the caption is laid out anew to its text first. */
    public void refresh(boolean relayout) {
        if (mCaption == null) {
            return;
        }
        if (relayout) {
            recreateCaption();
        }
        String text = mText == null || mText.isEmpty() ? getHintText() : mText;
        mCaption.setText(text, mTemplate == null ? null : mTemplate.getPicture(), mStart / 1000f, mEnd / 1000f);
        if (mEditor != null) {
            mEditor.invalidate();
        }
    }
}
