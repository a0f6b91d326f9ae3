// Stand-in for the video engine's log helper (not served by Maven Central): called members only.
package com.alvaza.utils;

public class Log {

    public static void e(String tag, String msg) {
        android.util.Log.e(tag, msg);
    }
}
