/*
 * Carries a message string, a boolean status and a list of DataBean entries, each holding column
 * and tenant fields plus the creTarget fields and creServiceName. All members are plain fields
 * behind getters and setters with no checks, so the list is null until setData runs and afterwards
 * is exactly the object passed in.
 */
package com.dy.vertiness.moremanuscript.ui.modify.info;

import java.util.List;

public class MoreManuscriptTargetSystemInfo {

    private String msg;
    private boolean status;
    /**
     * data is a List, unlike the single DataBean in MoreManuscriptSaveInfo; setData keeps the
     * caller's list reference, so adding to or removing from that list later changes what getData
     * returns.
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

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {

        private String columnId;
        private String creServiceName;
        private String creTargetName;
        private String creTargetGuid;
        private String creTargetHint;
        private String tenantId;
        /**
         * creTargetType and tenantType are ints that read 0 when never set; no range or allowed
         * values are enforced here.
         */
        private int creTargetType;
        /**
         * columnId and columnName are set independently and nothing ties a name to its id;
         * tenantId here is a String, like tenantId in MoreManuscriptSaveInfo.DataBean.
         */
        private String columnName;
        private int tenantType;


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
