package com.sytenex.app.ui.soundrecord.utils;

import java.util.Locale;

/**
 * Time texts of the recording screens.
 */
public class RecordUtils {
    /** A duration in seconds as "HH:mm:ss", e.g. 3725 gives "01:02:05". */
    public static String formatMiss(long seconds) {
        long hh = seconds / 3600;
        long mm = seconds / 60 % 60;
        long ss = seconds % 60;
        return String.format(Locale.CHINA, "%02d:%02d:%02d", hh, mm, ss);
    }
}
