package com.netease.nim.uikit.common.util.log;

import android.util.Log;

/**
 * The IM UI kit's log helper.
 */
public class LogUtil {

    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }
}
