package com.dy.vertiness.tonglian3.ui.detail.info;

public class GonggaoChooseInfo3 {

    private boolean status;
    private String msg;

    public boolean isStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }
}
