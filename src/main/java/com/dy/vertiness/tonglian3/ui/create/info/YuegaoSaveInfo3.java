/*
 * Holds the result of a save as a plain mutable object. An outer wrapper carries a boolean status
 * flag, a message string and a nested DataBean record, each with a matching getter and setter.
 * Every setter stores its argument as given and every getter returns the stored field, with no
 * validation, conversion or copying. SaveYuegaoListener3 receives an instance of it through its
 * success callback.
 */
package com.dy.vertiness.tonglian3.ui.create.info;

public class YuegaoSaveInfo3 {

    /**
     * Stays null until setData is called, so callers that chain getData().getX() must check for
     * null first.
     */
    private DataBean data;
    /**
     * Null until set; nothing here fills in a default message.
     */
    private String msg;
    /**
     * Defaults to false, so an instance whose status was never set reads the same as one
     * explicitly set to false.
     */
    private boolean status;

    /**
     * Returns the stored bean itself rather than a copy, so changes made through the returned
     * object are visible through this wrapper too.
     */
    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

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

    /**
     * Being static, it can be built without an enclosing YuegaoSaveInfo3 and keeps no link back to
     * one; the wrapper only holds a reference to it.
     */
    public static class DataBean {

        private String camColumnId;
        private String camColumnName;
        /**
         * Create, publish, update and deadline times are kept as raw strings, and nothing here
         * parses or checks their format, so any ordering or comparison is up to the caller.
         */
        private String camCreateTime;
        private String camCreateUserId;
        private String camCreateUserName;
        private String camCreateUserPhone;
        /**
         * camDeleted, camId and camStatus are primitive ints that default to 0, so an unset value
         * cannot be told apart from an explicit 0. The String fields, by contrast, stay null when
         * unset.
         */
        private int camDeleted;
        private String camFinalDeadline;
        private String camGuid;
        private String camHeader;
        /**
         * This is an int here, while YuegaoSaveReq3 holds the same-named id as a Long, so copying
         * one into the other widens it, e.g. 42 becomes 42L.
         */
        private int camId;
        private String camPersons;
        private String camPublishTime;
        private int camStatus;
        /**
         * Five numbered spare strings with no logic attached; each is read and written
         * independently of the others.
         */
        private String camStrReserve1;
        private String camStrReserve2;
        private String camStrReserve3;
        private String camStrReserve4;
        private String camStrReserve5;
        private String camUpdateTime;
        private String camUserOrganizationId;
        private String camUserOrganizationName;

        public String getCamColumnId() {
            return camColumnId;
        }

        public void setCamColumnId(String camColumnId) {
            this.camColumnId = camColumnId;
        }

        public String getCamColumnName() {
            return camColumnName;
        }

        public void setCamColumnName(String camColumnName) {
            this.camColumnName = camColumnName;
        }

        public String getCamCreateTime() {
            return camCreateTime;
        }

        public void setCamCreateTime(String camCreateTime) {
            this.camCreateTime = camCreateTime;
        }

        public String getCamCreateUserId() {
            return camCreateUserId;
        }

        public void setCamCreateUserId(String camCreateUserId) {
            this.camCreateUserId = camCreateUserId;
        }

        public String getCamCreateUserName() {
            return camCreateUserName;
        }

        public void setCamCreateUserName(String camCreateUserName) {
            this.camCreateUserName = camCreateUserName;
        }

        public String getCamCreateUserPhone() {
            return camCreateUserPhone;
        }

        public void setCamCreateUserPhone(String camCreateUserPhone) {
            this.camCreateUserPhone = camCreateUserPhone;
        }

        public int getCamDeleted() {
            return camDeleted;
        }

        public void setCamDeleted(int camDeleted) {
            this.camDeleted = camDeleted;
        }

        public String getCamFinalDeadline() {
            return camFinalDeadline;
        }

        public void setCamFinalDeadline(String camFinalDeadline) {
            this.camFinalDeadline = camFinalDeadline;
        }

        public String getCamGuid() {
            return camGuid;
        }

        public void setCamGuid(String camGuid) {
            this.camGuid = camGuid;
        }

        public String getCamHeader() {
            return camHeader;
        }

        public void setCamHeader(String camHeader) {
            this.camHeader = camHeader;
        }

        public int getCamId() {
            return camId;
        }

        public void setCamId(int camId) {
            this.camId = camId;
        }

        public String getCamPersons() {
            return camPersons;
        }

        public void setCamPersons(String camPersons) {
            this.camPersons = camPersons;
        }

        public String getCamPublishTime() {
            return camPublishTime;
        }

        public void setCamPublishTime(String camPublishTime) {
            this.camPublishTime = camPublishTime;
        }

        public int getCamStatus() {
            return camStatus;
        }

        public void setCamStatus(int camStatus) {
            this.camStatus = camStatus;
        }

        public String getCamStrReserve1() {
            return camStrReserve1;
        }

        public void setCamStrReserve1(String camStrReserve1) {
            this.camStrReserve1 = camStrReserve1;
        }

        public String getCamStrReserve2() {
            return camStrReserve2;
        }

        public void setCamStrReserve2(String camStrReserve2) {
            this.camStrReserve2 = camStrReserve2;
        }

        public String getCamStrReserve3() {
            return camStrReserve3;
        }

        public void setCamStrReserve3(String camStrReserve3) {
            this.camStrReserve3 = camStrReserve3;
        }

        public String getCamStrReserve4() {
            return camStrReserve4;
        }

        public void setCamStrReserve4(String camStrReserve4) {
            this.camStrReserve4 = camStrReserve4;
        }

        public String getCamStrReserve5() {
            return camStrReserve5;
        }

        public void setCamStrReserve5(String camStrReserve5) {
            this.camStrReserve5 = camStrReserve5;
        }

        public String getCamUpdateTime() {
            return camUpdateTime;
        }

        public void setCamUpdateTime(String camUpdateTime) {
            this.camUpdateTime = camUpdateTime;
        }

        public String getCamUserOrganizationId() {
            return camUserOrganizationId;
        }

        public void setCamUserOrganizationId(String camUserOrganizationId) {
            this.camUserOrganizationId = camUserOrganizationId;
        }

        public String getCamUserOrganizationName() {
            return camUserOrganizationName;
        }

        public void setCamUserOrganizationName(String camUserOrganizationName) {
            this.camUserOrganizationName = camUserOrganizationName;
        }
    }
}
