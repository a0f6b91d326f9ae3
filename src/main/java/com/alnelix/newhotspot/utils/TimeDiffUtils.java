/*
 * Turns timestamps in yyyy-MM-dd HH:mm:ss form into display labels. getTime shows seconds, minutes
 * or hours ago for a time on today's date and a trimmed date-time otherwise, while getAnnouTime
 * shows a today or yesterday label or a trimmed date. Both choose the case through isToday,
 * isThisYear and isYesterday, which parse with one per-thread formatter and return false on a
 * parse failure. The other methods format or compute millisecond values directly.
 */
package com.alnelix.newhotspot.utils;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class TimeDiffUtils {

    /**
     * SimpleDateFormat keeps mutable state while parsing and formatting, so each thread gets its
     * own instance, created on first use.
     */
    private static ThreadLocal<SimpleDateFormat> DateLocal =new ThreadLocal<>();

    private static SimpleDateFormat getDateFormat()  {
        if(null ==DateLocal.get()){
            DateLocal.set( new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA));
        }
        return DateLocal.get();
    }

    /**
     * Today means the same calendar year and the same day of year in the default time zone.
     */
    private static boolean isToday(String oldTime) {
        Calendar pre = Calendar.getInstance();
        Date predate = new Date(System.currentTimeMillis());
        pre.setTime(predate);
        Calendar cal = Calendar.getInstance();
        Date date = null;
        try {
            date = getDateFormat().parse(oldTime);
            cal.setTime(date);
            if (cal.get(Calendar.YEAR) == (pre.get(Calendar.YEAR))) {
                int diffDay = cal.get(Calendar.DAY_OF_YEAR)
                        - pre.get(Calendar.DAY_OF_YEAR);
                if (diffDay == 0) {
                    return true;
                }
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return false;
    }

    public static boolean isThisYear(String oldTime) {
        Calendar pre = Calendar.getInstance();
        Date predate = new Date(System.currentTimeMillis());
        pre.setTime(predate);
        Calendar cal = Calendar.getInstance();
        Date date = null;
        try {
            date = getDateFormat().parse(oldTime);
            cal.setTime(date);
            if (cal.get(Calendar.YEAR) == (pre.get(Calendar.YEAR))) {
                return true;
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Formats the millis into the shared pattern and reuses the string path, so both overloads
     * produce the same labels.
     */
    public static String getTime(long time){
        String tm = getDateFormat().format(new Date(time));
        return getTime(tm);
    }

    public static String getTime(String time) {
        if (TextUtils.isEmpty(time)) {
            return "";
        } else {
            String show = "";
            if (isToday(time)) {
                try {
                    Calendar pre = Calendar.getInstance();
                    Date oldDate = getDateFormat().parse(time);
                    pre.setTime(oldDate);
                    long oldTime = oldDate.getTime() / 1000;
                    Date date = new Date();
                    long curr = date.getTime() / 1000;
                    long diff = curr - oldTime;
                    // A time later than now gives a negative diff, which is shown as 0 seconds
                    // ago.
                    if (diff < 60) { // 60s内
                        if(diff<0){
                            show = 0 + "秒钟前";
                        }else {
                            show = diff + "秒钟前";
                        }
                    } else if (diff <= 60 * 60) { // 60min内
                        show = diff / 60 + "分钟前";
                    } else if (diff <= 24 * 60 * 60) { // 24小时内
                        show = diff / 60 / 60 + "小时前";
                    }

                } catch (ParseException e) {
                    e.printStackTrace();
                }
            } else {
                // Strings shorter than 16 characters cannot be cut, so they give an empty label; a
                // longer string that failed to parse still reaches the substring below.
                if(time.length()<16){
                    return "";
                }
                if (isThisYear(time)) {
                    // Characters 5 to 15 keep month, day, hour and minute; the year is kept only
                    // for other years.
                    show = time.substring(5, 16);
                } else {
                    show = time.substring(0, 16);
                }
            }
            return show;
        }
    }

    public static String missionTimeDeverse(long time){
        SimpleDateFormat sdf=new SimpleDateFormat("yyyy-MM-dd HH:mm");
        return  sdf.format(new Date(time));
    }

    /**
     * Calendar months start at 0, so month 1 is February, and the result is February 1 of the
     * target year at the current time of day; years = 2 gives that date two years ahead.
     */
    public static long getTimeAfterYears(int years) {
        Calendar nowTime = Calendar.getInstance();
        int year=nowTime.get(Calendar.YEAR);
        nowTime.set(year+years,1,1);
        return nowTime.getTime().getTime();
    }

    public static String getCurrentDate(long time){
        SimpleDateFormat sdf=new SimpleDateFormat("yyyy/MM/dd");
        return sdf.format(new Date(time));
    }

    /**
     * Expects at least 10 characters in the parse pattern; for this year characters 5 to 9 (month
     * and day) are shown, and for other years the first 10 characters.
     */
    public static String getAnnouTime(String time) {
        String show = time;
        if (isToday(time)) {
            show = "今天";
        } else {
            if (isYesterday(time)) {
                show = "昨天";
            } else {
                if (isThisYear(time)) {
                    show = time.substring(5, 10);
                } else {
                    show = time.substring(0, 10);
                }
            }
        }
        return show;
    }

    /**
     * Yesterday means the day after the time falls on today, so on January 1 a December 31 time
     * is reported as yesterday.
     */
    private static boolean isYesterday(String oldTime) {
        Calendar pre = Calendar.getInstance();
        Date predate = new Date(System.currentTimeMillis());
        pre.setTime(predate);
        Calendar cal = Calendar.getInstance();
        Date date = null;
        try {
            date = getDateFormat().parse(oldTime);
            cal.setTime(date);
            cal.add(Calendar.DAY_OF_YEAR, 1);
            if (cal.get(Calendar.YEAR) == (pre.get(Calendar.YEAR))) {
                int diffDay = cal.get(Calendar.DAY_OF_YEAR)
                        - pre.get(Calendar.DAY_OF_YEAR);
                if (diffDay == 0) {
                    return true;
                }
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return false;
    }
}
