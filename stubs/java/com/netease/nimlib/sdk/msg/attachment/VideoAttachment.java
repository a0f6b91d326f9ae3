// Stand-in for the NetEase IM SDK (com.netease.nimlib, not served by Maven Central beyond a 2016 basesdk): called members only.
package com.netease.nimlib.sdk.msg.attachment;

import java.io.File;

public class VideoAttachment extends FileAttachment {

    private final long duration;
    private final int width;
    private final int height;

    public VideoAttachment(File file, long duration, int width, int height, String displayName) {
        super(file, displayName);
        this.duration = duration;
        this.width = width;
        this.height = height;
    }

    public long getDuration() {
        return duration;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
