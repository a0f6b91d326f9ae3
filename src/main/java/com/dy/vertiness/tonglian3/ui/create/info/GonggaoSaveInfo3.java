/*
 * Holds the result of a save call as plain beans: an envelope with a message, a boolean status and
 * one nested DataBean record. Each field is reached only through its own getter and setter. No
 * method validates, converts or copies anything, so callers see exactly what was last assigned.
 * Unset fields keep Java defaults: null strings, zero ints and a false status.
 */
package com.dy.vertiness.tonglian3.ui.create.info;

public class GonggaoSaveInfo3 {

    /**
     * A single nested record rather than a list. It stays null until setData is called, so check
     * it before reaching into DataBean.
     */
    private DataBean data;
    private String msg;
    /**
     * Primitive, so it reads false both when set to false and when never set; this class cannot
     * tell those two cases apart.
     */
    private boolean status;

    public DataBean getData() {
        return data;
    }

    /**
     * Stores the reference passed in, so later changes made to that DataBean through its setters
     * also show up through getData.
     */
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
     * A flat record of the saved item. String fields hold ids, names, times, a phone number and
     * five reserve slots, and int fields hold states, flags and the id. The times stay as strings,
     * and nothing here parses them or checks their format.
     */
    public static class DataBean {

        /**
         * The five int fields (this one, cpmDeleted, cpmId, cpmIssueStatus and cpmStatus) read 0
         * when never set, so a 0 here cannot be told apart from a missing value.
         */
        private int cpmCensorState;
        private String cpmColumnId;
        private String cpmColumnName;
        private String cpmCreateTime;
        private String cpmCreateUserId;
        private String cpmCreateUserName;
        private String cpmCreateUserPhone;
        private int cpmDeleted;
        /**
         * Kept as an unparsed string like the other time fields, so a caller that compares
         * deadlines has to parse them first.
         */
        private String cpmFinalDeadline;
        private String cpmGuid;
        private String cpmHeader;
        /**
         * This is an int, while GonggaoSaveReq3 holds cpmId as a Long. Copying from here into the
         * request widens without loss. Going the other way needs a narrowing cast, which drops the
         * high bits of any value outside the int range, for example 4294967297L becomes 1.
         */
        private int cpmId;
        private int cpmIssueStatus;
        private String cpmPublishTime;
        private int cpmStatus;
        /**
         * Five reserve string slots. This class gives them no meaning and carries them through
         * unchanged.
         */
        private String cpmStrReserve1;
        private String cpmStrReserve2;
        private String cpmStrReserve3;
        private String cpmStrReserve4;
        private String cpmStrReserve5;
        private String cpmUpdateTime;
        private String cpmUserOrganizationId;
        private String cpmUserOrganizationName;
        private String tenantId;

        public int getCpmCensorState() {
            return cpmCensorState;
        }

        public void setCpmCensorState(int cpmCensorState) {
            this.cpmCensorState = cpmCensorState;
        }

        public String getCpmColumnId() {
            return cpmColumnId;
        }

        public void setCpmColumnId(String cpmColumnId) {
            this.cpmColumnId = cpmColumnId;
        }

        public String getCpmColumnName() {
            return cpmColumnName;
        }

        public void setCpmColumnName(String cpmColumnName) {
            this.cpmColumnName = cpmColumnName;
        }

        public String getCpmCreateTime() {
            return cpmCreateTime;
        }

        public void setCpmCreateTime(String cpmCreateTime) {
            this.cpmCreateTime = cpmCreateTime;
        }

        public String getCpmCreateUserId() {
            return cpmCreateUserId;
        }

        public void setCpmCreateUserId(String cpmCreateUserId) {
            this.cpmCreateUserId = cpmCreateUserId;
        }

        public String getCpmCreateUserName() {
            return cpmCreateUserName;
        }

        public void setCpmCreateUserName(String cpmCreateUserName) {
            this.cpmCreateUserName = cpmCreateUserName;
        }

