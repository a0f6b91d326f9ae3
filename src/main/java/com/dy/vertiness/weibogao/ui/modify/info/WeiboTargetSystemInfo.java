/*
 * Holds a reply of a boolean status, a message and a DataBean carrying two lists of target
 * records, one of CreTargetListBean and one of MicroblogTargetListBean. The outer class and
 * DataBean only wrap and hand back these references, and each record type is a flat set of fields
 * with plain getters and setters. Nothing is checked or derived, so a caller walking the lists
 * must itself handle a null DataBean, a null list, or entries whose fields are null.
 */
package com.dy.vertiness.weibogao.ui.modify.info;

import java.util.List;

/**
 * Same status, data and msg shape as WeiboSaveInfo, but its DataBean is a different nested type
 * that shares only the simple name.
 */
public class WeiboTargetSystemInfo {

    private boolean status;
    private DataBean data;
    private String msg;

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

    public boolean isStatus() {
        return status;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }

    public static class DataBean {
        /**
         * Both lists start as null, not empty; a caller iterating them must check for null first.
         */
        private List<CreTargetListBean> creTargetList;
        private List<MicroblogTargetListBean> microblogTargetList;

        /**
         * Returns the stored list itself, not a copy, so adding or removing entries through the
         * result changes the list this DataBean holds.
         */
        public List<MicroblogTargetListBean> getMicroblogTargetList() {
            return microblogTargetList;
        }

        public void setMicroblogTargetList(List<MicroblogTargetListBean> microblogTargetList) {
            this.microblogTargetList = microblogTargetList;
        }

        public List<CreTargetListBean> getCreTargetList() {
            return creTargetList;
        }

        /**
         * Stores the given list reference; later changes the caller makes to that list show
         * through getCreTargetList.
         */
        public void setCreTargetList(List<CreTargetListBean> creTargetList) {
            this.creTargetList = creTargetList;
        }

        /**
         * Static nested class, so instances need no enclosing DataBean; it mixes String fields
         * with the int fields tenantType and creTargetType, which read 0 when unset.
         */
        public static class CreTargetListBean {

            private String creServiceName;
            private int tenantType;

            private String columnId;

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

            /**
             * These fields are declared after the first accessors; the split placement has no
             * effect, since Java gives every field its default before any method runs, wherever it
             * appears in the class body.
             */
            private String creTargetName;
            private String columnName;
            private int creTargetType;
            private String tenantId;
            private String creTargetGuid;
            private String creTargetHint;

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
         * Unlike CreTargetListBean, every field here is a String, so none has a 0 default and each
         * unset field reads null.
         */
        public static class MicroblogTargetListBean {
            private String tenantId;
            private String mbTargetGuid;
            private String mbTargetAppkey;
            private String mbTargetName;
            private String columnName;
            /**
             * mbTargetToken and mbTargetAppsercret are plain Strings, stored and returned exactly
             * as given.
             */
            private String mbTargetToken;
            private String mbTargetHint;
            private String mbTargetAppsercret;
            private String columnId;

            public String getTenantId() {
                return tenantId;
            }

            public void setTenantId(String tenantId) {
                this.tenantId = tenantId;
            }

            public String getMbTargetGuid() {
                return mbTargetGuid;
            }

            public void setMbTargetGuid(String mbTargetGuid) {
                this.mbTargetGuid = mbTargetGuid;
            }

            public String getMbTargetAppkey() {
                return mbTargetAppkey;
            }

            public void setMbTargetAppkey(String mbTargetAppkey) {
                this.mbTargetAppkey = mbTargetAppkey;
            }

            public String getMbTargetName() {
                return mbTargetName;
            }

            public void setMbTargetName(String mbTargetName) {
                this.mbTargetName = mbTargetName;
            }

            public String getColumnName() {
                return columnName;
            }

            public void setColumnName(String columnName) {
                this.columnName = columnName;
            }

            public String getMbTargetToken() {
                return mbTargetToken;
            }

            public void setMbTargetToken(String mbTargetToken) {
                this.mbTargetToken = mbTargetToken;
            }

            public String getMbTargetHint() {
                return mbTargetHint;
            }

            public void setMbTargetHint(String mbTargetHint) {
                this.mbTargetHint = mbTargetHint;
            }

            /**
             * The accessor names keep the field's spelling, so the bean property is
             * mbTargetAppsercret; renaming either side changes the name that tools reading bean
             * properties see.
             */
            public String getMbTargetAppsercret() {
                return mbTargetAppsercret;
            }

            public void setMbTargetAppsercret(String mbTargetAppsercret) {
                this.mbTargetAppsercret = mbTargetAppsercret;
            }

            public String getColumnId() {
                return columnId;
            }

            /**
             * Both record types carry columnId and columnName as Strings, so a column can be read
             * the same way from an entry of either list.
             */
            public void setColumnId(String columnId) {
                this.columnId = columnId;
            }
        }
    }
}
