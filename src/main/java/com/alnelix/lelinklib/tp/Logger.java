package com.alnelix.lelinklib.tp;

import android.util.Log;

/**
 * The casting module's log.
 */
public class Logger {

    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void w(String tag, String msg) {
        Log.w(tag, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }

    /** Steps of a test run of the casting flow. */
    public static void test(String tag, String msg) {
        Log.i(tag, "[test] " + msg);
    }
}
