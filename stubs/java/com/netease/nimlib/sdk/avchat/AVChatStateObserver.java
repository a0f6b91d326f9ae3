// Stand-in for the NetEase IM SDK's audio/video call engine (not served by Maven Central): called members only.
package com.netease.nimlib.sdk.avchat;

import java.util.Map;

/** Events of the room the engine is in. */
public interface AVChatStateObserver {
    void onJoinedChannel(int code, String audioFile, String videoFile, int elapsed);

    void onUserJoined(String account);

    void onUserLeave(String account, int event);

    void onReportSpeaker(Map<String, Integer> speakers, int mixedEnergy);
}
