package com.dy.vertiness.weibogao.ui.censorperson.info;

import java.util.List;

public class WeiboCensorPersonInfo {

    private List<DataBean> data;
    private boolean status;
    private String msg;

    public List<DataBean> getData() {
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
