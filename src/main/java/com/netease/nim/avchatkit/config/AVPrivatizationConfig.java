package com.netease.nim.avchatkit.config;

import android.content.Context;

import com.netease.nimlib.sdk.avchat.model.AVChatServerAddresses;

/**
 * A private call server's addresses; none is set up, so the public one is used (null).
 */
public class AVPrivatizationConfig {

    public static AVChatServerAddresses getServerAddresses(Context context) {
        return null;
    }
}
