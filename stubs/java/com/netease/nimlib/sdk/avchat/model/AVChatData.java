// Stand-in for the NetEase IM SDK's audio/video call engine (not served by Maven Central): called members only.
package com.netease.nimlib.sdk.avchat.model;

/** A joined call: its id and the account on the other side (or the own one in a room). */
public class AVChatData {
    private final long chatId;
    private final String account;

    public AVChatData(long chatId, String account) {
        this.chatId = chatId;
        this.account = account;
    }

    public long getChatId() {
        return chatId;
    }

    public String getAccount() {
        return account;
    }
}
