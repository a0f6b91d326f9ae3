/*
 * Holds a board-time response: a count, a time string, a success flag and a nested result. The
 * result carries one billboard-time string for each pair of platform (Wechat, Weibo, Toutiao) and
 * period (day, week, month), nine in all. WeiboRankFragment reads getters with the Weibo names on
 * the object that HotpotInfoUtils returns and puts the value into the request's billboardTime. The
 * class only stores values and checks none of them, so unset strings are null and count is 0.
 */
package com.alnelix.newhotspot.mediarank.model;

public class GetBoradTimeResp {

    private int count;
    private String time;
    /**
     * A primitive, so it reads false when never set, not null.
     */
    private boolean success;
    /**
     * Null until set; code reading a nested time string must check this first.
     */
    private ResultBean result;

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public ResultBean getResult() {
        return result;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    /**
     * Only stores values: each getter returns exactly what its setter last stored, or null.
     */
    public static class ResultBean {

        /**
         * The field names start with a capital letter, unlike the other fields in this package,
         * and the getters and setters follow that spelling.
         */
        private String WechatDayBillBoardDay;
        private String WechatMonthBillBoardDay;
        /**
         * The three Weibo values are the ones WeiboRankFragment picks between in refreshData, for
         * wbDayType 0, 2 and 1 in field order.
         */
        private String WeiboDayBillBoardDay;
        private String WeiboMonthBillBoardDay;
        private String WeiboWeekBillBoardDay;
        private String WechatWeekBillBoardDay;
        /**
         * The Toutiao values are stored like the others but are not read anywhere in these files.
         */
        private String ToutiaoWeekBillBoardDay;
        private String ToutiaoMonthBillBoardDay;
        private String ToutiaoDayBillBoardDay;

        public String getWechatDayBillBoardDay() {
            return WechatDayBillBoardDay;
        }

        public void setWechatDayBillBoardDay(String WechatDayBillBoardDay) {
            this.WechatDayBillBoardDay = WechatDayBillBoardDay;
        }

        public String getWechatMonthBillBoardDay() {
            return WechatMonthBillBoardDay;
        }

        public void setWechatMonthBillBoardDay(String WechatMonthBillBoardDay) {
            this.WechatMonthBillBoardDay = WechatMonthBillBoardDay;
        }

        public String getWeiboDayBillBoardDay() {
            return WeiboDayBillBoardDay;
        }

        public void setWeiboDayBillBoardDay(String WeiboDayBillBoardDay) {
            this.WeiboDayBillBoardDay = WeiboDayBillBoardDay;
        }

        public String getWeiboMonthBillBoardDay() {
            return WeiboMonthBillBoardDay;
        }

        public void setWeiboMonthBillBoardDay(String WeiboMonthBillBoardDay) {
            this.WeiboMonthBillBoardDay = WeiboMonthBillBoardDay;
        }

        public String getWeiboWeekBillBoardDay() {
            return WeiboWeekBillBoardDay;
        }

        public void setWeiboWeekBillBoardDay(String WeiboWeekBillBoardDay) {
            this.WeiboWeekBillBoardDay = WeiboWeekBillBoardDay;
        }

        public String getWechatWeekBillBoardDay() {
            return WechatWeekBillBoardDay;
        }

        public void setWechatWeekBillBoardDay(String WechatWeekBillBoardDay) {
            this.WechatWeekBillBoardDay = WechatWeekBillBoardDay;
        }

        public String getToutiaoWeekBillBoardDay() {
            return ToutiaoWeekBillBoardDay;
        }

        public void setToutiaoWeekBillBoardDay(String ToutiaoWeekBillBoardDay) {
            this.ToutiaoWeekBillBoardDay = ToutiaoWeekBillBoardDay;
        }

        public String getToutiaoMonthBillBoardDay() {
            return ToutiaoMonthBillBoardDay;
        }

        public void setToutiaoMonthBillBoardDay(String ToutiaoMonthBillBoardDay) {
            this.ToutiaoMonthBillBoardDay = ToutiaoMonthBillBoardDay;
        }

        public String getToutiaoDayBillBoardDay() {
            return ToutiaoDayBillBoardDay;
        }

        public void setToutiaoDayBillBoardDay(String ToutiaoDayBillBoardDay) {
            this.ToutiaoDayBillBoardDay = ToutiaoDayBillBoardDay;
        }
    }
}
