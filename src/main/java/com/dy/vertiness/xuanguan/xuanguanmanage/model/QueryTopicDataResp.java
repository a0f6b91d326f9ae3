package com.dy.vertiness.xuanguan.xuanguanmanage.model;

public class QueryTopicDataResp {

    private String count;
    private String date;

    public String getCount() {
        return count;
    }

    public String getDate() {
        return date;
    }
}
