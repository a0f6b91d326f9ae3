package com.netease.nim.avchatkit.teamavchat.module;

/**
 * One member of a voice room: the kind of row (type), the room, the account, whether connected
 * (state), the voice level and when the member last spoke.
 */
public class TeamAVChatItem {

    public int type;
    public String teamId;
    public String account;
    public int state;
    public int volume;
    public long speakTimeMills;

    public TeamAVChatItem(int type, String teamId, String account) {
        this.type = type;
        this.teamId = teamId;
        this.account = account;
    }
}
