/*
 * Formats epoch milliseconds into local date strings. A new SimpleDateFormat in the default locale
 * and time zone is built on every call, despite the "second" names.
 */
package com.dy.vertiness.basic.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class SecondFormatUtil {
    /**
     * The input is epoch milliseconds, not seconds, and the output is "yyyy-MM-dd HH:mm".
     */
    public static String secondToYMDHM(long millisecond) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(millisecond);
        Date date = calendar.getTime();
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(date);
    }

    public static String secondToYMD(long millisecond) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(millisecond);
        Date date = calendar.getTime();
        return new SimpleDateFormat("yyyy-MM-dd").format(date);
    }
}
