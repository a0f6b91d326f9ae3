package com.alnelix.fast.info;

import java.io.Serializable;
import java.util.List;

/**
 * Permission codes of a user in a library.
 */
public class ListAuthsByUserResponseInfo implements Serializable {
    private boolean status;
    private String msg;
    private List<String> data;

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

    public List<String> getData() {
        return data;
    }

    public void setData(List<String> data) {
        this.data = data;
    }
}
