package com.netease.nim.avchatkit.common.log;

import android.util.Log;

/**
 * The call kit's log.
 */
public class LogUtil {

    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}
