/*
 * Holds a response made of a message, a status flag and a list of DataBean entries. Each DataBean
 * carries identifiers, a name, five reserve strings and its own list of column entries. No logic
 * runs here: every field is set and read through a matching getter and setter pair, and nothing is
 * checked or filled with defaults.
 */
package com.dy.vertiness.broadcasts.main.info;

import java.util.List;

public class BroadcastsAllFrequencyInfo {

    /**
     * Stays null until setMsg is called.
     */
    private String msg;
    /**
     * Defaults to false when never set.
     */
    private boolean status;
    /**
     * Null until setData is called, so callers must check it before iterating.
     */
    private List<DataBean> data;

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public boolean isStatus() {
        return status;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }

    /**
     * Returns the stored list reference itself, so changes made by the caller show up in this
     * object.
     */
    public List<DataBean> getData() {
        return data;
    }

    /**
     * Keeps the given reference rather than copying the list.
     */
    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * One top-level entry. All of its fields are strings except the nested column list.
     */
    public static class DataBean {

        private String bfTenantId;
        private String bfName;
        /**
         * bfGuid is separate from each column's bfcBfGuid field and is never compared with it
         * here.
         */
        private String bfGuid;
        /**
         * The reserve fields are declared out of numeric order. Declaration order has no effect on
         * the getters and setters.
         */
        private String bfStrReserve5;
        private String bfStrReserve3;
        private String bfStrReserve4;
        private String bfStrReserve1;
        private String bfStrReserve2;
        /**
         * Null unless set, in the same way as the outer data list.
         */
        private List<BroadcastFrequencyColumnListBean> broadcastFrequencyColumnList;

        public String getBfTenantId() {
            return bfTenantId;
        }

        public void setBfTenantId(String bfTenantId) {
            this.bfTenantId = bfTenantId;
        }

        public String getBfName() {
            return bfName;
        }

        public void setBfName(String bfName) {
            this.bfName = bfName;
        }

        public String getBfGuid() {
            return bfGuid;
        }

        public void setBfGuid(String bfGuid) {
            this.bfGuid = bfGuid;
        }

        public String getBfStrReserve5() {
            return bfStrReserve5;
        }

        public void setBfStrReserve5(String bfStrReserve5) {
            this.bfStrReserve5 = bfStrReserve5;
        }

        public String getBfStrReserve3() {
            return bfStrReserve3;
        }

        public void setBfStrReserve3(String bfStrReserve3) {
            this.bfStrReserve3 = bfStrReserve3;
        }

        public String getBfStrReserve4() {
            return bfStrReserve4;
        }

        public void setBfStrReserve4(String bfStrReserve4) {
            this.bfStrReserve4 = bfStrReserve4;
        }

        public String getBfStrReserve1() {
            return bfStrReserve1;
        }

        public void setBfStrReserve1(String bfStrReserve1) {
            this.bfStrReserve1 = bfStrReserve1;
        }

        public String getBfStrReserve2() {
            return bfStrReserve2;
        }

        public void setBfStrReserve2(String bfStrReserve2) {
            this.bfStrReserve2 = bfStrReserve2;
        }

        /**
         * Hands back the live list, as getData does.
         */
        public List<BroadcastFrequencyColumnListBean> getBroadcastFrequencyColumnList() {
            return broadcastFrequencyColumnList;
        }

        public void setBroadcastFrequencyColumnList(List<BroadcastFrequencyColumnListBean> broadcastFrequencyColumnList) {
            this.broadcastFrequencyColumnList = broadcastFrequencyColumnList;
        }

        /**
         * One column entry with an id, a name, tenant and guid strings, and five reserve strings
         * of its own.
         */
        public static class BroadcastFrequencyColumnListBean {

            private String bfcColumnName;
            private String bfcStrReserve3;
            private String bfcStrReserve2;
            private String bfcStrReserve5;
            private String bfcStrReserve4;
            /**
             * Held as a String like every other identifier here, so no numeric parsing happens in
             * this class.
             */
            private String bfcColumnId;
            private String bfcStrReserve1;
            private String bfcTenantId;
            /**
             * Stored independently of the enclosing DataBean. Nothing here links the two objects
             * except the caller putting this entry in that bean's list.
             */
            private String bfcBfGuid;
            private String bfcGuid;

            public String getBfcColumnName() {
                return bfcColumnName;
            }

            public void setBfcColumnName(String bfcColumnName) {
                this.bfcColumnName = bfcColumnName;
            }

            public String getBfcStrReserve3() {
                return bfcStrReserve3;
            }

            public void setBfcStrReserve3(String bfcStrReserve3) {
                this.bfcStrReserve3 = bfcStrReserve3;
            }

            public String getBfcStrReserve2() {
                return bfcStrReserve2;
            }

            public void setBfcStrReserve2(String bfcStrReserve2) {
                this.bfcStrReserve2 = bfcStrReserve2;
            }

            public String getBfcStrReserve5() {
                return bfcStrReserve5;
            }

            public void setBfcStrReserve5(String bfcStrReserve5) {
                this.bfcStrReserve5 = bfcStrReserve5;
            }

            public String getBfcStrReserve4() {
                return bfcStrReserve4;
            }

            public void setBfcStrReserve4(String bfcStrReserve4) {
                this.bfcStrReserve4 = bfcStrReserve4;
            }

            public String getBfcColumnId() {
                return bfcColumnId;
            }

            public void setBfcColumnId(String bfcColumnId) {
                this.bfcColumnId = bfcColumnId;
            }

            public String getBfcStrReserve1() {
                return bfcStrReserve1;
            }

            public void setBfcStrReserve1(String bfcStrReserve1) {
                this.bfcStrReserve1 = bfcStrReserve1;
            }

            public String getBfcTenantId() {
                return bfcTenantId;
            }

            public void setBfcTenantId(String bfcTenantId) {
                this.bfcTenantId = bfcTenantId;
            }

            /**
             * Returns whatever value was last set. It is not derived from the enclosing bean's
             * bfGuid.
             */
            public String getBfcBfGuid() {
                return bfcBfGuid;
            }

            public void setBfcBfGuid(String bfcBfGuid) {
                this.bfcBfGuid = bfcBfGuid;
            }

            public String getBfcGuid() {
                return bfcGuid;
            }

            /**
             * Plain assignment, so null and duplicate values are accepted as given.
             */
            public void setBfcGuid(String bfcGuid) {
                this.bfcGuid = bfcGuid;
            }
        }
    }
}
