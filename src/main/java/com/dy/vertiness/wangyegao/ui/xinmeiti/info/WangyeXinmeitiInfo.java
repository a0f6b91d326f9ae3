package com.dy.vertiness.wangyegao.ui.xinmeiti.info;

import java.util.ArrayList;

public class WangyeXinmeitiInfo {

    private ArrayList<DataBean> data;
    private boolean status;
    private String msg;

    public ArrayList<DataBean> getData() {
        return data;
    }

    public boolean isStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }

    public static class DataBean {

        private String columnId;
        private String fatherId;
        private String columnName;

        public String getColumnId() {
            return columnId;
        }

        public String getFatherId() {
            return fatherId;
        }

        public String getColumnName() {
            return columnName;
        }
    }
}
