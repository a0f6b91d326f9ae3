/*
 * Turns "yyyy-MM-dd HH:mm:ss" time strings into short display text relative to the current moment.
 * getTime gives seconds, minutes or hours ago for times on today's date, and otherwise a trimmed,
 * slash-separated date. getAnnouTime gives 今天, 昨天 or a month-day or full date. The isToday,
 * isYesterday and isThisYear checks parse through one per-thread formatter and compare Calendar
 * fields. A parse failure makes each check return false.
 */
package com.dy.vertiness.basic.util;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class TimeDiffUtils {
    /**
     * SimpleDateFormat is not thread-safe, so each thread lazily gets its own instance through
     * getDateFormat().
     */
    private static ThreadLocal<SimpleDateFormat> DateLocal = new ThreadLocal<>();

    private static SimpleDateFormat getDateFormat() {
        if (null == DateLocal.get()) {
            DateLocal.set(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA));
        }
        return DateLocal.get();
    }

    /**
     * These are in seconds, because getTime divides both millisecond timestamps by 1000 before
     * subtracting.
     */
    private static final long ONE_MINUTE = 60;
    private static final long ONE_HOUR = 3600;
    private static final long ONE_DAY = 86400;

    /**
     * 判断是否同一天
     */
    private static boolean isToday(String timeMillis) {

        boolean isToday = false;
        Calendar calendar = Calendar.getInstance();
        Date date = new Date(System.currentTimeMillis());
        // 把当前时间赋给日历
        calendar.setTime(date);

        Calendar mCalendar = Calendar.getInstance();
        try {
            // A string that does not parse is logged and treated as not today.
            Date parseDate = getDateFormat().parse(timeMillis);
            // 把给定的时间赋给另一个日历
            mCalendar.setTime(parseDate);
            // 比较年和一年中的第几天
            if (mCalendar.get(Calendar.YEAR) == calendar.get(Calendar.YEAR)
                    && (mCalendar.get(Calendar.DAY_OF_YEAR)- calendar.get(Calendar.DAY_OF_YEAR)) == 0) {
                isToday = true;
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return isToday;
    }

    public static boolean isThisYear(String timeMillis) {
        boolean isThisYear = false;
        Calendar calendar = Calendar.getInstance();
        Date date = new Date(System.currentTimeMillis());
        // 把当前时间赋给日历
        calendar.setTime(date);

        Calendar mCalendar = Calendar.getInstance();
        try {
            Date parseDate = getDateFormat().parse(timeMillis);
            // 把给定的时间赋给另一个日历
            mCalendar.setTime(parseDate);
            // 比较年份
            if (mCalendar.get(Calendar.YEAR) == calendar.get(Calendar.YEAR)) {
                isThisYear = true;
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return isThisYear;
    }

    public static String getTime(long millis) {
        // Millis are rendered to the shared pattern and re-parsed, so any sub-second part is
        // dropped.
        return getTime(getDateFormat().format(new Date(millis)));
    }

    /**
     * 返回当前时间与给定时间间隔
     *
     * @param timeString 时间
     */
    public static String getTime(String timeString) {
        String result = "";
        // Null or empty input returns "".
        if (!TextUtils.isEmpty(timeString)) {
            if (isToday(timeString)) {
                try {
                    Calendar calendar = Calendar.getInstance();
                    Date date = getDateFormat().parse(timeString);
                    calendar.setTime(date);
                    long timeBegin = date.getTime() / 1000;
                    long timeEnd = new Date().getTime() / 1000;
                    long delta = timeEnd - timeBegin;
                    if (delta < ONE_MINUTE) {
                        // A time later than now would give a negative delta, so it is shown as 0
                        // seconds.
                        if (delta < 0) {
                            result = "0秒钟前";
                        } else {
                            result = delta + "秒钟前";
                        }
                    } else if (delta <= ONE_HOUR) {
                        // For example, a delta of 125 gives 125 / 60 = 2 minutes, and a delta of
                        // exactly 3600 still lands here as 60 minutes.
                        long quot = delta / ONE_MINUTE;
                        result = quot + "分钟前";
                    } else if (delta <= ONE_DAY) {

                        // For example, a delta of 7300 gives 7300 / 3600 = 2 hours. A same-day
                        // delta is always below 86400, so this branch covers the rest.
                        long quot = delta / ONE_HOUR;

                        result = quot + "小时前";
                    }
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            } else {
                // This branch only edits the text and never parses it. It cuts to "yyyy-MM-dd
                // HH:mm" and removes the current year's "yyyy-" prefix wherever it appears. It
                // then turns the remaining dashes into slashes, giving "MM/dd HH:mm" for a time in
                // the current year.
                if (timeString.length() > 16) {
                    result = timeString.substring(0, 16).replace(Calendar.getInstance().get(Calendar.YEAR) + "-", "").replace("-","/");
                } else {
                    result = timeString.replace(Calendar.getInstance().get(Calendar.YEAR) + "-", "").replace("-","/");
                }
            }
        }
        return result;
    }

    public static String missionTimeDeverse(long timeString) {
        String startTime = new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(timeString));
        return startTime;
    }

    /**
     * 返回n年后的日期时间戳
     */
    public static long getTimeAfterYears(int n){
        Calendar calendar = Calendar.getInstance();
        // The year is moved by n with month index 1 and day 1. The time of day is kept from now.
        calendar.set(calendar.get(Calendar.YEAR)+n,1,1);
        return calendar.getTime().getTime();
    }


    /**
     * The parameter is epoch milliseconds, formatted as "yyyy/MM/dd".
     */
    public static String getCurrentDate(long year){
        return new SimpleDateFormat("yyyy/MM/dd").format(new Date(year));
    }



    public static String getAnnouTime(String time) {
        String result;
        if (isToday(time)) {
            result = "今天";
        } else if (isYesterday(time)) {
            result = "昨天";
        } else {
            if (isThisYear(time)) {
                // This needs at least 10 characters. Index 5 to 10 is the "MM-dd" part of the
                // "yyyy-MM-dd" prefix.
                result = time.substring(5, 10);
            }else {
                result = time.substring(0, 10);
            }
        }
        return result;
    }
    private static boolean isYesterday(String timeMillis) {

        boolean isToday = false;
        Calendar calendar = Calendar.getInstance();
        Date date = new Date(System.currentTimeMillis());
        // 把当前时间赋给日历
        calendar.setTime(date);

        Calendar mCalendar = Calendar.getInstance();
        try {
            Date parseDate = getDateFormat().parse(timeMillis);
            // 把给定的时间赋给另一个日历
            mCalendar.setTime(parseDate);
            // 比较年和一年中的第几天
            calendar.add(Calendar.DAY_OF_YEAR, -1);
            if (mCalendar.get(Calendar.YEAR) == calendar.get(Calendar.YEAR)
                    && (mCalendar.get(Calendar.DAY_OF_YEAR)- calendar.get(Calendar.DAY_OF_YEAR)) == 0) {
                isToday = true;
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return isToday;
    }
}
