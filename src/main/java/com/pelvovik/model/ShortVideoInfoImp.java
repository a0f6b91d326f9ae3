package com.pelvovik.model;

import com.alvaza.models.Scene;
import com.pelvovik.api.IShortVideoInfo;

import java.util.ArrayList;

/**
 * A draft of the editor: its name, cover, length and when it was saved, and its scenes (the media
 * the edit is made of).
 */
public class ShortVideoInfoImp implements IShortVideoInfo {
    private int mId;
    private String mName;
    private String mCover;
    private long mCreateTime;
    private float mDuration;
    private ArrayList<Scene> mSceneList = new ArrayList<>();

    public ShortVideoInfoImp() {
    }

    public ShortVideoInfoImp(int id, String name, String cover, float duration, long createTime) {
        mId = id;
        mName = name;
        mCover = cover;
        mDuration = duration;
        mCreateTime = createTime;
    }

    @Override
    public int getId() {
        return mId;
    }

    @Override
    public String getName() {
        return mName;
    }

    @Override
    public String getCover() {
        return mCover;
    }

    @Override
    public long getCreateTime() {
        return mCreateTime;
    }

    @Override
    public float getDuration() {
        return mDuration;
    }

    public ArrayList<Scene> getSceneList() {
        return mSceneList;
    }

    public void setSceneList(ArrayList<Scene> sceneList) {
        mSceneList = sceneList;
    }
}
