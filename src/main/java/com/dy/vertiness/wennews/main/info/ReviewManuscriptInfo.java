package com.dy.vertiness.wennews.main.info;

public class ReviewManuscriptInfo {

    private int code;

    public int getCode() {
        return code;
    }
}
