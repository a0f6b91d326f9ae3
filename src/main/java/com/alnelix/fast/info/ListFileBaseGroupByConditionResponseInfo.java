package com.alnelix.fast.info;

import java.io.Serializable;
import java.util.List;

/**
 * The group libraries the user belongs to.
 */
public class ListFileBaseGroupByConditionResponseInfo implements Serializable {
    private boolean status;
    private String msg;
    private List<GroupInfo> data;

    public boolean isStatus() {
        return status;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public List<GroupInfo> getData() {
        return data;
    }

    public void setData(List<GroupInfo> data) {
        this.data = data;
    }
}
