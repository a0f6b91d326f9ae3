package com.dy.vertiness.dianshigao.ui.userconfig.info;

import java.util.List;

public class TelevisionSysConfigInfo {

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
