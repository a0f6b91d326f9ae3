/*
 * Models a list response: a status flag, a message and a list of entries, each with IDs, user
 * name, creation time, version number, a check flag and a color. Only getColor does work beyond
 * plain storage: it rewrites the stored color into a displayable form and saves the result back
 * into the field.
 */
package com.dy.vertiness.tonggao.ui.version.info;

import android.text.TextUtils;

import java.util.List;

public class VersionManagermentListInfo {

    private boolean status;
    private String msg;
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

    public static class DataBean {

        private String mmMarkGuid;
        private String mainGuid;
        private String mmUserName;
        private String color;
        private String mmCreateTime;
        private int versionNum;
        private String mmUserId;
        private boolean isCheck;

        public String getMmMarkGuid() {
            return mmMarkGuid;
        }

        public void setMmMarkGuid(String mmMarkGuid) {
            this.mmMarkGuid = mmMarkGuid;
        }

        public String getMainGuid() {
            return mainGuid;
        }

        public void setMainGuid(String mainGuid) {
            this.mainGuid = mainGuid;
        }

        public String getMmUserName() {
            return mmUserName;
        }

        public void setMmUserName(String mmUserName) {
            this.mmUserName = mmUserName;
        }

        /**
         * Rewrites the color field in place and returns it, so later calls see the rewritten
         * value. A second call returns the same string, because a value that already starts with #
         * passes through unchanged. The field must be non-null here, since the else branch calls
         * replace on it.
         */
        public String getColor() {
            // The four plain names stay as names, except green, which becomes #13CA13.
            if (TextUtils.equals("black", color) || TextUtils.equals("red", color) || TextUtils.equals("blue", color) || TextUtils.equals("green", color))
                color = color.replace("green", "#13CA13");
            else {
                // Any other value gets these substring swaps; for example, #CCCCCC turns into
                // #555555.
                color = color.replace("#CCCCCC", "#555555")
                        .replace("#0033333", "#003333")
                        .replace("30099FF", "#0099FF");
                // A bare hex value such as FF0000 is returned as #FF0000.
                if (!color.startsWith("#"))
                    color = "#" + color;
            }


            return color;
        }

        public void setColor(String color) {
            this.color = color;
        }

        public String getMmCreateTime() {
            return mmCreateTime;
        }

        public void setMmCreateTime(String mmCreateTime) {
            this.mmCreateTime = mmCreateTime;
        }

        public String getMmUserId() {
            return mmUserId;
        }

        public void setMmUserId(String mmUserId) {
            this.mmUserId = mmUserId;
        }

        public int getVersionNum() {
            return versionNum;
        }

        public void setVersionNum(int versionNum) {
            this.versionNum = versionNum;
        }

        public boolean isCheck() {
            return isCheck;
        }

        public void setCheck(boolean check) {
            isCheck = check;
        }
    }
}
