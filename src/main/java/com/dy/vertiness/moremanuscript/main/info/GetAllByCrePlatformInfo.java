/*
 * Response model for a list of platform entries, holding a server message, a success flag and the
 * entries themselves. The class only stores values through plain getters and setters, with no
 * checks or defaults beyond Java's own.
 */
package com.dy.vertiness.moremanuscript.main.info;

import java.util.List;

public class GetAllByCrePlatformInfo {

    private String msg;
    /**
     * The primitive default is false, so a body that omits this flag reads as a failed call.
     */
    private boolean status;
    /**
     * Stays null until set, so callers must check it before iterating.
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

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * One platform entry; every field maps one to one onto a value in the response.
     */
    public static class DataBean {

        private String crePlatformGuid;
        private String crePlatformHint;
        private String crePlatformImage;
        private String crePlatformName;
        /**
         * The int fields default to 0 when the response leaves them out, so a missing order cannot
         * be told apart from an order of 0.
         */
        private int crePlatformOrder;
        private int crePlatformState;
        private String tenantId;

        public String getCrePlatformGuid() {
            return crePlatformGuid;
        }

        public void setCrePlatformGuid(String crePlatformGuid) {
            this.crePlatformGuid = crePlatformGuid;
        }

        public String getCrePlatformHint() {
            return crePlatformHint;
        }

        public void setCrePlatformHint(String crePlatformHint) {
            this.crePlatformHint = crePlatformHint;
        }

        public String getCrePlatformImage() {
            return crePlatformImage;
        }

        public void setCrePlatformImage(String crePlatformImage) {
            this.crePlatformImage = crePlatformImage;
        }

        public String getCrePlatformName() {
            return crePlatformName;
        }

        public void setCrePlatformName(String crePlatformName) {
            this.crePlatformName = crePlatformName;
        }

        public int getCrePlatformOrder() {
            return crePlatformOrder;
        }

        public void setCrePlatformOrder(int crePlatformOrder) {
            this.crePlatformOrder = crePlatformOrder;
        }

        public int getCrePlatformState() {
            return crePlatformState;
        }

        public void setCrePlatformState(int crePlatformState) {
            this.crePlatformState = crePlatformState;
        }

        public String getTenantId() {
            return tenantId;
        }

        public void setTenantId(String tenantId) {
            this.tenantId = tenantId;
        }
    }
}
