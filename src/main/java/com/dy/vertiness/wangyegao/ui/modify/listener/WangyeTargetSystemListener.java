/*
 * Callback pair: targetSystemSuccess delivers a WangyeTargetSystemInfo, targetSystemFail only a
 * String message.
 */
package com.dy.vertiness.wangyegao.ui.modify.listener;

import com.dy.vertiness.wangyegao.ui.modify.info.WangyeTargetSystemInfo;

public interface WangyeTargetSystemListener {
    void targetSystemSuccess(WangyeTargetSystemInfo wangyeTargetSystemInfo);
    void targetSystemFail(String msg);
}
