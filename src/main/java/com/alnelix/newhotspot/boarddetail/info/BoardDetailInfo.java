/*
 * Holds the data that BoardDetailListener.getDetailSuccess receives: the same count, time and
 * success envelope as the other board info types, wrapping one ResultBean of account details.
 * Accessors read and write fields directly with no checks, so unset primitives read 0 or false and
 * unset references read null. The nested result carries mostly String fields, a double wci and a
 * list of tag strings.
 */
package com.alnelix.newhotspot.boarddetail.info;

import java.util.List;

public class BoardDetailInfo {

    private int count;
    private String time;
    private boolean success;
    /**
     * One object, null until setResult is called.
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

    public static class ResultBean {

        private String wx_name;
        private String wx_logo;
        /**
         * Held as a String, unlike the float nickname_id in BoardCountInfo.ResultBean.
         */
        private String nickname_id;
        private String wx_vip;
        private String wx_note;
        private String wx_qrcode;
        private String wx_nickname;
        private String verify_name;
        /**
         * A double here, while BoardCountInfo and BoardScopeInfo keep wci as float, so passing a
         * value from here into those types can lose precision.
         */
        private double wci;
        private List<String> wx_account_tags;

        public String getWx_name() {
            return wx_name;
        }

        public void setWx_name(String wx_name) {
            this.wx_name = wx_name;
        }

        public String getWx_logo() {
            return wx_logo;
        }

        public void setWx_logo(String wx_logo) {
            this.wx_logo = wx_logo;
        }

        public String getNickname_id() {
            return nickname_id;
        }

        public void setNickname_id(String nickname_id) {
            this.nickname_id = nickname_id;
        }

        public String getWx_vip() {
            return wx_vip;
        }

        public void setWx_vip(String wx_vip) {
            this.wx_vip = wx_vip;
        }

        public String getWx_note() {
            return wx_note;
        }

        public void setWx_note(String wx_note) {
            this.wx_note = wx_note;
        }

        public String getWx_qrcode() {
            return wx_qrcode;
        }

        public void setWx_qrcode(String wx_qrcode) {
            this.wx_qrcode = wx_qrcode;
        }

        public String getWx_nickname() {
            return wx_nickname;
        }

        public void setWx_nickname(String wx_nickname) {
            this.wx_nickname = wx_nickname;
        }

        public String getVerify_name() {
            return verify_name;
        }

        public void setVerify_name(String verify_name) {
            this.verify_name = verify_name;
        }

        public double getWci() {
            return wci;
        }

        public void setWci(double wci) {
            this.wci = wci;
        }

        /**
         * Returns the stored list itself, not a copy, so changes a caller makes to it show in this
         * object, and it is null until set.
         */
        public List<String> getWx_account_tags() {
            return wx_account_tags;
        }

        /**
         * Keeps the caller's list reference, so later changes to that list are seen here.
         */
        public void setWx_account_tags(List<String> wx_account_tags) {
            this.wx_account_tags = wx_account_tags;
        }
    }
}
