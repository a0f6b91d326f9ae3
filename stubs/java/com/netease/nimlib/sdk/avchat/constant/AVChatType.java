// Stand-in for the NetEase IM SDK's audio/video call engine (not served by Maven Central): called members only.
package com.netease.nimlib.sdk.avchat.constant;

public enum AVChatType {
    UNKNOWN(-1), AUDIO(1), VIDEO(2);

    private final int value;

    AVChatType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
