package com.pelvovik.handler.edit;

import android.graphics.Color;

import com.pelvovik.model.GraffitiInfo;
import com.pelvovik.model.SoundInfo;
import com.pelvovik.model.StickerInfo;
import com.pelvovik.model.WordInfoExt;
import com.pelvovik.model.WordTemplateInfo;

import java.util.ArrayList;

/**
 * Parameters of the edit as a whole: the frame's aspect ratio (width / height) and the colour
 * behind the media.
 */
public class EditDataHandler {
    private final float mAsp;
    private final int mBgColor = Color.BLACK;
    /** Length of the theme's ending in milliseconds; no theme is applied, so nothing is kept for it. */
    private final int mThemeLast = 0;
    private final ArrayList<GraffitiInfo> mGraffitiList = new ArrayList<>();
    private final ArrayList<SoundInfo> mMusicList = new ArrayList<>();
    private final ArrayList<StickerInfo> mStickerList = new ArrayList<>();
    private final ArrayList<WordTemplateInfo> mWordTemplateList = new ArrayList<>();
    private final ArrayList<WordInfoExt> mWordList = new ArrayList<>();
    /** How many changes can be undone. */
    private int mStepCount;

    public EditDataHandler(float asp) {
        mAsp = asp;
    }

    public float getAsp() {
        return mAsp;
    }

    public int getBgColor() {
        return mBgColor;
    }

    public int getThemeLast() {
        return mThemeLast;
    }

    public void addGraffiti(GraffitiInfo info) {
        mGraffitiList.add(info);
    }

    /** Adds music to the edit; with replace, it takes the place of the music already there. */
    public void addMusic(SoundInfo info, boolean replace) {
        if (replace) {
            mMusicList.clear();
        }
        mMusicList.add(info);
    }

    public ArrayList<SoundInfo> getMusicList() {
        return mMusicList;
    }

    public ArrayList<GraffitiInfo> getGraffitiList() {
        return mGraffitiList;
    }

    /** Puts the sticker on the timeline; with step, the addition counts as a change to undo. */
    public void addSticker(StickerInfo info, boolean step) {
        mStickerList.add(info);
        if (step) {
            mStepCount++;
        }
    }

    /** Takes the sticker off the timeline; false when it was not there. */
    public boolean deleteSticker(StickerInfo info) {
        return mStickerList.remove(info);
    }

    /** The last change was taken back: it no longer counts as one to undo. */
    public void onDeleteStep() {
        if (mStepCount > 0) {
            mStepCount--;
        }
    }

    public int getStepCount() {
        return mStepCount;
    }

    public ArrayList<StickerInfo> getStickerList() {
        return mStickerList;
    }

    /** Puts the subtitle template on the timeline; returns its index in the list. */
    public int addWordTemplateInfo(WordTemplateInfo info) {
        mWordTemplateList.add(info);
        mStepCount++;
        return mWordTemplateList.size() - 1;
    }

    public ArrayList<WordTemplateInfo> getWordTemplateList() {
        return mWordTemplateList;
    }

    /** A text added over the video. */
    public void addWord(WordInfoExt info) {
        mWordList.add(info);
        mStepCount++;
    }

    public ArrayList<WordInfoExt> getWordList() {
        return mWordList;
    }
}
