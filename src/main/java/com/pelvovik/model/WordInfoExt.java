package com.pelvovik.model;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;

import com.alvaza.VirtualVideo;
import com.alvaza.VirtualVideoView;
import com.alvaza.models.caption.CaptionLiteObject;
import com.pelvovik.utils.Utils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * A text over the video: its words, its font and its span on the timeline (milliseconds). It is
 * drawn with its font as a picture, which the video shows over its span.
 */
public class WordInfoExt {
    private static final float TEXT_SIZE = 48f;
    private final int mId = Utils.getId();
    private VirtualVideo mVideo;
    private VirtualVideoView mPlayer;
    private String mText;
    private String mTtf;
    private int mStart;
    private int mEnd;
    private CaptionLiteObject mLite;

    public void setVirtualVideo(VirtualVideo video, VirtualVideoView player) {
        mVideo = video;
        mPlayer = player;
    }

    /** The text in the default style (the default font). */
    public void initDefault(String text) {
        mText = text;
        mTtf = null;
    }

    public int getId() {
        return mId;
    }

    public String getText() {
        return mText;
    }

    /** The font file; null for the default font. */
    public void setTtf(String ttf) {
        mTtf = ttf;
    }

    public String getTtf() {
        return mTtf;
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

    /** What the video shows for the text; null before it was drawn. */
    public CaptionLiteObject getLiteObject() {
        return mLite;
    }

    /**
     * Draws the text again in place of what was drawn before; play: the player plays on
     * afterwards.
     */
    public void refresh(boolean play) {
        if (mVideo == null || mPlayer == null) {
            return;
        }
        if (mLite != null) {
            mVideo.deleteSubtitleObject(mLite);
            mLite = null;
        }
        String picture = draw(new File(mPlayer.getContext().getCacheDir(), "ve_text"));
        if (picture != null) {
            mLite = new CaptionLiteObject(picture);
            mLite.setTimelineRange(mStart / 1000f, mEnd / 1000f);
            mVideo.updateSubtitleObject(mLite);
        }
        if (play) {
            mPlayer.start();
        }
    }

    private Typeface typeface() {
        if (mTtf != null && new File(mTtf).isFile()) {
            try {
                return Typeface.createFromFile(mTtf);
            } catch (RuntimeException e) {
                // not a font the system can read: the default font
            }
        }
        return Typeface.DEFAULT;
    }

    private String draw(File dir) {
        if (mText == null || mText.isEmpty()) {
            return null;
        }
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setTypeface(typeface());
        paint.setTextSize(TEXT_SIZE);
        paint.setColor(Color.WHITE);
        Paint.FontMetrics metrics = paint.getFontMetrics();
        int width = Math.max(1, (int) Math.ceil(paint.measureText(mText)));
        int height = Math.max(1, (int) Math.ceil(metrics.descent - metrics.ascent));
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        new Canvas(bitmap).drawText(mText, 0, -metrics.ascent, paint);
        dir.mkdirs();
        File file = new File(dir, mId + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            return null;
        } finally {
            bitmap.recycle();
        }
        return file.getAbsolutePath();
    }
}
