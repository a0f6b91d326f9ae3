package com.dy.vertiness.basic.info;

/**
 * The common answer of the manuscript servers: a status flag, a message and a typed payload.
 */
public class BaseResultInfo<T> {

    private boolean status;
    private String msg;
    private T data;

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

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}
