// Stand-in for the NetEase IM SDK's audio/video call engine (not served by Maven Central): called members only.
package com.netease.nimlib.sdk.avchat.model;

/** A created room: its name and extension. */
public class AVChatChannelInfo {
    private final String channelName;
    private final String extraMessage;

    public AVChatChannelInfo(String channelName, String extraMessage) {
        this.channelName = channelName;
        this.extraMessage = extraMessage;
    }

    public String getChannelName() {
        return channelName;
    }

    public String getExtraMessage() {
        return extraMessage;
    }
}
