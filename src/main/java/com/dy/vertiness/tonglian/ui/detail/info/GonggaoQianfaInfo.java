/*
 * Holds a boolean status, a message and a list of DataBean entries. Each entry carries an id, a
 * name, a description, creation and update times, an address, a tenant id, two integer codes, four
 * spare strings, an untyped node list and a boolean flag. Every member is a plain mutable field
 * behind a getter and setter pair, with no validation, copying or derived values. Callers fill an
 * instance through the setters and then read the same values back. The boolean flag is set and
 * read like any other field.
 */
package com.dy.vertiness.tonglian.ui.detail.info;

import java.util.List;

public class GonggaoQianfaInfo {

    private String msg;
    private boolean status;
    /**
     * Null until setData is called; the setter keeps the caller's list reference and getData
     * returns that same reference, so a change made through either side is seen by the other.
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

    public static class DataBean {

        private String issueId;
        /**
         * Typed as Object, so any kind of value can be stored and callers must check or cast it
         * before use; issueCreatuserId below is typed the same way.
         */
        private Object issueCreatuserName;
        private String issueName;
        private String issueDescribe;
        /**
         * Stored as text, like issueUpdateTime; no format is enforced here.
         */
        private String issueCreatTime;
        private Object issueCreatuserId;
        private String spareStrReserve2;
        private String spareStrReserve3;
        private String spareStrReserve4;
        /**
         * issueType and issueDelete are primitives, so they read as 0 when never set and cannot
         * hold null.
         */
        private int issueType;
        private String spareStrReserve1;
        private int issueDelete;
        private String tenantId;
        private String issueUpdateTime;
        private String issueAddress;
        /**
         * The wildcard type lets setNodeList accept a list of any element type, but elements read
         * back through getNodeList are usable only as Object.
         */
        private List<?> nodeList;

        /**
         * Starts false for each new entry. Its accessors are isChecked and setChecked, so under
         * JavaBeans naming the property is called checked even though the field is named
         * isChecked.
         */
        private boolean isChecked;

        public String getIssueId() {
            return issueId;
        }

        public void setIssueId(String issueId) {
            this.issueId = issueId;
        }

        public Object getIssueCreatuserName() {
            return issueCreatuserName;
        }

        public void setIssueCreatuserName(Object issueCreatuserName) {
            this.issueCreatuserName = issueCreatuserName;
        }

        public String getIssueName() {
            return issueName;
        }

        public void setIssueName(String issueName) {
            this.issueName = issueName;
        }

        public String getIssueDescribe() {
            return issueDescribe;
        }

        public void setIssueDescribe(String issueDescribe) {
            this.issueDescribe = issueDescribe;
        }

        public String getIssueCreatTime() {
            return issueCreatTime;
        }

        public void setIssueCreatTime(String issueCreatTime) {
            this.issueCreatTime = issueCreatTime;
        }

        public Object getIssueCreatuserId() {
            return issueCreatuserId;
        }

        public void setIssueCreatuserId(Object issueCreatuserId) {
            this.issueCreatuserId = issueCreatuserId;
        }

        public String getSpareStrReserve2() {
            return spareStrReserve2;
        }

        public void setSpareStrReserve2(String spareStrReserve2) {
            this.spareStrReserve2 = spareStrReserve2;
        }

        public String getSpareStrReserve3() {
            return spareStrReserve3;
        }

        public void setSpareStrReserve3(String spareStrReserve3) {
            this.spareStrReserve3 = spareStrReserve3;
        }

        public String getSpareStrReserve4() {
            return spareStrReserve4;
        }

        public void setSpareStrReserve4(String spareStrReserve4) {
            this.spareStrReserve4 = spareStrReserve4;
        }

        public int getIssueType() {
            return issueType;
        }

        public void setIssueType(int issueType) {
            this.issueType = issueType;
        }

        public String getSpareStrReserve1() {
            return spareStrReserve1;
        }

        public void setSpareStrReserve1(String spareStrReserve1) {
            this.spareStrReserve1 = spareStrReserve1;
        }

        public int getIssueDelete() {
            return issueDelete;
        }

        public void setIssueDelete(int issueDelete) {
            this.issueDelete = issueDelete;
        }

        public String getTenantId() {
            return tenantId;
        }

        public void setTenantId(String tenantId) {
            this.tenantId = tenantId;
        }

        public String getIssueUpdateTime() {
            return issueUpdateTime;
        }

        public void setIssueUpdateTime(String issueUpdateTime) {
            this.issueUpdateTime = issueUpdateTime;
        }

        public String getIssueAddress() {
            return issueAddress;
        }

        public void setIssueAddress(String issueAddress) {
            this.issueAddress = issueAddress;
        }

        public List<?> getNodeList() {
            return nodeList;
        }

        public void setNodeList(List<?> nodeList) {
            this.nodeList = nodeList;
        }

        public boolean isChecked() {
            return isChecked;
        }

        /**
         * The parameter name differs from the field, which is why the assignment needs no this
         * qualifier.
         */
        public void setChecked(boolean checked) {
            isChecked = checked;
        }
    }
}
