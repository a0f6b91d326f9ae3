/*
 * Static helpers that convert between epoch milliseconds, Calendar values and date strings in
 * patterns such as yyyy-MM-dd HH:mm, using the default time zone. Each method makes its own
 * SimpleDateFormat and Calendar, so calls share no state. Parsing helpers swallow errors:
 * getTimeMills and getTimeMills2 return 0, isThisYear and isSameData return false, and getWeek
 * falls back to the current date.
 */
package com.sytenex.app.ui.calendar.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class TimeUtils {

    /**
     * Parses pTime as yyyy-MM-dd HH:mm and appends the weekday character for Calendar.DAY_OF_WEEK,
     * where 1 is Sunday and 7 is Saturday; a value of 2 gives 周一. If parsing fails, c still holds
     * the current time, so today's weekday is returned.
     */
    public static String getWeek(String pTime) {
        String Week = "周";
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        Calendar c = Calendar.getInstance();
        try {
            c.setTime(format.parse(pTime));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        if (c.get(Calendar.DAY_OF_WEEK) == 1) {
            Week += "日";
        }
        if (c.get(Calendar.DAY_OF_WEEK) == 2) {
            Week += "一";
        }
        if (c.get(Calendar.DAY_OF_WEEK) == 3) {
            Week += "二";
        }
        if (c.get(Calendar.DAY_OF_WEEK) == 4) {
            Week += "三";
        }
        if (c.get(Calendar.DAY_OF_WEEK) == 5) {
            Week += "四";
        }
        if (c.get(Calendar.DAY_OF_WEEK) == 6) {
            Week += "五";
        }
        if (c.get(Calendar.DAY_OF_WEEK) == 7) {
            Week += "六";
        }
        return Week;
    }

    /**
     * Uses the default zone with zero-padded month and day, so the 5th of March gives 03月05日.
     */
    public static String getMonthDay(long time) {
        // 返回系统时区的Date
        Date date = new Date(time);
        // 大写的MM表示月份，小写的dd表示日期
        SimpleDateFormat sdf = new SimpleDateFormat("MM月dd日");
        return sdf.format(date);
    }

    /**
     * 获取当前日期
     */
    public static String getCurrentDay() {
        // 返回系统时区的Date
        Date date = new Date();
        // 小写的mm表示的是分钟
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        // Same output shape as timeStampToDate2, taken from the device clock.
        return sdf.format(date);
    }

    /**
     * 获取当前小时和分钟数
     */
    public static String getCurrentHours() {
        // 返回系统时区的Date
        Date date = new Date();
        // 小写的mm表示的是分钟
        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
        // HH is the 24-hour field, so 2 pm gives 14:00.
        return sdf.format(date);
    }

    /**
     * 根据时间戳获取当前小时和分钟数
     */
    public static String getHours(long oldtime) {
        // oldtime is epoch milliseconds; 0 gives 08:00 in a UTC+8 default zone and 00:00 in UTC.
        Date date = new Date(oldtime);
        // 小写的mm表示的是分钟
        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
        return sdf.format(date);
    }

    /**
     * 判断日期是否是今年
     */
    public static boolean isThisYear(String date){
        // Stays false unless parsing succeeds and the years match.
        boolean isTihsYear = false;
        Calendar nowCal = Calendar.getInstance();
        nowCal.setTime(new Date(System.currentTimeMillis()));

        Calendar checkCal = Calendar.getInstance();
        try{
            Date datet = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).parse(date);
            checkCal.setTime(datet);
            // Only the year is compared, in the default zone, so a December time is false one day
            // after New Year.
            int nowYear = nowCal.get(Calendar.YEAR);
            int checkYear = checkCal.get(Calendar.YEAR);

            if(nowYear == checkYear){
                isTihsYear = true;
            }

        }catch (ParseException e){
            e.printStackTrace();
        }

        return isTihsYear;
    }

    /**
     * 时间戳转日期
     */
    public static String timeStampToDate(long time) {
        // 返回系统时区的Date
        Date date = new Date(time);
        // 小写的mm表示的是分钟
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        // Output matches the input pattern of getTimeMills and getWeek, so a round trip keeps the
        // value only to the minute.
        return sdf.format(date);
    }

    /**
     * Date only, the same pattern as getCurrentDay but for any epoch-millis value.
     */
    public static String timeStampToDate2(long time) {
        // 返回系统时区的Date
        Date date = new Date(time);
        // 小写的mm表示的是分钟
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        return sdf.format(date);
    }

    /**
     * 时间戳转日期
     */
    public static String timeStampToDate3(long time) {
        // 返回系统时区的Date
        Date date = new Date(time);
        // 小写的mm表示的是分钟
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // Matches the pattern read by getTimeMills2; milliseconds are dropped.
        return sdf.format(date);
    }

    /**
     * 日期转时间戳
     */
    public static long getTimeMills(String strDate) {
        // Any exception from parsing, such as text without the minutes part, yields 0.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm",Locale.CHINA);
        long l;
        try {
            l= format.parse(strDate).getTime();
        } catch (Exception e) {
            e.printStackTrace();
            // 0 is also a valid epoch value, so callers cannot tell a failed parse from that
            // instant.
            l=0;
        }
        return l;
    }

    /**
     * Same as getTimeMills, but the input must include seconds; this is the inverse of
     * timeStampToDate3.
     */
    public static long getTimeMills2(String strDate) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss",Locale.CHINA);
        long l;
        try {
            l= format.parse(strDate).getTime();
        } catch (Exception e) {
            e.printStackTrace();
            l=0;
        }
        return l;
    }

    /**
     * Takes two epoch-millisecond values as decimal strings. Each is formatted and parsed back,
     * which drops milliseconds, and then isSameDay compares them in the default zone. A
     * non-numeric string makes new Long throw NumberFormatException, which is caught, so the
     * result is false.
     */
    public static boolean isSameData(String times1, String times2) {
        boolean result = false;
        try {
            Calendar cal1 = Calendar.getInstance();
            Calendar cal2 = Calendar.getInstance();
            SimpleDateFormat te= new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

            SimpleDateFormat sdf= new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

            Long time1 = new Long(times1);
            Long time2 = new Long(times2);
            // DateFormat.format(Object) accepts a Number and treats it as epoch milliseconds.
            String d_startTime = sdf.format(time1);
            String d_endTime = te.format(time2);
            Date startTime = sdf.parse(d_startTime);
            Date endTime = te.parse(d_endTime);

            cal1.setTime(startTime);
            cal2.setTime(endTime);

            result = isSameDay(cal1,cal2);// 判断是否在同一天

        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Field indices 0, 1 and 6 are Calendar.ERA, YEAR and DAY_OF_YEAR. Two calendars match only
     * with the same era, year and day of year, so 23:59 and 00:01 the next morning differ by one
     * DAY_OF_YEAR. A null argument gives false.
     */
    public static boolean isSameDay(Calendar cal1,Calendar cal2) {
        if (cal1 != null && cal2 != null) {
            return cal1.get(0) == cal2.get(0) && cal1.get(1) == cal2.get(1) && cal1.get(6) == cal2.get(6);
        } else {
            return false;
        }
    }

    /**
     * 月份不足两位时前面补0
     */
    public static final String getCurrentMonth(int monthNum){
        // Pads single digits only: 3 gives 03, 12 gives 12, and 0 gives 00.
        return monthNum < 10 ? "0" +monthNum : ""+monthNum;
    }

    /**
     * 得到某月的第一天
     */
    public static String getFirstDayOfMonth(int monthNum){
        // monthNum is 1-based: 1 means January, because it is shifted to Calendar's 0-based MONTH
        // below.
        Calendar cal = Calendar.getInstance();
        // 先置为1号，避免切换月份时因当天日期超出目标月天数而跳到下个月
        cal.set(Calendar.DAY_OF_MONTH, 1);
        // Calendar is lenient by default, so 13 rolls into January of next year; only MM-dd is
        // printed.
        cal.set(Calendar.MONTH, monthNum-1);
        // For the Gregorian calendar this minimum is 1, so monthNum 3 gives 03-01 with the current
        // year.
        cal.set(Calendar.DAY_OF_MONTH, cal.getActualMinimum(Calendar.DAY_OF_MONTH));
        SimpleDateFormat format = new SimpleDateFormat("MM-dd");
        return format.format(cal.getTime());
    }

    /**
     * 得到某月的最后一天
     */
    public static String getLastDayOfMonth(int monthNum){
        Calendar cal = Calendar.getInstance();
        // 先置为1号，避免切换月份时因当天日期超出目标月天数而跳到下个月
        cal.set(Calendar.DAY_OF_MONTH, 1);
        cal.set(Calendar.MONTH, monthNum-1);
        // The maximum follows the current year's length: monthNum 2 gives 02-29 in a leap year and
        // 02-28 otherwise, and 4 gives 04-30.
        cal.set(Calendar.DAY_OF_MONTH, cal.getActualMaximum(Calendar.DAY_OF_MONTH));
        SimpleDateFormat format = new SimpleDateFormat("MM-dd");
        return format.format(cal.getTime());
    }

    /**
     * N天前的日期
     */
    public static String getDateBefore(int days){
        Calendar calendar = Calendar.getInstance();
        // add rolls across month and year boundaries, so one day before March 1 is the last day of
        // February. days 0 gives today, and negative values move forward.
        calendar.add(Calendar.DATE, -days);
        Date date = calendar.getTime();
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        return format.format(date);
    }

    /**
     * 将年月日拼接为yyyy-MM-dd格式
     */
    public static String getDate(int year,int month,int day){
        // Pads month and day to two digits but not the year, so (123, 3, 7) gives 123-03-07. There
        // is no range check, so month 13 gives 13.
        return year+"-"+(month < 10 ? "0"+month : ""+month)+"-"+(day < 10 ? "0"+day : ""+day);
    }

}
