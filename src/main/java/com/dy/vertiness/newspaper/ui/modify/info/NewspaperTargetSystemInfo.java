/*
 * Holds a result of a message, a boolean status and a list of DataBean entries, with getter and
 * setter pairs and no logic. Unlike NewspaperNewTargetInfo, data here is a List directly rather
 * than a paged block, so there are no page counts to read. The list is stored and returned by
 * reference and is null until set.
 */
package com.dy.vertiness.newspaper.ui.modify.info;

import java.util.List;

public class NewspaperTargetSystemInfo {

    private String msg;
    private boolean status;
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

    public List<DataBean> getData() {
        return data;
    }

    /**
     * Keeps the caller's list itself; adding to that list afterwards changes what getData returns.
     */
    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * Each entry is a flat set of Strings and two ints that read 0 when unset; nothing here checks
     * that columnId and columnName, or creTargetGuid and creTargetName, belong together.
     */
    public static class DataBean {

        private String creTargetGuid;
        private String creServiceName;
        private int creTargetType;
        private String columnName;
        private String creTargetHint;
        private String columnId;
        /**
         * tenantId is a String kept beside tenantType, an int; the two are set separately.
         */
        private String tenantId;
        private String creTargetName;
        private int tenantType;

        public String getTenantId() {
            return tenantId;
        }

        public void setTenantId(String tenantId) {
            this.tenantId = tenantId;
        }

        public String getCreTargetGuid() {
            return creTargetGuid;
        }

        public void setCreTargetGuid(String creTargetGuid) {
            this.creTargetGuid = creTargetGuid;
        }

        public String getCreServiceName() {
            return creServiceName;
        }

        public void setCreServiceName(String creServiceName) {
            this.creServiceName = creServiceName;
        }

        public int getCreTargetType() {
            return creTargetType;
        }

        public void setCreTargetType(int creTargetType) {
            this.creTargetType = creTargetType;
        }

        public String getColumnName() {
            return columnName;
        }

        public void setColumnName(String columnName) {
            this.columnName = columnName;
        }

        public String getCreTargetHint() {
            return creTargetHint;
        }

        public void setCreTargetHint(String creTargetHint) {
            this.creTargetHint = creTargetHint;
        }

        public String getColumnId() {
            return columnId;
        }

        public void setColumnId(String columnId) {
            this.columnId = columnId;
        }


        public String getCreTargetName() {
            return creTargetName;
        }

        public void setCreTargetName(String creTargetName) {
            this.creTargetName = creTargetName;
        }

        public int getTenantType() {
            return tenantType;
        }

        public void setTenantType(int tenantType) {
            this.tenantType = tenantType;
        }
    }
}
