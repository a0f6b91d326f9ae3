/*
 * Generic result callback: success receives the typed data, fail receives nothing.
 */
package com.alnelix.newhotspot.speedboard.listener;

public interface SpeedBoardListener<T> {

    void success(T data);

    void fail();
}
