// Stand-in for the video engine's caption (its text renderer is not served by Maven Central): called members only.
package com.alvaza.models.caption;

import com.alvaza.VirtualVideo;

import java.util.ArrayList;
import java.util.List;

/**
 * A caption over the video: its text and the pictures it is drawn as. Without the engine's text
 * renderer, the caption is drawn as its template's picture.
 */
public class CaptionObject {

    /** Takes over a caption to move and resize it on the preview. */
    public interface Receiver {
        void onCaption(CaptionObject caption);
    }

    private final VirtualVideo mVideo;
    private final boolean mAutoSize;
    private String mText;
    private final List<CaptionLiteObject> mList = new ArrayList<>();

    public CaptionObject(VirtualVideo video, boolean autoSize) {
        mVideo = video;
        mAutoSize = autoSize;
    }

    public String getText() {
        return mText;
    }

    /** Draws the text as the picture for the span (seconds), in place of what was drawn before. */
    public void setText(String text, String picture, float start, float end) {
        mText = text;
        removeListLiteObject();
        if (picture != null) {
            CaptionLiteObject lite = new CaptionLiteObject(picture);
            lite.setTimelineRange(start, end);
            mList.add(lite);
            mVideo.updateSubtitleObject(lite);
        }
    }

    public List<CaptionLiteObject> getList() {
        return mList;
    }

    /** Whether the caption sizes itself to its text. */
    public boolean isAutoSize() {
        return mAutoSize;
    }

    public void removeListLiteObject() {
        for (CaptionLiteObject lite : mList) {
            mVideo.deleteSubtitleObject(lite);
        }
        mList.clear();
    }

    public void cutoverCaption(Receiver receiver) {
        receiver.onCaption(this);
    }
}
