/*
 * Gathers static helpers: a per-key throttle for refreshing news lists, date and weekday
 * formatting, relative-time text for news items, view sizing, window dimming, deletion of
 * compressed files and an MD5 hex digest. The throttle keeps two static maps of timestamps.
 * setSendUpdateNewsListMap marks a refresh as under way, which blocks isUpdateNewsList until
 * removeSendUpdateKey or clearSendUpdateKey runs. setIsUpdateNewsListMap records the last refresh,
 * after which isUpdateNewsList refuses for five minutes.
 */
package com.alnelix.bizbase.utils;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import java.io.File;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

public class BizUtils {

    /**
     * Only the presence of a key is checked; the stored time is never read.
     */
    private static final HashMap<String, Long> sendUpdateNewsListMap = new HashMap<>();
    private static final HashMap<String, Long> isUpdateNewsListMap = new HashMap<>();

    /**
     * 判断是否进行更新新闻列表的条件
     */
    public static boolean isUpdateNewsList(String key) {

        long currentTime = System.currentTimeMillis();

        // A refresh already under way wins over everything else, with no time check while the key
        // is present.
        if (sendUpdateNewsListMap.get(key) != null) {
            return false;
        }
        if(isUpdateNewsListMap.get(key) == null) {
            return true;
        }

        long time = currentTime - (isUpdateNewsListMap.get(key) == null ? 0l : isUpdateNewsListMap.get(key));

        // Refuses only when the last refresh is strictly between 0 and 300000 ms ago. Example:
        // stamped 120000 ms ago gives false, 360000 ms ago gives true, and a stamp equal to now or
        // later (time ≤ 0) also gives true.
        return time > 0 && time < 5 * 60 * 1000 ? false : true;
    }

    public static String getCurrenTime(long currentTime) {

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");

        return sdf.format(new Date(currentTime));
    }

    public static String getTimeMD(long time){

        SimpleDateFormat sdf = new SimpleDateFormat("MM/dd");

        return sdf.format(new Date(time));
    }

    public static void setIsUpdateNewsListMap(String key){

        long currentTime = System.currentTimeMillis();

        isUpdateNewsListMap.put(key , currentTime);
    }

    public static void setSendUpdateNewsListMap(String key) {

        long currentTime = System.currentTimeMillis();

        sendUpdateNewsListMap.put(key , currentTime);
    }

    public static void removeSendUpdateKey(String key) {

        sendUpdateNewsListMap.remove(key);
    }
    public static void clearSendUpdateKey() {
        sendUpdateNewsListMap.clear();
    }

    public static void removeIsUpdateKey(String key) {

        isUpdateNewsListMap.remove(key);
    }


    /**
     * The view must already have layout params; getLayoutParams returns null for a view never
     * given any, and the writes below would then throw.
     */
    public static void setViewHeightAndWidth(View view , int width ,int height){

        ViewGroup.LayoutParams params = view.getLayoutParams();
        params.width = width;
        params.height =height;

        view.setLayoutParams(params);
    }

    /**
     * 压缩文件删除
     */
    public static void delPic(ArrayList<File> images) {
        // Each file is tried on its own, so a failing entry does not stop the rest; the result of
        // delete is ignored.
        if (images != null && images.size() > 0) {
            for (int i = 0; i < images.size(); i++) {

                try {
                    File file = images.get(i);
                    if (file.exists()) {
                        file.delete();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 公司新闻时间转换
     */
    public static String timeConversion(Context context, String time) {
        // Strings of 10 to 18 characters pass this check but make substring(0, 19) throw below,
        // which the catch turns into the first ten characters.
        if (time == null || time.length() < 10) {
            return "";
        }
        try {
            long currenyTime = System.currentTimeMillis();
            Date currentDate = new Date(currenyTime);
            String tString = time.substring(0, 19);
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
            Date d1 = format.parse(tString);
            int min = (int) ((currentDate.getTime() - d1.getTime()) / (60 * 1000));
            int hour = (int) ((currentDate.getTime() - d1.getTime()) / (60 * 60 * 1000));

            // The difference d in ms picks the text: 0 < d < 60000 gives 刚刚 (just now), d <
            // 3600000 gives minutes, d < 86400000 gives whole hours, and anything else, including
            // a time now or in the future, gives the first ten characters. Example: d = 5400000
            // (90 minutes) skips the minute branch and returns 1小时前.
            if((currentDate.getTime() - d1.getTime() < 60 * 1000) && (currentDate.getTime() - d1.getTime() > 0)){
                return "刚刚";
            }
            if ((currentDate.getTime() - d1.getTime() < 60 * 60 * 1000) && (currentDate.getTime() - d1.getTime() > 0)) {
                return min + "分钟前";
            }else if ((currentDate.getTime() - d1.getTime() < 24 * 60 * 60 * 1000) && (currentDate.getTime() - d1.getTime() > 0)) {
                return hour + "小时前";
            }else {

                return time.substring(0, 10);
            }
        } catch (Exception e) {

            return  time.substring(0, 10);
        }

    }

    public static void backgroundAlpha(Activity activity, float alpha) {
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = alpha; //0.0-1.0
        activity.getWindow().setAttributes(lp);
    }

    /**
     * 待办的时间转换
     */
    public static String missionTimeDeverse(long time) {
        SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy-MM-dd HH:mm");

        return sdf2.format(new Date(time));
    }
    public static long getTimeAfterYears(int years){
        Calendar calendar=Calendar.getInstance();
        // Calendar months count from zero, so month 1 is February; the result is February 1 of the
        // target year with the current time of day kept.
        calendar.set(calendar.get(Calendar.YEAR)+years,1,1);
        return calendar.getTime().getTime();
    }

    public static String getDataByMD() {
        SimpleDateFormat format = new SimpleDateFormat("MM/dd");

        return format.format(new Date());

    }
    public static String getWeek() {
        Date date = new Date();
        SimpleDateFormat format = new SimpleDateFormat("EEEE");
        return  format.format(date);
    }

    public static String md5(String inputStr) {
        if (TextUtils.isEmpty(inputStr)) {
            return "";
        }
        String resultStr = "";
        MessageDigest md5 = null;
        try {
            md5 = MessageDigest.getInstance("MD5");
            // getBytes uses the platform default charset, which decides the digest for non-ASCII
            // input.
            byte[] bytes = md5.digest(inputStr.getBytes());
            for (byte bt : bytes) {
                // bt & 0xff turns the signed byte into 0 to 255, and single digits get a leading
                // zero, e.g. -1 becomes ff and 10 becomes 0a, so 16 bytes give 32 hex characters.
                String s = Integer.toHexString(bt & 0xff);
                if (s.length() == 1) {
                    s = "0" + s;
                }
                resultStr += s;
            }
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return resultStr;
    }

}
