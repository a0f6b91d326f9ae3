package com.dy.vertiness.report.main.info;

import java.util.ArrayList;

public class PrivilegesInfo {

    private boolean status;
    private ArrayList<DataBean> data;
    private String msg;

    public boolean isStatus() {
        return status;
    }

    public ArrayList<DataBean> getData() {
        return data;
    }

    public String getMsg() {
        return msg;
    }

    public static class DataBean {

        private String id;

        public String getId() {
            return id;
        }
    }
}
