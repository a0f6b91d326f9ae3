/*
 * Models a reply holding a message, a status flag and a single column record rather than a list.
 * The record's fourteen fields are plain properties: twelve strings, null until set, and two ints,
 * 0 until set. Each setter stores its argument unchanged and each getter returns it, so the object
 * reflects only what a caller put in.
 */
package com.dy.vertiness.broadcasts.ui.billdetail.info;

public class BroadcastsBillColumnIdInfo {

    private String msg;
    /**
     * A single object, null until set, so chaining getData().getColumnId() on an unfilled reply
     * throws NullPointerException.
     */
    private DataBean data;
    /**
     * Primitive flag: false both when never set and when set to false.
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

    public static class DataBean {

        private String bcolMosColumn;
        /**
         * columnId, bcolGuid and channelId are separate identifiers; nothing here ties one to
         * another.
         */
        private String columnId;
        /**
         * Raw int code, 0 until set; any integer is accepted.
         */
        private int bcolType;
        /**
         * The two reserve strings carry no rule here and are declared 2 before 1; their accessors
         * match them by name.
         */
        private String bcolStrReserve2;
        private String bcolStrReserve1;
        /**
         * Raw int, 0 until set; zero or negative values pass through unchecked.
         */
        private int bcolLength;
        /**
         * Held as text with no parsing, so any string, including an empty one, is stored.
         */
        private String bcolTime;
        private String bcolName;
        private String tenantId;
        /**
         * channelName and columnName are stored apart from their ids, so a name can be changed
         * without its id.
         */
        private String channelName;
        private String bcolMosDevice;
        private String bcolGuid;
        private String channelId;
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

        /**
         * Replaces the name without touching columnId or bcolName.
         */
        public void setColumnName(String columnName) {
            this.columnName = columnName;
        }
    }
}
