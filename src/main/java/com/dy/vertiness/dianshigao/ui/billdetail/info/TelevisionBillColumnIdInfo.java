/*
 * Models a reply whose data is a single DataBean record, wrapped in the same msg and status pair
 * as the other result objects. DataBean holds bcol-prefixed fields plus channel, column and tenant
 * fields, mostly Strings with two ints. Each field has a plain getter and setter with no checks or
 * conversion.
 */
package com.dy.vertiness.dianshigao.ui.billdetail.info;

public class TelevisionBillColumnIdInfo {

    /**
     * One object, not a list as in the censor strategy reply. It is null when the reply carries no
     * data, so check it before reading fields.
     */
    private DataBean data;
    private String msg;
    /**
     * An unset boolean stays false, so a reply missing status reads as failure.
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

    public boolean isStatus() {
        return status;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }

    /**
     * Every field is independent: channelId with channelName, and columnId with columnName, are
     * separate values that nothing here keeps in step.
     */
    public static class DataBean {

        private String bcolGuid;
        private String bcolName;
        /**
         * An int kept as received. This class gives its values no meaning, and an unset one stays
         * 0.
         */
        private int bcolType;
        private String bcolMosColumn;
        /**
         * Two String fields named as reserves, which this class only stores and returns.
         */
        private String bcolStrReserve1;
        private String bcolStrReserve2;
        /**
         * A String with no parsing, so any time format passes through unchanged.
         */
        private String bcolTime;
        private String channelId;
        private String tenantId;
        private String channelName;
        /**
         * An int with no unit fixed by this class; an unset one stays 0.
         */
        private int bcolLength;
        private String columnId;
        private String bcolMosDevice;
        private String columnName;

        public String getBcolMosColumn() {
            return bcolMosColumn;
        }

        public void setBcolMosColumn(String bcolMosColumn) {
            this.bcolMosColumn = bcolMosColumn;
        }

        public String getColumnId() {
            return columnId;
        }

        public void setColumnId(String columnId) {
            this.columnId = columnId;
        }

        public int getBcolType() {
            return bcolType;
        }

        public void setBcolType(int bcolType) {
            this.bcolType = bcolType;
        }

        public String getBcolStrReserve2() {
            return bcolStrReserve2;
        }

        public void setBcolStrReserve2(String bcolStrReserve2) {
            this.bcolStrReserve2 = bcolStrReserve2;
        }

        public String getBcolStrReserve1() {
            return bcolStrReserve1;
        }

        public void setBcolStrReserve1(String bcolStrReserve1) {
            this.bcolStrReserve1 = bcolStrReserve1;
        }

        public int getBcolLength() {
            return bcolLength;
        }

        public void setBcolLength(int bcolLength) {
            this.bcolLength = bcolLength;
        }

        public String getBcolTime() {
            return bcolTime;
        }

        public void setBcolTime(String bcolTime) {
            this.bcolTime = bcolTime;
        }

        public String getBcolName() {
            return bcolName;
        }

        public void setBcolName(String bcolName) {
            this.bcolName = bcolName;
        }

        public String getTenantId() {
            return tenantId;
        }

        public void setTenantId(String tenantId) {
            this.tenantId = tenantId;
        }

        public String getChannelName() {
            return channelName;
        }

        public void setChannelName(String channelName) {
            this.channelName = channelName;
        }

        public String getBcolMosDevice() {
            return bcolMosDevice;
        }

        public void setBcolMosDevice(String bcolMosDevice) {
            this.bcolMosDevice = bcolMosDevice;
        }

        public String getBcolGuid() {
            return bcolGuid;
        }

        public void setBcolGuid(String bcolGuid) {
            this.bcolGuid = bcolGuid;
        }

        public String getChannelId() {
            return channelId;
        }

        public void setChannelId(String channelId) {
            this.channelId = channelId;
        }

        public String getColumnName() {
            return columnName;
        }

        public void setColumnName(String columnName) {
            this.columnName = columnName;
        }
    }
}
