package com.dy.vertiness.broadcasts.ui.userconfig.info;

import java.util.List;

public class BroadcastsSysConfigInfo {

    private List<DataBean> data;
    private boolean status;

    public List<DataBean> getData() {
        return data;
    }

    public boolean isStatus() {
        return status;
    }

    public static class DataBean {

    }
}
