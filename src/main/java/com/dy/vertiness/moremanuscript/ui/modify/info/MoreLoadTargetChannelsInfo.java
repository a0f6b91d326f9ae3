package com.dy.vertiness.moremanuscript.ui.modify.info;

public class MoreLoadTargetChannelsInfo {

    private boolean status;
    private String msg;

    public boolean isStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }
}
