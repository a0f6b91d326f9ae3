package com.dy.vertiness.tonggao.ui.channels.info;

import java.util.List;

public class ChannelSubColumnInfo {

    private List<DataBean> data;
    private boolean status;
    private String msg;

    public List<DataBean> getData() {
        return data;
    }

    public boolean isStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }

    public static class DataBean {

    }
}
