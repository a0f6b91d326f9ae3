/*
 * Holds one recording's details: file path, name, length, id, time, size, playback position and
 * playing flag, and the transcript as plain words and as a parsed recognition result. It is
 * Serializable, so serializing an instance also serializes the nested recognition result, which
 * must then be serializable as well.
 */
package com.sytenex.app.ui.soundrecord.domain;

import java.io.Serializable;

public class RecorderItem implements Serializable {
    private String mFilePath;
    private String mName;
    private int mLength;
    private int mId;
    private long mTime;
    /**
     * Stores the playback position so it can be kept across uses of the item.
     */
    private long currentPos;//当前播放的位置
    private AliSoundPayloadResult aliSoundPayloadResult;
    private String words;
    /**
     * The setter is setPlaying, not setIsPlaying.
     */
    private boolean isPlaying;
    private int type;
    private long size;//文件大小

    public long getCurrentPos() {
        return currentPos;
    }

    public void setCurrentPos(long currentPos) {
        this.currentPos = currentPos;
    }

    public boolean isPlaying() {
        return isPlaying;
    }

    public void setPlaying(boolean playing) {
        isPlaying = playing;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getFilePath() {
        return mFilePath;
    }

    public void setFilePath(String filePath) {
        mFilePath = filePath;
    }

    public int getLength() {
        return mLength;
    }

    public void setLength(int length) {
        mLength = length;
    }

    public int getId() {
        return mId;
    }

    public void setId(int id) {
        mId = id;
    }

    public String getName() {
        return mName;
    }

    public void setName(String name) {
        mName = name;
    }

    public long getTime() {
        return mTime;
    }

    public void setTime(long time) {
        mTime = time;
    }

    public String getWords() {
        return words;
    }

    public void setWords(String words) {
        this.words = words;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public AliSoundPayloadResult getAliSoundPayloadResult() {
        return aliSoundPayloadResult;
    }

    public void setAliSoundPayloadResult(AliSoundPayloadResult aliSoundPayloadResult) {
        this.aliSoundPayloadResult = aliSoundPayloadResult;
    }

}
