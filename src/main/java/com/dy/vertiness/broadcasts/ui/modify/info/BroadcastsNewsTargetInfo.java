package com.dy.vertiness.broadcasts.ui.modify.info;

import java.util.List;

/**
 * Until their setters run, status is false and both msg and data are null.
 */
public class BroadcastsNewsTargetInfo {

    private String msg;
    /**
     * This DataBean is the nested type below. It is a different class from the DataBean nested in
     * GetBroadcastsManuscriptNewsTargetInfo, so imports and qualified names must pick the right
     * one.
     */
    private DataBean data;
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

    /**
     * Keeps the given reference without copying it, so later changes made to that DataBean show
     * through getData().
     */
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
     * Being static, it can be created as new BroadcastsNewsTargetInfo.DataBean() without an outer
     * instance.
     */
    public static class DataBean {
        private List<CreTargetListBean> creTargetList;
        private List<TvTargetListBean> tvTargetList;

        public List<CreTargetListBean> getCreTargetList() {
            return creTargetList;
        }

        /**
         * Stores the caller's list itself. Adding to that list afterwards also changes what
         * getCreTargetList() returns, and passing null makes the getter return null.
         */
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
         * Entry type for the first list. Its two int fields default to 0, which cannot be told
         * apart from an explicit 0.
         */
        public static class CreTargetListBean {

            private String creTargetHint;
            private String creTargetName;
            private String columnId;
            /**
             * An unrestricted int. Nothing in this class maps its values to meanings, and
             * tenantType below is handled the same way.
             */
            private int creTargetType;
            private String tenantId;
            private String creTargetGuid;
            private String columnName;
            private String creServiceName;
            private int tenantType;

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

        /**
         * Entry type for the second list. All nine fields are strings, so codes, system names and
         * URLs are kept as text with no format check.
         */
        public static class TvTargetListBean {

            private String tvTargetCode;
            /**
             * columnId and columnName repeat fields of the same names in CreTargetListBean. The
             * two beans share no supertype, so code that handles both lists must read each type
             * through its own getters.
             */
            private String columnId;
            private String tvTargetName;
            private String tenantId;
            private String tvTargetGuid;
            private String tvTargetHint;
            private String tvTargetSystem;
            /**
             * Any string is kept unchanged, including null, an empty string or a malformed
             * address.
             */
            private String tvTargetUrl;
            private String columnName;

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
    }
}
