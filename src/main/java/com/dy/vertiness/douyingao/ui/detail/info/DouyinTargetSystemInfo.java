/*
 * Holds the result of a target-system lookup: a message, a status flag and a data block carrying
 * two lists of target entries, all exposed through plain getters and setters with no checks or
 * copying. DouyinTargetSystemListener.targetSystemSuccess hands an instance of this type to its
 * caller. Both entry types have columnId, columnName and tenantId fields. MicroblogTargetListBean
 * adds name, token, hint, app-key and mbTargetAppsercret strings, and CreTargetListBean adds a
 * service name, a hint and two int type codes. Fields never set keep Java defaults: null for
 * strings and lists, 0 for ints, false for the flag.
 */
package com.dy.vertiness.douyingao.ui.detail.info;

import java.util.List;

public class DouyinTargetSystemInfo {

    /**
     * Free-text message; null until setMsg is called.
     */
    private String msg;
    /**
     * Null until set, so callers must check it before reading either list.
     */
    private DataBean data;
    /**
     * Reads as false when never assigned.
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

    /**
     * Replaces the whole data block; passing null clears it.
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
     * Groups the two target lists; the setters keep the given list references as they are, so
     * later changes to a list passed in show through the getters.
     */
    public static class DataBean {
        /**
         * Either list is null, not empty, until its setter is called.
         */
        private List<MicroblogTargetListBean> microblogTargetList;
        private List<CreTargetListBean> creTargetList;

        public List<MicroblogTargetListBean> getMicroblogTargetList() {
            return microblogTargetList;
        }

        /**
         * Stores the reference without copying, so the caller and this object share one list.
         */
        public void setMicroblogTargetList(List<MicroblogTargetListBean> microblogTargetList) {
            this.microblogTargetList = microblogTargetList;
        }

        public List<CreTargetListBean> getCreTargetList() {
            return creTargetList;
        }

        public void setCreTargetList(List<CreTargetListBean> creTargetList) {
            this.creTargetList = creTargetList;
        }

        /**
         * One entry of the first list; besides the column and tenant fields it carries strings for
         * a guid, name, token, hint, app key and mbTargetAppsercret, read and written only through
         * accessors.
         */
        public static class MicroblogTargetListBean {

            /**
             * Each string stays null until its own setter runs; no setter validates or trims its
             * input.
             */
            private String mbTargetGuid;
            private String mbTargetName;
            private String mbTargetToken;
            private String mbTargetHint;
            private String mbTargetAppkey;
            private String mbTargetAppsercret;
            private String columnId;
            private String columnName;
            private String tenantId;

            public String getMbTargetHint() {
                return mbTargetHint;
            }

            public void setMbTargetHint(String mbTargetHint) {
                this.mbTargetHint = mbTargetHint;
            }

            public String getMbTargetGuid() {
                return mbTargetGuid;
            }

            public void setMbTargetGuid(String mbTargetGuid) {
                this.mbTargetGuid = mbTargetGuid;
            }

            public String getMbTargetToken() {
                return mbTargetToken;
            }

            public void setMbTargetToken(String mbTargetToken) {
                this.mbTargetToken = mbTargetToken;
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

            public String getMbTargetAppsercret() {
                return mbTargetAppsercret;
            }

            public void setMbTargetAppsercret(String mbTargetAppsercret) {
                this.mbTargetAppsercret = mbTargetAppsercret;
            }
        }

        /**
         * One entry of the second list; unlike MicroblogTargetListBean it has two int fields,
         * tenantType and creTargetType, which read as 0 when absent rather than null.
         */
        public static class CreTargetListBean {

            /**
             * As in the first list's entries, columnId, columnName and tenantId are plain strings
             * set per entry, with nothing linking entries across the two lists.
             */
            private String creTargetGuid;
            private String creTargetName;
            private String creServiceName;
            private int tenantType;
            private String creTargetHint;
            private int creTargetType;
            private String columnId;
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
