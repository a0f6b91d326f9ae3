/*
 * Callback pair for a select action, both outcomes carrying only a message string.
 */
package com.alnelix.newhotspot.baoliao.listener;

public interface BaoliaoSelectListener {
    void selectSuccess(String message);

    void selectFail(String message);
}
