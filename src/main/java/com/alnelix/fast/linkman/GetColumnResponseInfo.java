package com.alnelix.fast.linkman;

import java.io.Serializable;
import java.util.List;

/**
 * The user's columns (departments).
 */
public class GetColumnResponseInfo implements Serializable {
    private boolean status;
    private String msg;
    private List<ColumnInfo> data;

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

    public List<ColumnInfo> getData() {
        return data;
    }

    public void setData(List<ColumnInfo> data) {
        this.data = data;
    }
}
