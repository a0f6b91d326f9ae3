package com.dy.picvid.lib.pictureselect.tools;

import java.util.Locale;

/**
 * Time texts of the media screens.
 */
public class DateUtils {

    /** A length in milliseconds as mm:ss, or h:mm:ss from one hour on. */
    public static String formatDurationTime(long ms) {
        long s = Math.max(ms, 0) / 1000;
        long h = s / 3600;
        if (h > 0) {
            return String.format(Locale.ROOT, "%d:%02d:%02d", h, s % 3600 / 60, s % 60);
        }
        return String.format(Locale.ROOT, "%02d:%02d", s / 60, s % 60);
    }
}
