package com.dy.vertiness.topic.ui.detail.info;

import java.util.ArrayList;

public class TopicCalendarListInfo {

    private ArrayList<DataBean> data;
    private int code;

    public ArrayList<DataBean> getData() {
        return data;
    }

    public int getCode() {
        return code;
    }

    public static class DataBean {

        private String scId;

        public String getScId() {
            return scId;
        }
    }
}
