package com.dy.vertiness.xuanguan.topic.model;

import java.util.ArrayList;

public class LoadPrivilegeListResp {

    private boolean status;
    private ArrayList<DataBean> data;

    public boolean isStatus() {
        return status;
    }

    public ArrayList<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private String id;

        public String getId() {
            return id;
        }
    }
}
