package com.alnelix.fast.info;

import java.io.Serializable;
import java.util.List;

/**
 * Users: the login answer and the members of a library.
 */
public class LoginResponseInfo implements Serializable {
    private boolean status;
    private String msg;
    private List<UserInfo> data;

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

    public List<UserInfo> getData() {
        return data;
    }

    public void setData(List<UserInfo> data) {
        this.data = data;
    }
}
