/*
 * Holds the data that BoardCountListener.getCountSuccess receives: an outer envelope of count,
 * time and a success flag, plus one nested ResultBean with the detailed figures. Both classes are
 * plain mutable beans, where each private field is read and written directly by its getter and
 * setter, with no checks, conversion or derived values. Nothing links one field to another, so
 * whatever fills the object decides whether related values agree. Primitive fields read 0 or false
 * and object fields read null until their setter is called.
 */
package com.alnelix.newhotspot.boarddetail.info;

public class BoardCountInfo {

    /**
     * Not tied to the result, since nothing here checks count against anything inside the
     * ResultBean, and it reads 0 until set.
     */
    private int count;
    /**
     * Kept as text with no parsing here, so any format checks belong to the code that reads it.
     */
    private String time;
    /**
     * Defaults to false, so an instance whose setter was never called reports failure through
     * isSuccess.
     */
    private boolean success;
    /**
     * A single nested object rather than a list, and null until setResult is called, so callers
     * should check it before reading any figure.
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

    /**
     * Named with is rather than get, following the JavaBeans convention for a boolean property
     * named success.
     */
    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    /**
     * Returns the held ResultBean itself, so changes made through it alter this object's result.
     */
    public ResultBean getResult() {
        return result;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    /**
     * Static nested, so it can be created without an outer BoardCountInfo instance. Field names
     * keep their underscored form and the accessors repeat it, e.g. getReadnum_all for
     * readnum_all.
     */
    public static class ResultBean {

        /**
         * Stored as a String like the outer time field, not as a date type.
         */
        private String posttime;
        /**
         * Each field with an _up suffix is stored on its own, so setting readnum_all leaves
         * readnum_all_up untouched and the reverse also holds.
         */
        private float readnum_all_up;
        private float likenum_av_up;
        /**
         * Stored as given and not computed here from likenum_all or readnum_all.
         */
        private float likenum_readnum_rate;
        private float url_num_10w;
        private float wci_up;
        /**
         * The location strings wx_province, wx_city and wx_district, like every String field here,
         * read null until set.
         */
        private String wx_province;
        private float url_num_10w_up;
        private String wx_name;
        private float rowno_up;
        private float url_num_up;
        private float url_num;
        /**
         * A float here, while BoardDetailInfo.ResultBean holds nickname_id as a String, so
         * matching the two needs a conversion.
         */
        private float nickname_id;
        private float url_times_readnum;
        private String wx_nickname;
        private float wci;
        private float readnum_av_up;
        private float url_times_up;
        /**
         * rowno and rowno_up are floats, so a whole-number value comes back as, for example, 3.0
         * rather than 3.
         */
        private float rowno;
        /**
         * Kept as one String, and nothing here splits it into separate values.
         */
        private String types;
        private float readnum_max;
        /**
         * Numeric figures, counts included, are float, which holds whole numbers exactly only up
         * to 16,777,216, so for example 16,777,217 would be stored as 16,777,216.
         */
        private float readnum_all;
        private float url_times;
        private float readnum_av;
        private float url_times_readnum_up;
        private float likenum_all_up;
        private String wx_district;
        private float likenum_max;
        private float likenum_all;
        private float likenum_av;
        private float url_times_likenum;
        private String wx_city;

        public String getPosttime() {
            return posttime;
        }

        public void setPosttime(String posttime) {
            this.posttime = posttime;
        }

        public float getReadnum_all_up() {
            return readnum_all_up;
        }

        public void setReadnum_all_up(float readnum_all_up) {
            this.readnum_all_up = readnum_all_up;
        }

        public float getLikenum_av_up() {
            return likenum_av_up;
        }

        public void setLikenum_av_up(float likenum_av_up) {
            this.likenum_av_up = likenum_av_up;
        }

        public float getLikenum_readnum_rate() {
            return likenum_readnum_rate;
        }

        public void setLikenum_readnum_rate(float likenum_readnum_rate) {
            this.likenum_readnum_rate = likenum_readnum_rate;
        }

        public float getUrl_num_10w() {
            return url_num_10w;
        }

        public void setUrl_num_10w(float url_num_10w) {
            this.url_num_10w = url_num_10w;
        }

        public float getWci_up() {
            return wci_up;
        }

        public void setWci_up(float wci_up) {
            this.wci_up = wci_up;
        }

        public String getWx_province() {
            return wx_province;
        }

        public void setWx_province(String wx_province) {
            this.wx_province = wx_province;
        }

        public float getUrl_num_10w_up() {
            return url_num_10w_up;
        }

        public void setUrl_num_10w_up(float url_num_10w_up) {
            this.url_num_10w_up = url_num_10w_up;
        }

        public String getWx_name() {
            return wx_name;
        }

        public void setWx_name(String wx_name) {
            this.wx_name = wx_name;
        }

        public float getRowno_up() {
            return rowno_up;
        }

        public void setRowno_up(float rowno_up) {
            this.rowno_up = rowno_up;
        }

        public float getUrl_num_up() {
            return url_num_up;
        }

        public void setUrl_num_up(float url_num_up) {
            this.url_num_up = url_num_up;
        }

        public float getUrl_num() {
            return url_num;
        }

        public void setUrl_num(float url_num) {
            this.url_num = url_num;
        }

        public float getNickname_id() {
            return nickname_id;
        }

        public void setNickname_id(float nickname_id) {
            this.nickname_id = nickname_id;
        }

        public float getUrl_times_readnum() {
            return url_times_readnum;
        }

        public void setUrl_times_readnum(float url_times_readnum) {
            this.url_times_readnum = url_times_readnum;
        }

        public String getWx_nickname() {
            return wx_nickname;
        }

        public void setWx_nickname(String wx_nickname) {
            this.wx_nickname = wx_nickname;
        }

        public float getWci() {
            return wci;
        }

        public void setWci(float wci) {
            this.wci = wci;
        }

        public float getReadnum_av_up() {
            return readnum_av_up;
        }

        public void setReadnum_av_up(float readnum_av_up) {
            this.readnum_av_up = readnum_av_up;
        }

        public float getUrl_times_up() {
            return url_times_up;
        }

        public void setUrl_times_up(float url_times_up) {
            this.url_times_up = url_times_up;
        }

        public float getRowno() {
            return rowno;
        }

        public void setRowno(float rowno) {
            this.rowno = rowno;
        }

        public String getTypes() {
            return types;
        }

        public void setTypes(String types) {
            this.types = types;
        }

        public float getReadnum_max() {
            return readnum_max;
        }

        public void setReadnum_max(float readnum_max) {
            this.readnum_max = readnum_max;
        }

        public float getReadnum_all() {
            return readnum_all;
        }

        public void setReadnum_all(float readnum_all) {
            this.readnum_all = readnum_all;
        }

        public float getUrl_times() {
            return url_times;
        }

        public void setUrl_times(float url_times) {
            this.url_times = url_times;
        }

        public float getReadnum_av() {
            return readnum_av;
        }

        public void setReadnum_av(float readnum_av) {
            this.readnum_av = readnum_av;
        }

        public float getUrl_times_readnum_up() {
            return url_times_readnum_up;
        }

        public void setUrl_times_readnum_up(float url_times_readnum_up) {
            this.url_times_readnum_up = url_times_readnum_up;
        }

        public float getLikenum_all_up() {
            return likenum_all_up;
        }

        public void setLikenum_all_up(float likenum_all_up) {
            this.likenum_all_up = likenum_all_up;
        }

        public String getWx_district() {
            return wx_district;
        }

        public void setWx_district(String wx_district) {
            this.wx_district = wx_district;
        }

        public float getLikenum_max() {
            return likenum_max;
        }

        public void setLikenum_max(float likenum_max) {
            this.likenum_max = likenum_max;
        }

        public float getLikenum_all() {
            return likenum_all;
        }

        public void setLikenum_all(float likenum_all) {
            this.likenum_all = likenum_all;
        }

        public float getLikenum_av() {
            return likenum_av;
        }

        public void setLikenum_av(float likenum_av) {
            this.likenum_av = likenum_av;
        }

        public float getUrl_times_likenum() {
            return url_times_likenum;
        }

        public void setUrl_times_likenum(float url_times_likenum) {
            this.url_times_likenum = url_times_likenum;
        }

        public String getWx_city() {
            return wx_city;
        }

        public void setWx_city(String wx_city) {
            this.wx_city = wx_city;
        }
    }
}
