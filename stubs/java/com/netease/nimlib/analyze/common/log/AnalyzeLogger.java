// Stand-in for the NetEase IM SDK's analytics logger (com.netease.nimlib, not served by Maven Central): called members only.
package com.netease.nimlib.analyze.common.log;

import android.util.Log;

public final class AnalyzeLogger {

    private static final String TAG = "AnalyzeLogger";

    private AnalyzeLogger() {
    }

    public static void warn(String message) {
        Log.w(TAG, message);
    }
}
