/*
 * Holds a list result: a message, a boolean flag and a list of DataBean entries, each grouping
 * target, service, column and tenant values. Every accessor reads or writes one field with no
 * checks, so a fresh instance has a null message, a false flag and a null list until the setters
 * run. setData keeps the caller's list object itself, so entries added or removed through either
 * reference are seen by both.
 */
package com.dy.vertiness.tonggao.ui.modify.info;

import java.util.List;

public class TonggaoTargetSystemInfo {

    private String msg;
    private boolean status;
    /**
     * A null list and an empty list are different states here. Code that loops over getData() has
     * to check for null first.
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
     * Returns the stored list itself, not a copy. Adding or removing entries through the result
     * changes this object's data.
     */
    public List<DataBean> getData() {
        return data;
    }

    /**
     * Keeps the given reference. Passing null replaces any earlier list with null.
     */
    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * A separate class from TonggaoSaveInfo.DataBean despite sharing its simple name. The two
     * cannot be assigned to each other, and code outside this file must qualify the name.
     */
    public static class DataBean {

        private String creTargetName;
        private String creServiceName;
        private String columnId;
        private String columnName;
        private String creTargetHint;
        /**
         * This and creTargetType are ints, so they read 0 when never set, and a real 0 looks the
         * same as a missing value.
         */
        private int tenantType;
        /**
         * A String, like the tenantId in TonggaoSaveInfo.DataBean, so matching entries between the
         * two means comparing with equals.
         */
        private String tenantId;
        private int creTargetType;
        private String creTargetGuid;

        public String getTenantId() {
            return tenantId;
        }

        public void setTenantId(String tenantId) {
            this.tenantId = tenantId;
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

        public int getTenantType() {
            return tenantType;
        }

        public void setTenantType(int tenantType) {
            this.tenantType = tenantType;
        }

        public String getColumnId() {
            return columnId;
        }

        public void setColumnId(String columnId) {
            this.columnId = columnId;
        }

        public String getCreServiceName() {
            return creServiceName;
        }

        public void setCreServiceName(String creServiceName) {
            this.creServiceName = creServiceName;
        }

        public String getCreTargetName() {
            return creTargetName;
        }

        public void setCreTargetName(String creTargetName) {
            this.creTargetName = creTargetName;
        }

        public String getCreTargetGuid() {
            return creTargetGuid;
        }

        public void setCreTargetGuid(String creTargetGuid) {
            this.creTargetGuid = creTargetGuid;
        }

        public String getCreTargetHint() {
            return creTargetHint;
        }

        public void setCreTargetHint(String creTargetHint) {
            this.creTargetHint = creTargetHint;
        }
    }
}
