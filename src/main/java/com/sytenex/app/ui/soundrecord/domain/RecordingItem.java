package com.sytenex.app.ui.soundrecord.domain;

/**
 * A recording as the recordings database (DBHelper) keeps it: its name, its length in
 * milliseconds and when it was added (ms since the epoch).
 */
public class RecordingItem {
    private final String name;
    private final long length;
    private final long time;

    public RecordingItem(String name, long length, long time) {
        this.name = name;
        this.length = length;
        this.time = time;
    }

    public String getName() {
        return name;
    }

    public long getLength() {
        return length;
    }

    public long getTime() {
        return time;
    }
}
