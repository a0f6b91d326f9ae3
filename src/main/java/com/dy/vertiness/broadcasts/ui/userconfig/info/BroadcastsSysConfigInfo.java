package com.dy.vertiness.broadcasts.ui.userconfig.info;

public class BroadcastsSysConfigInfo {

    private DataBean data;
    private boolean status;

    public DataBean getData() {
        return data;
    }

    public boolean isStatus() {
        return status;
    }

    public static class DataBean {

        private String sysConfigValue;

        public String getSysConfigValue() {
            return sysConfigValue;
        }
    }
}
