package com.dy.vertiness.wangyegao.ui.censorperson.info;

import java.util.ArrayList;

public class WangyeCensorPersonInfo {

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

        private String id;
        private String name;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }
}
