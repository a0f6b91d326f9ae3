/*
 * Converts between millisecond timestamps, date-time strings and calendar fields for display. No
 * formatter or calendar is kept between calls. Parsing methods expect patterns such as yyyy-MM-dd
 * HH:mm or yyyy-MM-dd HH:mm:ss. When parsing fails they print the stack trace and return a
 * fallback value instead of throwing. Formatting uses the default time zone, and methods given no
 * timestamp read the current time. isSameData turns two millisecond strings into calendars and
 * passes them to isSameDay for the comparison.
 */
package com.netease.nim.uikit.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class TimeUtils {
    //传入日期得到周几
    public static String getWeek(String sdate) {
        // 再转换为星期
        String dateStr1 = "";
        // sdate must match yyyy-MM-dd HH:mm; if parsing fails the Calendar keeps the current time,
        // so today's weekday is returned.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        Calendar c = Calendar.getInstance();
        try {
            c.setTime(sdf.parse(sdate));
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so exactly one check below appends
        // 周 plus its day character, e.g. 4 gives 周三.
        int first = c.get(Calendar.DAY_OF_WEEK);

        if (first == 1) {
            dateStr1 += ("周" + "日");
        }
        if (c.get(Calendar.DAY_OF_WEEK) == 2) {
            dateStr1 += ("周" + "一");
        }
        if (c.get(Calendar.DAY_OF_WEEK) == 3) {
            dateStr1 += ("周" + "二");
        }
        if (c.get(Calendar.DAY_OF_WEEK) == 4) {
            dateStr1 += ("周" + "三");
        }
        if (c.get(Calendar.DAY_OF_WEEK) == 5) {
            dateStr1 += ("周" + "四");
        }
        if (c.get(Calendar.DAY_OF_WEEK) == 6) {
            dateStr1 += ("周" + "五");
        }
        if (c.get(Calendar.DAY_OF_WEEK) == 7) {
            dateStr1 += ("周" + "六");
        }

        return dateStr1;

    }

    //得到月日
    public static String getMonthDay(long time) {
        Date date = new Date(time);
        // Month and day are zero-padded, so month 3 day 7 formats as 03月07日.
        SimpleDateFormat sdf = new SimpleDateFormat("MM月dd日");
        return sdf.format(date);
    }

    //得到年月日
    public static String getCurrentDay() {
        Date date = new Date();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        return sdf.format(date);
    }

    //得到时分
    public static String getCurrentHours() {
        Date date = new Date();
        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
        return sdf.format(date);
    }

    //得到时分
    public static String getHours(long time) {
        Date date = new Date(time);
        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
        return sdf.format(date);
    }

    //是否是当年
    public static boolean isThisYear(String day) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date(System.currentTimeMillis()));
        int year = calendar.get(Calendar.YEAR);    //获取年份
        Calendar cal = Calendar.getInstance();
        try {
            // Only the parsed year is compared with the current year; text not in yyyy-MM-dd HH:mm
            // form ends in the catch and yields false.
            cal.setTime(new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).parse(day));
            if (cal.get(Calendar.YEAR) == year) {
                return true;
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 毫秒转化成date
     */
    public static String timeStampToDate(long timeStr) {
        Date dat = new Date(timeStr);
        SimpleDateFormat formatter1 = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        return formatter1.format(dat);
    }

    /**
     * Like timeStampToDate but keeps only the date, dropping the time of day.
     */
    public static String timeStampToDate2(long timeStr) {
        Date dat = new Date(timeStr);
        SimpleDateFormat formatter1 = new SimpleDateFormat("yyyy-MM-dd");
        return formatter1.format(dat);
    }

    public static String timeStampToDate3(long timeStr) {
        Date dat = new Date(timeStr);
        //精确到秒的字符串
        SimpleDateFormat formatter1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return formatter1.format(dat);
    }

    /**
     * date转化成毫秒
     */
    public static long getTimeMills(String date) {
        // The result stays 0 if parsing throws for any reason, including text not in yyyy-MM-dd
        // HH:mm form.
        long timeMills = 0;
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
        try {
            timeMills = format.parse(date).getTime();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return timeMills;
    }

    /**
     * Same as getTimeMills but the text must also carry seconds.
     */
    public static long getTimeMills2(String date) {
        long timeMills = 0;
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
        try {
            timeMills = format.parse(date).getTime();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return timeMills;
    }

    /** 判断是否在同一天 **/
    public static boolean isSameData(String time1, String time2) {
        boolean isSame = false;
        try {
            Calendar calendar1 = Calendar.getInstance();
            Calendar calendar2 = Calendar.getInstance();
            SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            // Both arguments are millisecond timestamps written as decimal text; non-numeric text
            // throws NumberFormatException, which the catch turns into false.
            Long msgTime = new Long(time1);
            Long desTime = new Long(time2);
            // Formatting and reparsing truncates each instant to whole seconds in the default time
            // zone before the calendars are filled.
            String t1 = sdf1.format(msgTime);
            String t2 = sdf2.format(desTime);
            Date date1 = sdf1.parse(t1);
            Date date2 = sdf2.parse(t2);
            calendar1.setTime(date1);
            calendar2.setTime(date2);
            isSame = isSameDay(calendar1, calendar2);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isSame;
    }

    /**
     * Return whether the two dates is the same day.
     */
    public static boolean isSameDay(Calendar cal1, Calendar cal2) {
        // The days match only when era, year and day of year all agree; a null calendar on either
        // side gives false.
        if (cal1 != null && cal2 != null) {
            return (cal1.get(Calendar.ERA) == cal2.get(Calendar.ERA)
                    && cal1.get(Calendar.YEAR) == cal2.get(Calendar.YEAR)
                    && cal1.get(Calendar.DAY_OF_YEAR) == cal2
                    .get(Calendar.DAY_OF_YEAR));
        } else {
            return false;
        }
    }

    public static final String getCurrentMonth(int month) {
        // Pads single-digit months with a leading zero, e.g. 3 gives 03 while 11 stays 11.
        return (month < 10) ? "0" + month : "" + month;
    }

    /**
     * 获得指定月份的第一天
     */
    public static String getFirstDayOfMonth(int month) {
        Calendar calendar = Calendar.getInstance();
        // Calendar months are zero-based, so month 1 maps to January; the year comes from the
        // current time.
        calendar.set(Calendar.MONTH, month - 1);
        // The actual minimum day is set, giving the first day as MM-dd, e.g. 03-01 for month 3.
        int minmumDate = calendar.getActualMinimum(Calendar.DAY_OF_MONTH);
        calendar.set(Calendar.DAY_OF_MONTH, minmumDate);
        SimpleDateFormat sdf = new SimpleDateFormat("MM-dd");
        return sdf.format(calendar.getTime());
    }

    /**
     * 获得指定月份的最后一天
     */
    public static String getLastDayOfMonth(int month) {
        Calendar calendar = Calendar.getInstance();
        // The day moves to 1 before the month changes, so a current day past the target month's
        // length, such as the 31st when asking for month 2, cannot roll the calendar into the next
        // month.
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        calendar.set(Calendar.MONTH, month - 1);
        // getActualMaximum follows leap years in the current year, so month 2 yields 02-28 or
        // 02-29.
        int maxmumDate = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        calendar.set(Calendar.DAY_OF_MONTH, maxmumDate);
        SimpleDateFormat sdf = new SimpleDateFormat("MM-dd");
        return sdf.format(calendar.getTime());
    }

    /*
     * method: getDateBefore
     * parameters: int days
     * return: 前指定天数的日期
     */
    public static String getDateBefore(int days) {
        Calendar now = Calendar.getInstance();//日历对象
        // Calendar carries across month and year boundaries; a negative days argument moves into
        // the future.
        now.add(Calendar.DAY_OF_MONTH, -days);//设置为前指定天数
        Date d = now.getTime();//返回一个Date对象
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");

        return formatter.format(d);
    }

    public static String getDate(int year, int month, int day) {
        String yearStr = year + "";
        // Month and day are padded to two digits while the year is used as given, so year 5, month
        // 3, day 9 gives 5-03-09.
        String monthStr = month < 10 ? "0" + month : "" + month;
        String dayStr = day < 10 ? "0" + day : "" + day;
        return yearStr + "-" + monthStr + "-" + dayStr;
    }

    /*
     * method: getRangeDay
     * parameters: String date，以逗号分隔的开始、结束时间
     * return: 格式化后的时间范围
     */
    public static String getRangeDay(String date) {
        // Null gives an empty string; text without a comma comes back unchanged.
        if (date == null) {
            return "";
        }
        String[] times = date.split(",");

        if (times.length < 2) {
            return date;
        }
        String begTimeStr = times[0];
        String endTimeStr = times[1];

        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        SimpleDateFormat formatter2 = new SimpleDateFormat("yyyy年MM月dd日 HH:mm");
        try {
            // Both parts must match yyyy-MM-dd HH:mm:ss; if either fails, the original text is
            // returned at the end.
            Date begTime = formatter.parse(begTimeStr);
            Date endTime = formatter.parse(endTimeStr);

            Date now = new Date();
            // The swap puts the earlier time first, so the output reads from earlier to later
            // whatever the input order.
            if (begTime.after(endTime)) {
                Date temp = begTime;
                begTime = endTime;
                endTime = temp;
            }
            // The shortened form is used only when both times fall in the current year; getYear
            // counts from 1900, but only equality matters here.
            if (begTime.getYear() == endTime.getYear() && endTime.getYear() == now.getYear()) {
                String begTimeStr2 = formatter2.format(begTime);
                String endTimeStr2 = formatter2.format(endTime);

                // "yyyy年" is 5 characters and "yyyy年MM月dd日 " is 12, so on one day this gives
                // "MM月dd日 HH:mm-HH:mm", e.g. "03月07日 09:15-18:30"; otherwise the end keeps its date.
                return begTimeStr2.substring(5) + "-" + endTimeStr2.substring(
                        begTimeStr2.substring(0, 12).equals(endTimeStr2.substring(0, 12)) ? 12 : 5);
            } else {
                // Ranges touching another year keep the full yyyy年MM月dd日 HH:mm form on both sides.
                return formatter2.format(begTime) + "-" + formatter2.format(endTime);
            }


        } catch (ParseException e) {
            e.printStackTrace();
        }

        return date;

    }

    /**
     * 消息的显示时间规则：
     * 1.如果是在当年：则显示为 08/05 13:34 这种，
     * 2.如果是不在当年的：则显示为 2014/05/06 16:08 ，
     */
    public static String getDYTime(String time) {
        try {
            // Dashes become slashes so Date.parse can read the text; text it cannot read throws,
            // and the catch returns time unchanged.
            Date d = new Date(Date.parse(time.replaceAll("-", "/")));
            int y = d.getYear() + 1900;
            int M = d.getMonth() + 1;
            int day = d.getDate();
            int h = d.getHours();
            int m = d.getMinutes();
            int s = d.getSeconds();
            // 系统当前时间
            Date nd = new Date();
            int nowy = nd.getYear() + 1900;
            int nowM = nd.getMonth() + 1;
            int nowDay = nd.getDay();
            // Only a year other than the current one keeps the year in the output; for the current
            // year every remaining branch formats as MM/dd HH:mm.
            if (y != nowy) {
                return new SimpleDateFormat("yyyy/MM/dd HH:mm").format(d);
            }
            if (M != nowM) {
                return new SimpleDateFormat("MM/dd HH:mm").format(d);
            }
            if (day != nowDay) {
                return new SimpleDateFormat("MM/dd HH:mm").format(d);
            }
            return new SimpleDateFormat("MM/dd HH:mm").format(d);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return time;
    }
}
