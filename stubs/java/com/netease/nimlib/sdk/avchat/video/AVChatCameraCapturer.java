// Stand-in for the NetEase IM SDK's audio/video call engine (not served by Maven Central): called members only.
package com.netease.nimlib.sdk.avchat.video;

/** The camera feeding a video call. */
public class AVChatCameraCapturer {
}
