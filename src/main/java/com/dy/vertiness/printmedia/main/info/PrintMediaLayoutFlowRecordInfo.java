package com.dy.vertiness.printmedia.main.info;

import java.util.ArrayList;

public class PrintMediaLayoutFlowRecordInfo {

    private ArrayList<DataBean> data;
    private int code;

    public ArrayList<DataBean> getData() {
        return data;
    }

    public int getCode() {
        return code;
    }

    public static class DataBean {

        private String action;
        private String account;
        private String time;

        public String getAction() {
            return action;
        }

        public String getAccount() {
            return account;
        }

        public String getTime() {
            return time;
        }
    }
}
