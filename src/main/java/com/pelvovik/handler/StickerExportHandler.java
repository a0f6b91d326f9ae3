package com.pelvovik.handler;

import android.content.Context;
import android.graphics.RectF;

import com.alvaza.VirtualVideo;
import com.alvaza.models.caption.CaptionLiteObject;
import com.pelvovik.model.StickerInfo;
import com.pelvovik.model.StyleInfo;
import com.pelvovik.utils.net.StickerUtils;

import java.io.File;
import java.util.Arrays;

/**
 * Lays a sticker over the video: each picture of its style (the PNG files beside config.json, in
 * name order) becomes an overlay for the sticker's span, placed centred on the preview at the
 * sticker's scale, unless the sticker was already placed.
 */
public class StickerExportHandler {
    private final StickerInfo mInfo;
    private final int mWidth;
    private final int mHeight;

    public StickerExportHandler(Context context, StickerInfo info, int width, int height) {
        mInfo = info;
        mWidth = width;
        mHeight = height;
    }

    public void export(VirtualVideo video) {
        StyleInfo style = StickerUtils.getInstance().getStyleInfo(mInfo.getStyleId(), mInfo.getResourceId());
        if (style == null || !style.isdownloaded) {
            return;
        }
        if (mInfo.getRectOriginal() == null || mInfo.getRectOriginal().isEmpty()) {
            float w = (style.srcWidth > 0 ? style.srcWidth : mWidth / 2f) * mInfo.getDisf();
            float h = (style.srcHeight > 0 ? style.srcHeight : mHeight / 2f) * mInfo.getDisf();
            mInfo.setRectOriginal(new RectF((mWidth - w) / 2, (mHeight - h) / 2, (mWidth + w) / 2, (mHeight + h) / 2));
        }
        File[] frames = new File(style.mlocalpath).listFiles((dir, name) -> name.toLowerCase().endsWith(".png"));
        if (frames == null) {
            return;
        }
        Arrays.sort(frames);
        for (File frame : frames) {
            CaptionLiteObject object = new CaptionLiteObject(frame.getAbsolutePath());
            object.setTimelineRange(mInfo.getStart() / 1000f, mInfo.getEnd() / 1000f);
            mInfo.addLiteObject(object);
            video.updateSubtitleObject(object);
        }
    }
}
