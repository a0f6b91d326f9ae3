/*
 * Response bean for a list request: a message, a boolean status and a list of DataBean entries,
 * each a flat set of string fields plus an int id. Every member is a plain getter or setter with
 * no parsing or checks.
 */
package com.dy.vertiness.tonglian3.main.info;

import java.util.List;

/**
 * 回复审核列表
 */

public class ReplyCensorInfo3 {

    private String msg;
    /**
     * status is false until it is set.
     */
    private boolean status;
    /**
     * data may be null or empty, and nothing here substitutes an empty list, so callers check
     * before iterating.
     */
    private List<DataBean> data;

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public boolean isStatus() {
        return status;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * One entry of the list; crmGuid and crrText have the same names as the fields of
     * CreplyCensorReq3.
     */
    public static class DataBean {

        private String crmGuid;
        /**
         * The create and update times stay raw strings; this class does no date parsing.
         */
        private String crrCreateTime;
        private String crrGuid;
        /**
         * crrId is a primitive int, so an entry whose id is never set reads as 0 rather than null.
         */
        private int crrId;
        /**
         * Five spare string fields with no logic attached; each returns whatever was set.
         */
        private String crrStrReserve1;
        private String crrStrReserve2;
        private String crrStrReserve3;
        private String crrStrReserve4;
        private String crrStrReserve5;
        private String crrText;
        private String crrUpdateTime;
        /**
         * crrUserId and crrUserName are separate strings, and nothing keeps them consistent with
         * each other.
         */
        private String crrUserId;
        private String crrUserName;

        public String getCrmGuid() {
            return crmGuid;
        }

        public void setCrmGuid(String crmGuid) {
            this.crmGuid = crmGuid;
        }

        public String getCrrCreateTime() {
            return crrCreateTime;
        }

        public void setCrrCreateTime(String crrCreateTime) {
            this.crrCreateTime = crrCreateTime;
        }

        public String getCrrGuid() {
            return crrGuid;
        }

        public void setCrrGuid(String crrGuid) {
            this.crrGuid = crrGuid;
        }

        public int getCrrId() {
            return crrId;
        }

        public void setCrrId(int crrId) {
            this.crrId = crrId;
        }

        public String getCrrStrReserve1() {
            return crrStrReserve1;
        }

        public void setCrrStrReserve1(String crrStrReserve1) {
            this.crrStrReserve1 = crrStrReserve1;
        }

        public String getCrrStrReserve2() {
            return crrStrReserve2;
        }

        public void setCrrStrReserve2(String crrStrReserve2) {
            this.crrStrReserve2 = crrStrReserve2;
        }

        public String getCrrStrReserve3() {
            return crrStrReserve3;
        }

        public void setCrrStrReserve3(String crrStrReserve3) {
            this.crrStrReserve3 = crrStrReserve3;
        }

        public String getCrrStrReserve4() {
            return crrStrReserve4;
        }

        public void setCrrStrReserve4(String crrStrReserve4) {
            this.crrStrReserve4 = crrStrReserve4;
        }

        public String getCrrStrReserve5() {
            return crrStrReserve5;
        }

        public void setCrrStrReserve5(String crrStrReserve5) {
            this.crrStrReserve5 = crrStrReserve5;
        }

        public String getCrrText() {
            return crrText;
        }

        public void setCrrText(String crrText) {
            this.crrText = crrText;
        }

        public String getCrrUpdateTime() {
            return crrUpdateTime;
        }

        public void setCrrUpdateTime(String crrUpdateTime) {
            this.crrUpdateTime = crrUpdateTime;
        }

        public String getCrrUserId() {
            return crrUserId;
        }

        public void setCrrUserId(String crrUserId) {
            this.crrUserId = crrUserId;
        }

        public String getCrrUserName() {
            return crrUserName;
        }

        public void setCrrUserName(String crrUserName) {
            this.crrUserName = crrUserName;
        }
    }
}
