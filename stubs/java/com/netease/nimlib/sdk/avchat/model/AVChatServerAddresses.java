// Stand-in for the NetEase IM SDK's audio/video call engine (not served by Maven Central): called members only.
package com.netease.nimlib.sdk.avchat.model;

/** Addresses of a private call server (none: the public one). */
public class AVChatServerAddresses {
}
