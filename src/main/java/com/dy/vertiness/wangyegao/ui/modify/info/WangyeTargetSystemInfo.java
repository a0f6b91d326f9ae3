/*
 * Models a response that lists target systems. A status flag and a message sit beside a data
 * object that holds two separate lists, one of CmsTargetListBean entries and one of
 * CreTargetListBean entries. WangyeTargetSystemListener.targetSystemSuccess takes an instance of
 * this type, so code reading a result calls getData() and then walks either list. All levels are
 * plain mutable beans with no validation, so data, either list and any String field can be null if
 * never set.
 */
package com.dy.vertiness.wangyegao.ui.modify.info;

import java.util.List;

public class WangyeTargetSystemInfo {

    /**
     * Free text beside status; nothing here ties its content to whether status is true or false.
     */
    private String msg;
    private DataBean data;
    /**
     * A primitive boolean, so an object never given a status reads as false. The getter is named
     * isStatus, which the JavaBeans convention maps to the property name status.
     */
    private boolean status;

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    /**
     * Returns null when no data was set, so check it before reading either list.
     */
    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public boolean isStatus() {
        return status;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }

    /**
     * A static nested class, so it can be created without an outer WangyeTargetSystemInfo
     * instance, and a mapper can build it on its own.
     */
    public static class DataBean {
        /**
         * The two lists hold different element types with no common supertype, so code that
         * handles targets of both kinds needs a branch for each.
         */
        private List<CmsTargetListBean> cmsTargetList;
        private List<CreTargetListBean> creTargetList;

        /**
         * Returns the stored list itself, not a copy, so any change a caller makes to it shows up
         * in this object.
         */
        public List<CmsTargetListBean> getCmsTargetList() {
            return cmsTargetList;
        }

        public void setCmsTargetList(List<CmsTargetListBean> cmsTargetList) {
            this.cmsTargetList = cmsTargetList;
        }

        public List<CreTargetListBean> getCreTargetList() {
            return creTargetList;
        }

        public void setCreTargetList(List<CreTargetListBean> creTargetList) {
            this.creTargetList = creTargetList;
        }

        /**
         * One entry of cmsTargetList. Besides the column, tenant, hint, type, guid and name fields
         * it shares in form with CreTargetListBean, it carries key, URL, token and appid strings
         * that the other type lacks.
         */
        public static class CmsTargetListBean {

            private String cmsTargetKey;
            private String cmsTargetUrl;
            private String columnId;
            private String cmsTargetToken;
            private String tenantId;
            private String cmsTargetHint;
            /**
             * An int, so an unset type reads as 0; the code here gives no meaning to particular
             * values.
             */
            private int cmsTargetType;
            private String cmsTargetGuid;
            private String cmsTargetName;
            private String cmsTargetAppid;
            private String columnName;

            public String getCmsTargetKey() {
                return cmsTargetKey;
            }

            public void setCmsTargetKey(String cmsTargetKey) {
                this.cmsTargetKey = cmsTargetKey;
            }

            public String getCmsTargetUrl() {
                return cmsTargetUrl;
            }

            public void setCmsTargetUrl(String cmsTargetUrl) {
                this.cmsTargetUrl = cmsTargetUrl;
            }

            public String getColumnId() {
                return columnId;
            }

            public void setColumnId(String columnId) {
                this.columnId = columnId;
            }

            public String getCmsTargetToken() {
                return cmsTargetToken;
            }

            public void setCmsTargetToken(String cmsTargetToken) {
                this.cmsTargetToken = cmsTargetToken;
            }

            public String getTenantId() {
                return tenantId;
            }

            public void setTenantId(String tenantId) {
                this.tenantId = tenantId;
            }

            public String getCmsTargetHint() {
                return cmsTargetHint;
            }

            public void setCmsTargetHint(String cmsTargetHint) {
                this.cmsTargetHint = cmsTargetHint;
            }

            public int getCmsTargetType() {
                return cmsTargetType;
            }

            public void setCmsTargetType(int cmsTargetType) {
                this.cmsTargetType = cmsTargetType;
            }

            public String getCmsTargetGuid() {
                return cmsTargetGuid;
            }

            public void setCmsTargetGuid(String cmsTargetGuid) {
                this.cmsTargetGuid = cmsTargetGuid;
            }

            public String getCmsTargetName() {
                return cmsTargetName;
            }

            public void setCmsTargetName(String cmsTargetName) {
                this.cmsTargetName = cmsTargetName;
            }

            public String getCmsTargetAppid() {
                return cmsTargetAppid;
            }

            public void setCmsTargetAppid(String cmsTargetAppid) {
                this.cmsTargetAppid = cmsTargetAppid;
            }

            public String getColumnName() {
                return columnName;
            }

            public void setColumnName(String columnName) {
                this.columnName = columnName;
            }
        }

        /**
         * One entry of creTargetList. In place of the URL, key, token and appid strings of
         * CmsTargetListBean, it has creServiceName and an int tenantType.
         */
        public static class CreTargetListBean {

            private String columnName;
            private String creServiceName;
            private String columnId;
            private String tenantId;
            private String creTargetHint;
            private int creTargetType;
            private String creTargetGuid;
            /**
             * Like creTargetType, an int whose unset value is 0.
             */
            private int tenantType;
            private String creTargetName;

            /**
             * The accessors here come in a different order from the fields, but each pair still
             * maps to the field of the same name.
             */
            public String getCreServiceName() {
                return creServiceName;
            }

            public void setCreServiceName(String creServiceName) {
                this.creServiceName = creServiceName;
            }

            public int getTenantType() {
                return tenantType;
            }

            public void setTenantType(int tenantType) {
                this.tenantType = tenantType;
            }

            public String getCreTargetHint() {
                return creTargetHint;
            }

            public void setCreTargetHint(String creTargetHint) {
                this.creTargetHint = creTargetHint;
            }

            public String getCreTargetName() {
                return creTargetName;
            }

            public void setCreTargetName(String creTargetName) {
                this.creTargetName = creTargetName;
            }

            public int getCreTargetType() {
                return creTargetType;
            }

            public void setCreTargetType(int creTargetType) {
                this.creTargetType = creTargetType;
            }

            public String getColumnId() {
                return columnId;
            }

            public void setColumnId(String columnId) {
                this.columnId = columnId;
            }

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

            public String getColumnName() {
                return columnName;
            }

            public void setColumnName(String columnName) {
                this.columnName = columnName;
            }
        }
    }
}
