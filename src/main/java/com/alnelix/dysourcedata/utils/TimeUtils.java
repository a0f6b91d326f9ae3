/*
 * Static helpers that turn the current time, or a given epoch-millisecond value, into text with
 * SimpleDateFormat in the device's default time zone, and convert between millisecond lengths and
 * an "HH:mm:ss:xx" play-time string. The fourth field of that string counts 40 ms units, so the
 * two getPlayTime overloads are inverses for whole 40 ms steps. The methods keep no shared state,
 * and each call builds its own formatter.
 */
package com.alnelix.dysourcedata.utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class TimeUtils {

    //获得当前时间
    public static String getEndTime() {
        // Gives the current moment with seconds, for example "2024-03-05 14:07:09" style output.
        Date date = new Date();
        SimpleDateFormat sdfUTC = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return sdfUTC.format(date);
    }

    //获取当前日期
    public static String getSameDayStartTime() {
        // Gives only the date part of the current moment, with no time of day.
        Date date = new Date();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        return sdf.format(date);
    }

    //获得距当前时间若干天的时间
    public static String getStartTime(int day) {
        // Adds the day count to the current moment with the clock time kept. A negative value goes
        // back, so -7 gives the same time one week earlier.
        Date date = new Date();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.add(Calendar.DATE, day);
        date = calendar.getTime();
        return sdf.format(date);
    }

    //获得任务创建时间
    public static String missionTimeDeverse(long m) {
        // The argument is read as milliseconds since the epoch.
        Date date = new Date(m);
        SimpleDateFormat sdfUTC = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return sdfUTC.format(date);
    }

    /**
     * The start of 1 January, the given number of years before the current year.
     */
    public static long getTimeBeforeYears(int years){
        Calendar calendar = Calendar.getInstance();
        // Sets year, month, day, hour, minute and second in local time. With years = 1 and the
        // current year Y, the result is 00:00:00 on 1 January of Y-1.
        calendar.set(calendar.get(Calendar.YEAR)-years,Calendar.JANUARY,1,0,0,0);
        long timeInMillis = calendar.getTime().getTime();
        return timeInMillis;
    }
    /**
     * 长度变播放时长
     *
     * @return
     */
    public static String getPlayTime(long times) {
        // Zero is handled up front so the result has all four fields.
        if (times == 0) {
            return "00:00:00:00";
        }
        String time;
        // Each field removes the larger units before dividing. For example, 3723080 ms gives hour
        // 1, minute 2, second 3 and a remainder of 80 ms.
        long hour = times / (60 * 60 * 1000);
        long minute = (times - hour * 60 * 60 * 1000) / (60 * 1000);
        long second = (times - hour * 60 * 60 * 1000 - minute * 60 * 1000) / 1000;
        // The leftover milliseconds are counted in 40 ms steps, so 80 ms becomes 2, and the full
        // example gives "01:02:03:02".
        long day = (times - hour * 60 * 60 * 1000 - minute * 60 * 1000 - second * 1000) / 40;
        // Each field is padded to two digits when below 10. Hours above 99 are written in full.
        time = hour < 10 ? "0" + hour : "" + hour;
        time += minute < 10 ? ":" + "0" + minute : ":" + minute;
        time += second < 10 ? ":" + "0" + second : ":" + second;
        time += day < 10 ? ":" + "0" + day : ":" + day;
        return time;
    }

    /**
     * 将s播放时长更改为n毫秒长度
     *
     * @param time
     * @return
     */
    public static long getPlayTime(String time) {
        long length = 0;
        // Any input that does not split into exactly four colon-separated parts gives 0.
        String[] lengthArr = time.split(":");
        if (lengthArr == null || lengthArr.length != 4) return length;
        // With the leading zeros stripped, a field such as "00" becomes empty and is then read as
        // 0.
        String hour = lengthArr[0].replaceAll("^(0+)", "");  // 清楚字符串开关的0
        String min = lengthArr[1].replaceAll("^(0+)", ""); // 清楚字符串开关的0
        String second = lengthArr[2].replaceAll("^(0+)", ""); // 清楚字符串开关的0
        String day = lengthArr[3].replaceAll("^(0+)", ""); // 清楚字符串开关的0
        int hh = 0;
        int mm = 0;
        int ss = 0;
        int dd = 0;
        if (!hour.isEmpty()) {
            hh = Integer.parseInt(hour);
        }
        if (!min.isEmpty()) {
            mm = Integer.parseInt(min);
        }
        if (!second.isEmpty()) {
            ss = Integer.parseInt(second);
        }
        if (!day.isEmpty()) {
            dd = Integer.parseInt(day);
        }

        // Reverses the format above, so "01:02:03:02" gives 3000 + 120000 + 3600000 + 80 = 3723080
        // ms.
        length = ss * 1000 + mm * 1000 * 60 + hh * 1000 * 60 * 60 + dd * 40;
        return length;
    }
}
