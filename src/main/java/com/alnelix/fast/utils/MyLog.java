package com.alnelix.fast.utils;

import android.util.Log;

/**
 * Debug log of the cloud drive under one tag.
 */
public class MyLog {
    private static final String TAG = "FastLog";

    public static void i(String msg) {
        Log.i(TAG, msg == null ? "null" : msg);
    }
}
