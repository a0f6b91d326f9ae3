// Stand-in for the Bugly SDK (crash reports and app upgrades; Tencent's servers can't be had): called members only.
package com.tencent.bugly;

import android.content.Context;
import android.util.Log;

/** Records that crash reporting and the upgrade check were set up; sends nothing anywhere. */
public class Bugly {

    private static final String TAG = "Bugly";

    public static void init(Context context, String appId, boolean isDebug) {
        if (context == null) {
            throw new IllegalArgumentException("context is null");
        }
        Log.i(TAG, "init appId=" + appId + " debug=" + isDebug + " (no report server here)");
    }
}
