package com.alnelix.newhotspot.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * The default time window of the hotspot lists (the last seven days up to now) and date parsing,
 * all in the services' "yyyy-MM-dd HH:mm:ss" form.
 */
public class TimeUtils {

    private static final long WINDOW = 7L * 24 * 3600 * 1000;

    private static SimpleDateFormat format() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
    }

    /** Start of the default window: seven days before now. */
    public static String getStartTime() {
        return format().format(new Date(System.currentTimeMillis() - WINDOW));
    }

    /** End of the default window: now. */
    public static String getEndTime() {
        return format().format(new Date());
    }

    /** Milliseconds of a "yyyy-MM-dd HH:mm:ss" date; a date in another form throws. */
    public static long dateToStamp(String date) throws ParseException {
        return format().parse(date).getTime();
    }
}
