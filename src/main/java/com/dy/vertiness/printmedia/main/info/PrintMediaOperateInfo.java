package com.dy.vertiness.printmedia.main.info;

public class PrintMediaOperateInfo {

    private int code;
    private String message;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
