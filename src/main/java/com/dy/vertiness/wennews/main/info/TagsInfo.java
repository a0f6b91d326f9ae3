package com.dy.vertiness.wennews.main.info;

public class TagsInfo {

    private int code;
    private String tags;

    public int getCode() {
        return code;
    }

    public String getTags() {
        return tags;
    }
}
