package com.dy.vertiness.moremanuscript.ui.modify.info;

import java.util.List;

public class MoreLoadTargetChannelsInfo {

    private boolean status;
    private String msg;
    private List<com.dy.vertiness.tonggao.ui.channels.info.ChannelsInfo.DataBean.ChannelListBean> data;

    public boolean isStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }

    public List<com.dy.vertiness.tonggao.ui.channels.info.ChannelsInfo.DataBean.ChannelListBean> getData() {
        return data;
    }
}
