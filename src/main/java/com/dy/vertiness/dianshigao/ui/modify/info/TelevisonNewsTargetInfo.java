/*
 * Models a response that lists target entries for TV manuscripts: a message, a boolean status and
 * a data payload. The payload holds two separate lists, one of TV target entries and one of Cre
 * target entries, and each entry type carries its own id, name, hint and column and tenant fields.
 * All classes are plain beans with no logic, so data, either list or any field can be null when
 * the source leaves it out, and callers should check status and null before reading data.
 */
package com.dy.vertiness.dianshigao.ui.modify.info;

import java.util.List;

/**
 * 电视稿获取渠道列表
 */

public class TelevisonNewsTargetInfo {

    /**
     * Free-form message text returned next to the status flag; nothing here ties its content to
     * the status value.
     */
    private String msg;
    /**
     * Null until set, so callers must check it before reaching into the lists.
     */
    private DataBean data;
    /**
     * A primitive boolean, so a response that never sets it reads as false.
     */
    private boolean status;

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * The is prefix for this getter follows bean naming for boolean properties.
     */
    public boolean isStatus() {
        return status;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }

    /**
     * Static nested class, so it can be created on its own without an outer response instance.
     */
    public static class DataBean {
        /**
         * TV target entries; the list is stored by reference and stays null if never set.
         */
        private List<TvTargetListBean> tvTargetList;
        /**
         * Cre target entries, kept in a list separate from the TV entries, with different field
         * types per entry.
         */
        private List<CreTargetListBean> creTargetList;

        /**
         * Returns the stored list itself, so changes a caller makes to it show up in this bean.
         */
        public List<CreTargetListBean> getCreTargetList() {
            return creTargetList;
        }

        public void setCreTargetList(List<CreTargetListBean> creTargetList) {
            this.creTargetList = creTargetList;
        }

        public List<TvTargetListBean> getTvTargetList() {
            return tvTargetList;
        }

        public void setTvTargetList(List<TvTargetListBean> tvTargetList) {
            this.tvTargetList = tvTargetList;
        }

        /**
         * One TV target entry with only String fields, so every field is null until set.
         */
        public static class TvTargetListBean {

            private String tvTargetCode;
            private String tvTargetHint;
            private String tvTargetGuid;
            /**
             * The system value is kept as text; nothing here limits it to a fixed set.
             */
            private String tvTargetSystem;
            private String columnId;
            private String tvTargetUrl;
            /**
             * Entries carry their own tenant and column fields, so entries in one list may belong
             * to different columns or tenants.
             */
            private String tenantId;
            private String columnName;
            private String tvTargetName;
            public String getTvTargetCode() {
                return tvTargetCode;
            }

            public void setTvTargetCode(String tvTargetCode) {
                this.tvTargetCode = tvTargetCode;
            }

            public String getColumnId() {
                return columnId;
            }

            public void setColumnId(String columnId) {
                this.columnId = columnId;
            }

            public String getTvTargetName() {
                return tvTargetName;
            }

            public void setTvTargetName(String tvTargetName) {
                this.tvTargetName = tvTargetName;
            }

            public String getTenantId() {
                return tenantId;
            }

            public void setTenantId(String tenantId) {
                this.tenantId = tenantId;
            }

            public String getTvTargetGuid() {
                return tvTargetGuid;
            }

            public void setTvTargetGuid(String tvTargetGuid) {
                this.tvTargetGuid = tvTargetGuid;
            }

            public String getTvTargetHint() {
                return tvTargetHint;
            }

            public void setTvTargetHint(String tvTargetHint) {
                this.tvTargetHint = tvTargetHint;
            }

            public String getTvTargetSystem() {
                return tvTargetSystem;
            }

            public void setTvTargetSystem(String tvTargetSystem) {
                this.tvTargetSystem = tvTargetSystem;
            }

            public String getTvTargetUrl() {
                return tvTargetUrl;
            }

            public void setTvTargetUrl(String tvTargetUrl) {
                this.tvTargetUrl = tvTargetUrl;
            }

            public String getColumnName() {
                return columnName;
            }

            public void setColumnName(String columnName) {
                this.columnName = columnName;
            }
        }

        /**
         * One Cre target entry; it shares the column and tenant fields with the TV entry but adds
         * a service name and two int type fields.
         */
        public static class CreTargetListBean {

            private String creTargetHint;
            private String creTargetName;
            private String creServiceName;
            /**
             * As a primitive int, this type reads 0 when the source leaves it out, which cannot be
             * told apart from a real 0.
             */
            private int creTargetType;
            /**
             * The tenant type is also a primitive int and defaults to 0 when unset.
             */
            private int tenantType;
            private String columnId;
            private String creTargetGuid;
            private String columnName;
            private String tenantId;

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
