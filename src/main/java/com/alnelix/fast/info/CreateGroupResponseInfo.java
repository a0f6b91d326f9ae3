package com.alnelix.fast.info;

import java.io.Serializable;

/**
 * Answer to creating or renaming a group library: the library.
 */
public class CreateGroupResponseInfo implements Serializable {
    private boolean status;
    private String msg;
    private GroupInfo data;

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

    public GroupInfo getData() {
        return data;
    }

    public void setData(GroupInfo data) {
        this.data = data;
    }
}
