package com.alnelix.ailogin.ocr.modal;

/**
 * Common reply wrapper of the user service: status "200" on success, the payload in data.
 */
public class BaseResp<T> {
    private String status;
    private String msg;
    private T data;

    public String getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }
}
