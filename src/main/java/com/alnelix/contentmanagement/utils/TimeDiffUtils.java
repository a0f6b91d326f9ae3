/*
 * Formats a yyyy-MM-dd HH:mm:ss timestamp for display. Times from today become seconds, minutes or
 * hours ago, and older times become a slash-separated date and time, with the year dropped for the
 * current year. The date format is kept per thread because a SimpleDateFormat holds mutable state
 * while parsing.
 */
package com.alnelix.contentmanagement.utils;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class TimeDiffUtils {

    private static ThreadLocal<SimpleDateFormat> DateLocal = new ThreadLocal<>();

    private static SimpleDateFormat getDateFormat() {
        if (null == DateLocal.get()) {
            DateLocal.set(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA));
        }
        return DateLocal.get();
    }

    // 判断选择的日期是否是今天
    private static boolean isToday(String day) {
        boolean flag = false;
        Calendar now = Calendar.getInstance();
        now.setTime(new Date(System.currentTimeMillis()));
        Calendar c = Calendar.getInstance();
        // Compares the year and the day of year; a parse failure prints the trace and returns
        // false.
        try {
            c.setTime(getDateFormat().parse(day));
            flag = c.get(Calendar.YEAR) == now.get(Calendar.YEAR)
                    && c.get(Calendar.DAY_OF_YEAR)
                    - now.get(Calendar.DAY_OF_YEAR) == 0;
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return flag;
    }

    // 判断选择的年份是否是今年
    private static boolean isThisYear(String day) {
        boolean flag = false;
        Calendar now = Calendar.getInstance();
        now.setTime(new Date(System.currentTimeMillis()));
        Calendar c = Calendar.getInstance();
        try {
            c.setTime(getDateFormat().parse(day));
            flag = c.get(Calendar.YEAR) == now.get(Calendar.YEAR);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return flag;
    }

    private static final long ONE_MINUTE = 60L;
    private static final long ONE_HOUR = 3600L;
    private static final long ONE_DAY = 86400L;

    public static String getTime(String time){
        if (TextUtils.isEmpty(time))
            return "";
        if (isToday(time)) {
            try {
                Calendar c = Calendar.getInstance();
                Date date = getDateFormat().parse(time);
                c.setTime(date);
                long targetTime = date.getTime() / 1000;
                long currentTime = new Date().getTime() / 1000;
                long elapsedTime = currentTime - targetTime;
                // For example, 150 s elapsed gives 150/60 = 2 分钟前, and exactly 3600 s still counts
                // as minutes, giving 60分钟前. A time later than now shows 0秒钟前.
                if (elapsedTime < ONE_MINUTE) {
                    return elapsedTime < 0 ? "0秒钟前" : elapsedTime + "秒钟前";
                } else if (elapsedTime <= ONE_HOUR) {
                    return elapsedTime / ONE_MINUTE + "分钟前";
                } else if (elapsedTime <= ONE_DAY) {
                    return elapsedTime / ONE_HOUR + "小时前";
                }
            } catch (ParseException e) {
                e.printStackTrace();
            }
            // Reached when parsing fails or no branch matched.
            return "";
        } else {
            // Needs at least yyyy-MM-dd HH:mm, and shorter strings give empty output. A string
            // that failed to parse as today also lands here.
            if (time.length()< 16)
                return "";
            if (isThisYear(time)) {
                // Characters 5 to 15 are MM-dd HH:mm, and dashes become slashes, so only month,
                // day, hour and minute remain.
                return time.substring(5, 16).replaceAll("-", "/");
            } else {
                return time.substring(0, 16).replaceAll("-", "/");
            }
        }
    }

}