        public String getCpmCreateUserPhone() {
            return cpmCreateUserPhone;
        }

        public void setCpmCreateUserPhone(String cpmCreateUserPhone) {
            this.cpmCreateUserPhone = cpmCreateUserPhone;
        }

        public int getCpmDeleted() {
            return cpmDeleted;
        }

        public void setCpmDeleted(int cpmDeleted) {
            this.cpmDeleted = cpmDeleted;
        }

        public String getCpmFinalDeadline() {
            return cpmFinalDeadline;
        }

        public void setCpmFinalDeadline(String cpmFinalDeadline) {
            this.cpmFinalDeadline = cpmFinalDeadline;
        }

        public String getCpmGuid() {
            return cpmGuid;
        }

        public void setCpmGuid(String cpmGuid) {
            this.cpmGuid = cpmGuid;
        }

        public String getCpmHeader() {
            return cpmHeader;
        }

        public void setCpmHeader(String cpmHeader) {
            this.cpmHeader = cpmHeader;
        }

        public int getCpmId() {
            return cpmId;
        }

        public void setCpmId(int cpmId) {
            this.cpmId = cpmId;
        }

        public int getCpmIssueStatus() {
            return cpmIssueStatus;
        }

        public void setCpmIssueStatus(int cpmIssueStatus) {
            this.cpmIssueStatus = cpmIssueStatus;
        }

        public String getCpmPublishTime() {
            return cpmPublishTime;
        }

        public void setCpmPublishTime(String cpmPublishTime) {
            this.cpmPublishTime = cpmPublishTime;
        }

        public int getCpmStatus() {
            return cpmStatus;
        }

        public void setCpmStatus(int cpmStatus) {
            this.cpmStatus = cpmStatus;
        }

        public String getCpmStrReserve1() {
            return cpmStrReserve1;
        }

        public void setCpmStrReserve1(String cpmStrReserve1) {
            this.cpmStrReserve1 = cpmStrReserve1;
        }

        public String getCpmStrReserve2() {
            return cpmStrReserve2;
        }

        public void setCpmStrReserve2(String cpmStrReserve2) {
            this.cpmStrReserve2 = cpmStrReserve2;
        }

        public String getCpmStrReserve3() {
            return cpmStrReserve3;
        }

        public void setCpmStrReserve3(String cpmStrReserve3) {
            this.cpmStrReserve3 = cpmStrReserve3;
        }

        public String getCpmStrReserve4() {
            return cpmStrReserve4;
        }

        public void setCpmStrReserve4(String cpmStrReserve4) {
            this.cpmStrReserve4 = cpmStrReserve4;
        }

        public String getCpmStrReserve5() {
            return cpmStrReserve5;
        }

        public void setCpmStrReserve5(String cpmStrReserve5) {
            this.cpmStrReserve5 = cpmStrReserve5;
        }

        public String getCpmUpdateTime() {
            return cpmUpdateTime;
        }

        public void setCpmUpdateTime(String cpmUpdateTime) {
            this.cpmUpdateTime = cpmUpdateTime;
        }

        public String getCpmUserOrganizationId() {
            return cpmUserOrganizationId;
        }

        public void setCpmUserOrganizationId(String cpmUserOrganizationId) {
            this.cpmUserOrganizationId = cpmUserOrganizationId;
        }

        public String getCpmUserOrganizationName() {
            return cpmUserOrganizationName;
        }

        public void setCpmUserOrganizationName(String cpmUserOrganizationName) {
            this.cpmUserOrganizationName = cpmUserOrganizationName;
        }

        public String getTenantId() {
            return tenantId;
        }

        /**
         * Like every setter in this class, it assigns directly with no null check, so passing null
         * clears the stored value.
         */
        public void setTenantId(String tenantId) {
            this.tenantId = tenantId;
        }
    }
}
