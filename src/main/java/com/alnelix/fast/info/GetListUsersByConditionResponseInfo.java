package com.alnelix.fast.info;

import java.io.Serializable;
import java.util.List;

/**
 * Members of a column.
 */
public class GetListUsersByConditionResponseInfo implements Serializable {
    private boolean status;
    private String msg;
    private List<MemberInfo> data;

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

    public List<MemberInfo> getData() {
        return data;
    }

    public void setData(List<MemberInfo> data) {
        this.data = data;
    }
}
