package com.dy.vertiness.wennews.main.info;

public class ColumnsInfo {

    private int code;
    private String tags;

    public int getCode() {
        return code;
    }

    public String getTags() {
        return tags;
    }
}
