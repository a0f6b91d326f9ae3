package com.dy.vertiness.printmedia.main.info;

public class PrintMediaUploadMp3Info {

    private int code;
    private String data;

    public int getCode() {
        return code;
    }

    public String getData() {
        return data;
    }

    public static class DataBean {

    }
}
