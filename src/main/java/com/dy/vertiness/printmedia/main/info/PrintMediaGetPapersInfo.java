package com.dy.vertiness.printmedia.main.info;

import java.util.ArrayList;

public class PrintMediaGetPapersInfo {

    private ArrayList<DataBean> data;
    private int code;

    public ArrayList<DataBean> getData() {
        return data;
    }

    public int getCode() {
        return code;
    }

    public static class DataBean {

        private long paperid;
        private String name;
        private String date;

        public long getPaperid() {
            return paperid;
        }

        public String getName() {
            return name;
        }

        public String getDate() {
            return date;
        }
    }
}
