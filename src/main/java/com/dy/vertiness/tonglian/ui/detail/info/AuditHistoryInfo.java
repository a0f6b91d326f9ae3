/*
 * Holds a boolean status, a message and a list of DataBean entries. Each entry carries opinion,
 * number, type, time, an integer state, a user name and a type string. Every member is a plain
 * mutable field behind a getter and setter pair, with no checks or defaults beyond Java's own, so
 * a caller fills an instance through the setters and reads the same values back.
 */
package com.dy.vertiness.tonglian.ui.detail.info;

import java.util.List;

public class AuditHistoryInfo {

    private String msg;
    private boolean status;
    /**
     * Null until setData is called; the setter stores the caller's list reference and getData
     * returns that same reference, so a change made through either side shows in the other.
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
     * Static nested, so entries can be created without an enclosing AuditHistoryInfo instance.
     */
    public static class DataBean {

        private String clbCensorOpinion;
        private String clbNumber;
        private String clbCensorType;
        /**
         * Kept as text; nothing here parses it or checks its format.
         */
        private String clbCensorTime;
        /**
         * A primitive int, so it reads as 0 when never set and cannot hold null.
         */
        private int clbCensorState;
        private String clbUserName;
        private String type;

        public String getClbCensorOpinion() {
            return clbCensorOpinion;
        }

        public void setClbCensorOpinion(String clbCensorOpinion) {
            this.clbCensorOpinion = clbCensorOpinion;
        }

        public String getClbNumber() {
            return clbNumber;
        }

        public void setClbNumber(String clbNumber) {
            this.clbNumber = clbNumber;
        }

        public String getClbCensorType() {
            return clbCensorType;
        }

        public void setClbCensorType(String clbCensorType) {
            this.clbCensorType = clbCensorType;
        }

        public String getClbCensorTime() {
            return clbCensorTime;
        }

        public void setClbCensorTime(String clbCensorTime) {
            this.clbCensorTime = clbCensorTime;
        }

        public int getClbCensorState() {
            return clbCensorState;
        }

        public void setClbCensorState(int clbCensorState) {
            this.clbCensorState = clbCensorState;
        }

        public String getClbUserName() {
            return clbUserName;
        }

        public void setClbUserName(String clbUserName) {
            this.clbUserName = clbUserName;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }
    }
}
