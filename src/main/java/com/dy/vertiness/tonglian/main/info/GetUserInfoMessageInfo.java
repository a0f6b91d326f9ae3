package com.dy.vertiness.tonglian.main.info;

import java.util.ArrayList;

public class GetUserInfoMessageInfo {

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

        private String organizationId;
        private String organizationName;

        public String getOrganizationId() {
            return organizationId;
        }

        public String getOrganizationName() {
            return organizationName;
        }
    }
}
