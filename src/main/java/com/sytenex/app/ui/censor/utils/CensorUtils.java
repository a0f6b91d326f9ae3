/*
 * Converts between millisecond durations and "HH:MM:SS:FF" text in both directions, where the last
 * field counts 40 ms units, so 25 of them make one second.
 */
package com.sytenex.app.ui.censor.utils;

public class CensorUtils {
    /**
     * Example: 3723080 ms gives hour 1 with 123080 left, min 2 with 3080 left, second 3 with 80
     * left, fen 2, so "01:02:03:02". A field below 10 gets a leading zero, and hours of 100 or
     * more print all their digits.
     */
    public static String getPlayTime(long time) {
        if (time == 0) {
            return "00:00:00:00";
        }
        long hour = time / (60 * 60 * 1000);
        long remainder = time - hour * (60 * 60 * 1000);
        long min = remainder / (60 * 1000);
        remainder = remainder -  min * (60 * 1000);
        long second = remainder / 1000;
        remainder = remainder -  second * (1000);
        // Leftover milliseconds run from 0 to 999, so fen runs from 0 to 24 and up to 39 ms are
        // dropped.
        long fen = remainder / 40;
        String hourText = (hour < 10) ?  "0" + hour : "" + hour;
        String minText = min < 10 ? "0" + min : "" + min;
        String secondText = second < 10 ? "0" + second : "" + second;
        String fenText = fen < 10 ? "0" + fen :  "" + fen;

        return hourText + ":" + minText + ":" + secondText + ":" + fenText;
    }

    /**
     * Reverses the format: "01:02:03:02" gives 3600000 + 120000 + 3000 + 80 = 3723080 ms.
     */
    public static long getPlayTime(String text) {
        String []result = text.split(":");
        if (result != null && result.length == 4) {
            // Removing leading zeros turns "00" into an empty string, and the checks below map
            // that to 0.
            String hourStr = result[0].replaceAll("^(0+)", "");
            String min = result[1].replaceAll("^(0+)", "");
            String second = result[2].replaceAll("^(0+)", "");
            String fen = result[3].replaceAll("^(0+)", "");

            int hour = !hourStr.isEmpty() ? Integer.parseInt(hourStr) : 0;
            int minint = !min.isEmpty() ? Integer.parseInt(min) : 0;
            int secondint = !second.isEmpty() ? Integer.parseInt(second) : 0;
            int fenint = !fen.isEmpty() ? Integer.parseInt(fen) : 0;

            return hour * 60 * 60 * 1000 +  minint * 60 * 1000 + secondint * 1000 + fenint * 40;
        }
        // Text without exactly four colon-separated parts gives 0, while a non-numeric part throws
        // NumberFormatException from parseInt.
        return 0;
    }
}
