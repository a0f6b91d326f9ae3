package com.dy.vertiness.broadcasts.ui.modify.info;

import java.util.List;

public class GetBroadcastsTodayManuscriptInfo {

    private boolean status;
    private List<DataBean> data;

    public boolean isStatus() {
        return status;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

    }
}
