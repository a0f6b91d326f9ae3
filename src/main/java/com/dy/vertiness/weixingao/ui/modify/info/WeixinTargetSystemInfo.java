/*
 * Holds two lists of target entries under a msg text and a status flag. The outer object carries
 * one DataBean, and the DataBean carries a list of CreTargetListBean entries and a list of
 * WechatTargetListBean entries. Both entry types share columnId, columnName and tenantId. They
 * differ in the rest: cre-prefixed name, hint, guid and service name plus two type ints on one
 * side, and wc-prefixed app id, app secret, guid, name and hint on the other. Every field is
 * reached only through its own getter and setter, which store and return values as given.
 */
package com.dy.vertiness.weixingao.ui.modify.info;

import java.util.List;

/**
 * Until set, data is null, so getData().getCreTargetList() on a fresh object throws
 * NullPointerException; status reads false and msg null.
 */
public class WeixinTargetSystemInfo {
    private String msg;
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
     * The two lists are separate fields and nothing here matches entries across them, so an entry
     * with a given columnId may appear in one list, both or neither.
     */
    public static class DataBean {
        private List<CreTargetListBean> creTargetList;
        private List<WechatTargetListBean> wechatTargetList;

        /**
         * Returns the stored list itself, so changes made through it show up in this bean; null
         * comes back if the setter never ran.
         */
        public List<CreTargetListBean> getCreTargetList() {
            return creTargetList;
        }

        public void setCreTargetList(List<CreTargetListBean> creTargetList) {
            this.creTargetList = creTargetList;
        }

        public List<WechatTargetListBean> getWechatTargetList() {
            return wechatTargetList;
        }

        public void setWechatTargetList(List<WechatTargetListBean> wechatTargetList) {
            this.wechatTargetList = wechatTargetList;
        }

        /**
         * Every field of this entry is a String, so each unset field reads null; wcTargetAppid and
         * wcTargetAppsecret are stored and returned as given.
         */
        public static class WechatTargetListBean {
            private String columnId;
            private String wcTargetHint;
            private String tenantId;
            private String wcTargetAppid;
            private String wcTargetGuid;
            private String wcTargetName;
            private String wcTargetAppsecret;
            private String columnName;

            public String getWcTargetAppsecret() {
                return wcTargetAppsecret;
            }

            public void setWcTargetAppsecret(String wcTargetAppsecret) {
                this.wcTargetAppsecret = wcTargetAppsecret;
            }

            public String getWcTargetAppid() {
                return wcTargetAppid;
            }

            public void setWcTargetAppid(String wcTargetAppid) {
                this.wcTargetAppid = wcTargetAppid;
            }

            public String getWcTargetGuid() {
                return wcTargetGuid;
            }

            public void setWcTargetGuid(String wcTargetGuid) {
                this.wcTargetGuid = wcTargetGuid;
            }

            /**
             * columnId and columnName are independent strings; no code here keeps the name
             * matching the id.
             */
            public String getColumnId() {
                return columnId;
            }

            public void setColumnId(String columnId) {
                this.columnId = columnId;
            }

            public String getWcTargetHint() {
                return wcTargetHint;
            }

            public void setWcTargetHint(String wcTargetHint) {
                this.wcTargetHint = wcTargetHint;
            }

            public String getTenantId() {
                return tenantId;
            }

            public void setTenantId(String tenantId) {
                this.tenantId = tenantId;
            }

            public String getWcTargetName() {
                return wcTargetName;
            }

            public void setWcTargetName(String wcTargetName) {
                this.wcTargetName = wcTargetName;
            }

            public String getColumnName() {
                return columnName;
            }

            public void setColumnName(String columnName) {
                this.columnName = columnName;
            }
        }

        /**
         * creTargetType and tenantType are ints, so they read 0 when unset, which cannot be told
         * apart from a stored 0; the other seven fields are Strings.
         */
        public static class CreTargetListBean {
            private String columnId;
            private String creTargetHint;
            private String creTargetName;
            private int creTargetType;
            private String columnName;
            private String tenantId;
            private int tenantType;
            private String creServiceName;
            private String creTargetGuid;

            public String getCreServiceName() {
                return creServiceName;
            }

            public void setCreServiceName(String creServiceName) {
                this.creServiceName = creServiceName;
            }

            /**
             * The accessors run in a different order from the fields; each getter returns what its
             * setter last stored.
             */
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
