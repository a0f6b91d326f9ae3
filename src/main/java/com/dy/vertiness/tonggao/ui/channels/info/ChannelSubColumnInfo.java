package com.dy.vertiness.tonggao.ui.channels.info;

import java.util.List;

public class ChannelSubColumnInfo {

    private DataBean data;
    private boolean status;
    private String msg;

    public DataBean getData() {
        return data;
    }

    public boolean isStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }

    public static class DataBean {

        private List<ChannelsInfo.DataBean.ChannelListBean.ColumnListBean> columnList;

        public List<ChannelsInfo.DataBean.ChannelListBean.ColumnListBean> getColumnList() {
            return columnList;
        }
    }
}
