/*
 * Formats a count of seconds as a zero-padded hh:mm:ss string, clamped to 00:00:00 at zero or
 * below and to 99:59:59 past 99 hours.
 */
package com.dy.vertiness.dianshigao.util;

public class SceToTimeUtil {

    public static String secToTime(int sec) {
        String timeStr = null;
        int hour = 0;
        int minute = 0;
        int second = 0;
        if (sec <= 0) {
            return "00:00:00";
        } else {
            minute = sec / 60;
            // Under an hour, for example 125 gives 00:02:05. 3725 takes the other branch and gives
            // 01:02:05.
            if (minute < 60) {
                second = sec % 60;
                timeStr = "00:" + unitFormat(minute) + ":" + unitFormat(second);
            } else {
                hour = minute / 60;
                if (hour > 99) {
                    return "99:59:59";
                }
                minute = minute % 60;
                second = sec - hour * 3600 - minute * 60;
                timeStr = unitFormat(hour) + ":" + unitFormat(minute) + ":" + unitFormat(second);
            }
        }
        return timeStr;
    }

    public static String unitFormat(int i) {
        String retStr = null;
        // Only 0 to 9 get a leading zero; larger and negative values print as they are.
        if (i >= 0 && i < 10) {
            retStr = "0" + Integer.toString(i);
        } else {
            retStr = "" + i;
        }
        return retStr;
    }

}
