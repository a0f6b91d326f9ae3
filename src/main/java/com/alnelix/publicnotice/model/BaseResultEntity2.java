package com.alnelix.publicnotice.model;

/**
 * The banner service's reply envelope: code "200" on success, a message, and the data.
 */
public class BaseResultEntity2<T> {
    private String code;
    private String message;
    private T data;

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public T getData() {
        return data;
    }
}
