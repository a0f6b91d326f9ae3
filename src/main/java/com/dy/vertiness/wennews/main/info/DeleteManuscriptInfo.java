package com.dy.vertiness.wennews.main.info;

public class DeleteManuscriptInfo {

    private int code;

    public int getCode() {
        return code;
    }
}
