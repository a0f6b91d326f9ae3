/*
 * Holds a result made of a boolean flag, a message string and a list of DataBean records
 * describing file-base entries, each a flat set of private fields with paired getters and setters.
 * No method validates, converts or derives anything, so values leave exactly as they were stored.
 * Unset fields read false, null or zero by Java defaults.
 */
package com.dy.vertiness.fastselect.info;

import java.util.List;

public class PerPubInfo {

    private boolean status;
    private String msg;
    /**
     * Null until setData is called; a caller that reads getData before then gets null, not an
     * empty list.
     */
    private List<DataBean> data;

    public boolean isStatus() {
        return status;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    /**
     * Hands back the same list object that was stored, so changes made through it are visible to
     * every holder of that reference.
     */
    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * Static nested record with no equals or hashCode override, so identity decides equality in
     * collections.
     */
    public static class DataBean {

        private String createMemberId;
        private String createMemberName;
        /**
         * Datetimes stay strings; ordering them compares characters, not points in time.
         */
        private String createdDatetime;
        /**
         * Unchecked int code that reads zero until set, so zero also stands for "never set".
         */
        private int deleted;
        private String filebaseGuid;
        private String filebaseIcon;
        private String filebaseName;
        /**
         * Type code stored as a raw int with no allowed range enforced.
         */
        private int filebaseType;
        private String hint;
        private String lastMemberId;
        private String lastMemberName;
        private String tenantId;
        private String updateDatetime;

        public String getTenantId() {
            return tenantId;
        }

        public void setTenantId(String tenantId) {
            this.tenantId = tenantId;
        }

        public String getUpdateDatetime() {
            return updateDatetime;
        }

        public void setUpdateDatetime(String updateDatetime) {
            this.updateDatetime = updateDatetime;
        }

        public String getLastMemberName() {
            return lastMemberName;
        }

        public void setLastMemberName(String lastMemberName) {
            this.lastMemberName = lastMemberName;
        }

        public String getFilebaseIcon() {
            return filebaseIcon;
        }

        public void setFilebaseIcon(String filebaseIcon) {
            this.filebaseIcon = filebaseIcon;
        }

        public String getFilebaseGuid() {
            return filebaseGuid;
        }

        public void setFilebaseGuid(String filebaseGuid) {
            this.filebaseGuid = filebaseGuid;
        }

        public int getFilebaseType() {
            return filebaseType;
        }

        public void setFilebaseType(int filebaseType) {
            this.filebaseType = filebaseType;
        }

        public String getHint() {
            return hint;
        }

        public void setHint(String hint) {
            this.hint = hint;
        }

        public String getCreateMemberId() {
            return createMemberId;
        }

        public void setCreateMemberId(String createMemberId) {
            this.createMemberId = createMemberId;
        }

        public String getCreatedDatetime() {
            return createdDatetime;
        }

        public void setCreatedDatetime(String createdDatetime) {
            this.createdDatetime = createdDatetime;
        }

        public String getLastMemberId() {
            return lastMemberId;
        }

        public void setLastMemberId(String lastMemberId) {
            this.lastMemberId = lastMemberId;
        }

        public int getDeleted() {
            return deleted;
        }

        public void setDeleted(int deleted) {
            this.deleted = deleted;
        }

        public String getFilebaseName() {
            return filebaseName;
        }

        public void setFilebaseName(String filebaseName) {
            this.filebaseName = filebaseName;
        }

        public String getCreateMemberName() {
            return createMemberName;
        }

        public void setCreateMemberName(String createMemberName) {
            this.createMemberName = createMemberName;
        }
    }
}
