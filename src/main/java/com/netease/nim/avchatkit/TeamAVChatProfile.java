package com.netease.nim.avchatkit;

/**
 * Whether a team call (voice room) is going on, so that a second one is not started.
 */
public class TeamAVChatProfile {

    private static final TeamAVChatProfile instance = new TeamAVChatProfile();

    private boolean teamAVChatting;

    public static TeamAVChatProfile sharedInstance() {
        return instance;
    }

    public boolean isTeamAVChatting() {
        return teamAVChatting;
    }

    public void setTeamAVChatting(boolean teamAVChatting) {
        this.teamAVChatting = teamAVChatting;
    }
}
