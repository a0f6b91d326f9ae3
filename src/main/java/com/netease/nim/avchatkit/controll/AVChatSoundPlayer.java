package com.netease.nim.avchatkit.controll;

import android.media.MediaPlayer;

/**
 * Plays the ring tones of calls.
 */
public class AVChatSoundPlayer {

    private static final AVChatSoundPlayer instance = new AVChatSoundPlayer();

    private MediaPlayer player;

    public static AVChatSoundPlayer instance() {
        return instance;
    }

    public synchronized void stop() {
        if (player != null) {
            player.stop();
            player.release();
            player = null;
        }
    }
}
