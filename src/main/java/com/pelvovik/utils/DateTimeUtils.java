package com.pelvovik.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Dates and durations as the editor's lists show them.
 */
public class DateTimeUtils {

    /** A time in ms as "yyyy-MM-dd HH:mm". */
    public static String getTime(long time) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date(time));
    }

    /**
     * A duration in seconds as "mm:ss", or "HH:mm:ss" when withHour is set. For example 75.4 gives
     * "01:15" and "00:01:15".
     */
    public static String stringForTime(float seconds, boolean withHour) {
        int total = (int) seconds;
        int h = total / 3600;
        int m = total % 3600 / 60;
        int s = total % 60;
        if (withHour) {
            return String.format(Locale.CHINA, "%02d:%02d:%02d", h, m, s);
        }
        return String.format(Locale.CHINA, "%02d:%02d", h * 60 + m, s);
    }

    /**
     * A duration in ms as "mm:ss", with tenths ("mm:ss.s") when withTenths is set, and the hours
     * in front when there are some or hideZeroHour is off. For example 3500 gives "00:03.5".
     */
    public static String stringForMillisecondTime(int millis, boolean withTenths, boolean hideZeroHour) {
        int total = millis / 1000;
        String text = stringForTime(total, total >= 3600 || !hideZeroHour);
        return withTenths ? text + "." + (millis % 1000 / 100) : text;
    }
}
