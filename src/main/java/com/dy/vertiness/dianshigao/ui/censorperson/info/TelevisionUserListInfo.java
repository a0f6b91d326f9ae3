/*
 * Holds the parsed reviewer-list response: a success flag, a message, and one DataBean per user.
 * TelevisionCensorPersonApi reads status and msg to choose the success or fail callback, and
 * TelevisionCensorPersonActivity reads the entries.
 */
package com.dy.vertiness.dianshigao.ui.censorperson.info;

import java.util.List;

public class TelevisionUserListInfo {

    /**
     * Text passed to the fail callback when status is false and this is not empty.
     */
    private String msg;
    /**
     * Must be true, together with HTTP 200, for the API to report success.
     */
    private boolean status;
    /**
     * A null or empty list leaves the reviewer screen on its no-data view.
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
     * One user entry in the response. Of its fields, the reviewer screen reads only trUserName and
     * trUserId; the rest are carried as received.
     */
    public static class DataBean {

        /**
         * Becomes the display name of the MoldInfo shown in the picker.
         */
        private String trUserName;
        private String trGroupGuid;
        private String trValue;
        private String tenantId;
        private int trType;
        private String trColumnName;
        private int trIsUpdate;
        /**
         * Becomes the MoldInfo id and is matched against the caller's reviewer id to pre-check
         * that entry.
         */
        private String trUserId;
        private String trColumnId;
        private String trGuid;

        public String getTrUserName() {
            return trUserName;
        }

        public void setTrUserName(String trUserName) {
            this.trUserName = trUserName;
        }

        public String getTrGroupGuid() {
            return trGroupGuid;
        }

        public void setTrGroupGuid(String trGroupGuid) {
            this.trGroupGuid = trGroupGuid;
        }

        public String getTrValue() {
            return trValue;
        }

        public void setTrValue(String trValue) {
            this.trValue = trValue;
        }

        public String getTenantId() {
            return tenantId;
        }

        public void setTenantId(String tenantId) {
            this.tenantId = tenantId;
        }

        public int getTrType() {
            return trType;
        }

        public void setTrType(int trType) {
            this.trType = trType;
        }

        public String getTrColumnName() {
            return trColumnName;
        }

        public void setTrColumnName(String trColumnName) {
            this.trColumnName = trColumnName;
        }

        public int getTrIsUpdate() {
            return trIsUpdate;
        }

        public void setTrIsUpdate(int trIsUpdate) {
            this.trIsUpdate = trIsUpdate;
        }

        public String getTrUserId() {
            return trUserId;
        }

        public void setTrUserId(String trUserId) {
            this.trUserId = trUserId;
        }

        public String getTrColumnId() {
            return trColumnId;
        }

        public void setTrColumnId(String trColumnId) {
            this.trColumnId = trColumnId;
        }

        public String getTrGuid() {
            return trGuid;
        }

        public void setTrGuid(String trGuid) {
            this.trGuid = trGuid;
        }
    }
}
