package com.dy.vertiness.broadcasts.main.info;

import java.util.List;

public class BroadcastsLoginCasInfo {

    private boolean status;
    private DataBean data;
    private String msg;

    public boolean isStatus() {
        return status;
    }

    public DataBean getData() {
        return data;
    }

    public String getMsg() {
        return msg;
    }

    public static class DataBean {

        private List<BroadcastUserRightListBean> broadcastUserRightList;
        private List<ColumnListBean> columnList;

        public List<BroadcastUserRightListBean> getBroadcastUserRightList() {
            return broadcastUserRightList;
        }

        public List<ColumnListBean> getColumnList() {
            return columnList;
        }

        public static class BroadcastUserRightListBean {

            private String trColumnId;
            private String trGroupGuid;
            private int trType;
            private String trUserName;
            private String trUserId;
            private String trValue;
            private String tenantId;
            private String trColumnName;

            public String getTrColumnId() {
                return trColumnId;
            }

            public void setTrColumnId(String trColumnId) {
                this.trColumnId = trColumnId;
            }

            public String getTrGroupGuid() {
                return trGroupGuid;
            }

            public void setTrGroupGuid(String trGroupGuid) {
                this.trGroupGuid = trGroupGuid;
            }

            public int getTrType() {
                return trType;
            }

            public void setTrType(int trType) {
                this.trType = trType;
            }

            public String getTrUserName() {
                return trUserName;
            }

            public void setTrUserName(String trUserName) {
                this.trUserName = trUserName;
            }

            public String getTrUserId() {
                return trUserId;
            }

            public void setTrUserId(String trUserId) {
                this.trUserId = trUserId;
            }

            public String getTrValue() {
                return trValue;
            }

            public void setTrValue(String trValue) {
                this.trValue = trValue;
            }

            public String getTenantId() {
                return tenantId;
            }

            public void setTenantId(String tenantId) {
                this.tenantId = tenantId;
            }

            public String getTrColumnName() {
                return trColumnName;
            }

            public void setTrColumnName(String trColumnName) {
                this.trColumnName = trColumnName;
            }
        }

        public static class ColumnListBean {

            private String name;
            private String id;

            public String getName() {
                return name;
            }

            public String getId() {
                return id;
            }
        }
    }
}
