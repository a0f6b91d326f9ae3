/*
 * Response model for the reviewer-user request: a status flag, a message and a list of user
 * entries. BroadcastsCensorPersonApi reads status and msg to choose between success and failure.
 * The censor-person activity reads only trUserId and trUserName from each entry.
 */
package com.dy.vertiness.broadcasts.ui.censorperson.info;

import java.util.List;

public class BroadcastsUserListInfo {

    /**
     * status : true
     * msg : 查询成功
     */
    private String msg;
    /**
     * false sends the reply to the failure callback even when the HTTP code is 200.
     */
    private boolean status;
    /**
     * Can be null; the activity treats null and an empty list the same way, as no reviewers.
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
     * One user entry. trUserId becomes the MoldInfo id and is matched against the current choice;
     * trUserName becomes the displayed name.
     */
    public static class DataBean {
        /**
         * trColumnId : 11
         * trIsUpdate : 0
         */
        private String trGuid;
        /**
         * Compared with TextUtils.equals, so a null id here matches a null id on the current
         * choice.
         */
        private String trUserId;
        private String trUserName;
        private String trColumnId;
        private String trValue;
        /**
         * Primitive fields start at 0 until they are set, so an unset trIsUpdate or trType reads
         * as 0.
         */
        private int trIsUpdate;
        private String trGroupGuid;
        private String tenantId;
        private int trType;
        private String trColumnName;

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
