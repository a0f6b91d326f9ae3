/*
 * Holds a parsed response made of a success flag, a message and a list of enumeration entries,
 * each entry being a plain value holder. Entries carry their own key, value, type, order and
 * parent reference plus a nested list, so a caller can rebuild a tree from the flat list or read
 * nested children directly. No method checks or transforms data; each accessor reads or writes
 * exactly one field.
 */
package com.dy.vertiness.report.main.info;

import java.util.List;

public class EnumeratedInfo {

    /**
     * Primitive, so it reads false until set.
     */
    private boolean status;
    private String msg;
    /**
     * Null until setData is called; getData returns the stored reference itself, so a caller that
     * edits that list edits this object's state.
     */
    private List<DataBean> data;

    public boolean isStatus() {
        return status;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * One enumeration entry; its int fields read 0 until set, and its String and list fields read
     * null.
     */
    public static class DataBean {

        private String enumeratedGuid;
        /**
         * Points to another entry's enumeratedGuid by value only; nothing here resolves or checks
         * that link.
         */
        private String enumeratedParentGuid;
        private String enumeratedKey;
        private String enumeratedValue;
        private String enumeratedType;
        /**
         * Plain int with no range check; any sorting by it is left to callers.
         */
        private int enumeratedOrder;
        private String enumeratedTypeName;
        /**
         * Kept as an int rather than a boolean, so any integer is accepted; it reads 0 when unset.
         */
        private int enumeratedIsPublic;
        private String appGuid;
        private int tenantType;
        private String tenantId;
        /**
         * Wildcard list, so only the code that fills it fixes the element type, and reads need
         * casts.
         */
        private List<?> enumerated;


        public int getEnumeratedIsPublic() {
            return enumeratedIsPublic;
        }

        public void setEnumeratedIsPublic(int enumeratedIsPublic) {
            this.enumeratedIsPublic = enumeratedIsPublic;
        }

        public String getTenantId() {
            return tenantId;
        }

        public void setTenantId(String tenantId) {
            this.tenantId = tenantId;
        }

        public String getEnumeratedType() {
            return enumeratedType;
        }

        public void setEnumeratedType(String enumeratedType) {
            this.enumeratedType = enumeratedType;
        }

        /**枚举数据唯一ID
         *
         * @return
         */
        public String getEnumeratedGuid() {
            return enumeratedGuid;
        }

        public void setEnumeratedGuid(String enumeratedGuid) {
            this.enumeratedGuid = enumeratedGuid;
        }

        public int getEnumeratedOrder() {
            return enumeratedOrder;
        }

        public void setEnumeratedOrder(int enumeratedOrder) {
            this.enumeratedOrder = enumeratedOrder;
        }

        public String getEnumeratedTypeName() {
            return enumeratedTypeName;
        }

        public void setEnumeratedTypeName(String enumeratedTypeName) {
            this.enumeratedTypeName = enumeratedTypeName;
        }

        public String getEnumeratedKey() {
            return enumeratedKey;
        }

        public void setEnumeratedKey(String enumeratedKey) {
            this.enumeratedKey = enumeratedKey;
        }

        /**
         * 租户类型
         * @return
         */
        public int getTenantType() {
            return tenantType;
        }

        public void setTenantType(int tenantType) {
            this.tenantType = tenantType;
        }

        public String getEnumeratedParentGuid() {
            return enumeratedParentGuid;
        }

        public void setEnumeratedParentGuid(String enumeratedParentGuid) {
            this.enumeratedParentGuid = enumeratedParentGuid;
        }

        public String getAppGuid() {
            return appGuid;
        }

        public void setAppGuid(String appGuid) {
            this.appGuid = appGuid;
        }

        public String getEnumeratedValue() {
            return enumeratedValue;
        }

        public void setEnumeratedValue(String enumeratedValue) {
            this.enumeratedValue = enumeratedValue;
        }

        public List<?> getEnumerated() {
            return enumerated;
        }

        public void setEnumerated(List<?> enumerated) {
            this.enumerated = enumerated;
        }
    }
}
