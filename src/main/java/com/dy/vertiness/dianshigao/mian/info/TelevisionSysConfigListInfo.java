package com.dy.vertiness.dianshigao.mian.info;

import java.util.List;

public class TelevisionSysConfigListInfo {

    private boolean status;
    private List<DataBean> data;

    public boolean isStatus() {
        return status;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private String sysConfigName;
        private String sysConfigGuid;

        public String getSysConfigName() {
            return sysConfigName;
        }

        public String getSysConfigGuid() {
            return sysConfigGuid;
        }
    }
}
