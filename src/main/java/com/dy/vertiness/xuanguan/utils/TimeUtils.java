package com.dy.vertiness.xuanguan.utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * 宣管统计与主题筛选用的时间段：日期为 yyyy-MM-dd，时间为 yyyy-MM-dd HH:mm:ss。
 */
public class TimeUtils {

    private static String day(Calendar c) {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(c.getTime());
    }

    private static Calendar daysAgo(int field, int amount) {
        Calendar c = Calendar.getInstance();
        c.add(field, -amount);
        return c;
    }

    /** 今天，后带一个空格，可直接接时分秒。 */
    public static String getEndTime() {
        return day(Calendar.getInstance()) + " ";
    }

    /** 今天结束：yyyy-MM-dd 23:59:59。 */
    public static String getEndTimeAll() {
        return day(Calendar.getInstance()) + " 23:59:59";
    }

    /** 七天前的日期。 */
    public static String getWeekTime() {
        return day(daysAgo(Calendar.DAY_OF_MONTH, 7));
    }

    /** 一个月前的日期。 */
    public static String getMonthTime() {
        return day(daysAgo(Calendar.MONTH, 1));
    }

    /** 昨天的日期。 */
    public static String getYesterdayTime() {
        return day(daysAgo(Calendar.DAY_OF_MONTH, 1));
    }

    /** 七天前零点。 */
    public static String getWeekTimeAll() {
        return getWeekTime() + " 00:00:00";
    }

    /** 一年前零点。 */
    public static String getYearTimeAll() {
        return day(daysAgo(Calendar.YEAR, 1)) + " 00:00:00";
    }
}
