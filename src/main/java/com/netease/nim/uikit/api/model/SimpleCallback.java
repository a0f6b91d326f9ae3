package com.netease.nim.uikit.api.model;

/**
 * The answer of an asynchronous request of the kit: success, the result and the IM service's code.
 */
public interface SimpleCallback<T> {
    void onResult(boolean success, T result, int code);
}
