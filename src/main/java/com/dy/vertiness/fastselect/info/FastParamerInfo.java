package com.dy.vertiness.fastselect.info;

import java.util.ArrayList;

public class FastParamerInfo {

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

        private String parameterValue;

        public String getParameterValue() {
            return parameterValue;
        }
    }
}
