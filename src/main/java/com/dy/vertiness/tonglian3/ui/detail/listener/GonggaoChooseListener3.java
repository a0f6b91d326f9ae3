/*
 * Callback pair reporting either a chosen content string or a failure reason.
 */
package com.dy.vertiness.tonglian3.ui.detail.listener;

public interface GonggaoChooseListener3 {

    void chooseSuccess(String content);
    
    void chooseFail(String errorReason);
}
