/*
 * Turns a "yyyy-MM-dd HH:mm:ss" timestamp into a display string. Times from today become relative
 * seconds, minutes or hours, earlier days of this year show month to minute, and other years show
 * year to minute. isToday and isThisYear each parse the string and compare it with the current
 * clock, and getTime picks the format from their answers. Parsing goes through one
 * SimpleDateFormat per thread.
 */
package com.alnelix.publicnotice.utils;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class TimeDiffUtils {
    /**
     * These durations are in seconds and are compared against differences of epoch seconds.
     */
    private static final long ONE_MINUTE = 60;
    private static final long ONE_HOUR = 3600;
    private static final long ONE_DAY = 86400;

    /**
     * SimpleDateFormat keeps mutable state, so each thread gets its own instance, created lazily
     * by getDateFormat.
     */
    private static ThreadLocal<SimpleDateFormat> DateLocal = new ThreadLocal<>();

    private static SimpleDateFormat getDateFormat() {
        if (DateLocal.get() == null) {
            DateLocal.set(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA));
        }
        return DateLocal.get();
    }

    /**
     * 判断日期是否为今天
     *
     * @param day
     * @return
     */
    private static boolean isToday(String day) {
        Calendar pre = Calendar.getInstance();
        Date predate = new Date(System.currentTimeMillis());
        pre.setTime(predate);
        Calendar cal = Calendar.getInstance();
        try {
            cal.setTime(getDateFormat().parse(day));
            // The same year and the same day-of-year mean today; a parse failure is logged and
            // counts as not today.
            if (cal.get(Calendar.YEAR) == (pre.get(Calendar.YEAR))) {
                int diffDay = cal.get(Calendar.DAY_OF_YEAR) - pre.get(Calendar.DAY_OF_YEAR);
                if (diffDay == 0) {
                    return true;
                }
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return false;
    }

    private static boolean isThisYear(String day) {
        Calendar pre = Calendar.getInstance();
        Date predate = new Date(System.currentTimeMillis());
        pre.setTime(predate);
        Calendar cal = Calendar.getInstance();
        try {
            cal.setTime(getDateFormat().parse(day));
            if (cal.get(Calendar.YEAR) == (pre.get(Calendar.YEAR))) {
                return true;
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 转换显示时间。
     *
     * @param time--yyyy-MM-dd HH:mm:ss
     * @return
     */
    public static String getTime(String time) {
        if (TextUtils.isEmpty(time)) {
            return "";
        }
        if (isToday(time)) {
            try {
                Calendar cal = Calendar.getInstance();
                Date date = getDateFormat().parse(time);
                cal.setTime(date);
                long timeDate = date.getTime() / 1000;
                Date curDate = new Date();
                long timeCur = curDate.getTime() / 1000;
                // Seconds from the given time to now, positive for past times.
                long timeDiff = timeCur - timeDate;

                /**
                 * 1.小于1分钟，显示：xx秒钟前
                 2.大于等于1分钟，小于1小时，显示：xx分钟前
                 3.大于等于1小时，小于1天，显示：xx小时前
                 */

                if (timeDiff < ONE_MINUTE) {
                    // A time later today than now gives a negative difference and is shown as 0
                    // seconds.
                    if (timeDiff < 0) {
                        return "0秒钟前";
                    } else {
                        return timeDiff + "秒钟前";
                    }
                } else if (ONE_MINUTE <= timeDiff && timeDiff <= ONE_HOUR) {
                    return timeDiff / ONE_MINUTE + "分钟前";
                } else if (ONE_HOUR < timeDiff && timeDiff <= ONE_DAY) {
                    return timeDiff / ONE_HOUR + "小时前";
                }
            } catch (ParseException e) {
                e.printStackTrace();
            }
            // Reached only on a parse failure or a difference above one day.
            return "";
        } else {
            // For other days, strings shorter than 16 characters return "". A string that failed
            // to parse in isToday also lands here, and isThisYear then fails too, giving the full
            // form.
            if (time.length() >= 16) {
                if (isThisYear(time)) {
                    // Characters 5 to 15 drop the year and the seconds, leaving "MM-dd HH:mm";
                    // other years keep "yyyy-MM-dd HH:mm".
                    return time.substring(5, 16);
                } else {
                    return time.substring(0, 16);
                }
            }
        }
        return "";
    }


}
