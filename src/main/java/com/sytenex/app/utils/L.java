/*
 * Forwards to android.util.Log at info, debug, error or verbose level, but only while the static
 * isDebug switch is true, so clearing it silences every method. Each level has three forms: a
 * fixed tag, the class's full name as tag, or a tag string from the caller.
 */
package com.sytenex.app.utils;

import android.util.Log;

/**
 * Log日志打印输出工具类
 */
public class L {
    /**
     * Public and mutable. It defaults to true, so logging stays on until a caller sets it false.
     */
    public static boolean isDebug = true;
    /**
     * Tag used only by the single-argument forms.
     */
    private static final String TAG = "dyapp";

    public static void i(String log) {
        if (isDebug) {
            Log.i(TAG, log);
        }
    }

    public static void d(String log) {
        if (isDebug) {
            Log.d(TAG, log);
        }
    }

    public static void e(String log) {
        if (isDebug) {
            Log.e(TAG, log);
        }

    }

    public static void v(String log) {
        if (isDebug) {
            Log.v(TAG, log);
        }
    }

    /**
     * The tag is the fully qualified name, e.g. "com.sytenex.app.utils.L".
     */
    public static void i(Class<?> clazz, String log) {
        if (isDebug) {
            Log.i(clazz.getName(), log);
        }
    }

    public static void d(Class<?> clazz, String log) {
        if (isDebug) {
            Log.d(clazz.getName(), log);
        }
    }

    public static void e(Class<?> clazz, String log) {
        if (isDebug) {
            Log.e(clazz.getName(), log);
        }
    }

    public static void v(Class<?> clazz, String log) {
        if (isDebug) {
            Log.v(clazz.getName(), log);
        }
    }

    public static void i(String classTag, String log) {
        if (isDebug) {
            Log.i(classTag, log);
        }
    }

    public static void d(String classTag, String log) {
        if (isDebug) {
            Log.d(classTag, log);
        }
    }

    public static void e(String classTag, String log) {
        if (isDebug) {
            Log.e(classTag, log);
        }
    }

    public static void v(String classTag, String log) {
        if (isDebug) {
            Log.v(classTag, log);
        }
    }
}
