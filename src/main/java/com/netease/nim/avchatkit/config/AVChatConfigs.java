package com.netease.nim.avchatkit.config;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The call kit's settings (kept in its preferences): whether the server records a call's audio.
 */
public class AVChatConfigs {

    private final SharedPreferences preferences;

    public AVChatConfigs(Context context) {
        preferences = context.getSharedPreferences("avchat_configs", Context.MODE_PRIVATE);
    }

    public boolean isServerRecordAudio() {
        return preferences.getBoolean("server_record_audio", false);
    }
}
