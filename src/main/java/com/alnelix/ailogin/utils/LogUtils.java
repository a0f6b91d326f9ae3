/*
 * Thin wrappers over android.util.Log for info and error messages that write nothing unless
 * IS_DEBUG is true; the one-argument forms use the tag "LogUtils".
 */
package com.alnelix.ailogin.utils;

import android.util.Log;

/**
 * <pre>
 *    desc   : 日志打印类
 * </pre>
 */
public class LogUtils {
    public static final String DEFAULT_TAG = "LogUtils";
    /**
     * Defaults to false, so all four methods stay silent until it is set.
     */
    private static boolean IS_DEBUG;

    public static void i(String log) {
        if (IS_DEBUG) {
            Log.i(DEFAULT_TAG, log);
        }
    }

    public static void i(String tag, String log) {
        if (IS_DEBUG) {
            Log.i(tag, log);
        }
    }

    public static void e(String log) {
        if (IS_DEBUG) {
            Log.e(DEFAULT_TAG, log);
        }
    }

    public static void e(String tag, String log) {
        if (IS_DEBUG) {
            Log.e(tag, log);
        }
    }
}
