/*
 * Callback pair for a create request: success hands back the created info, failure a message.
 */
package com.alnelix.newhotspot.baoliao.listener;

import com.alnelix.newhotspot.baoliao.model.BaoliaoCreateInfo;

public interface BaoliaoCreateListener {
    void createSuccess(BaoliaoCreateInfo createInfo);

    void createFail(String message);
}
