/*
 * Callback pair: an operation reports either a failure message or a JSON string.
 */
package com.dy.vertiness.basic.listener;

public interface BasicListener {
    void fail(String msg);
    void success(String json);
}
