/*
 * Callback pair: success hands over a WeiboTargetSystemInfo, failure hands over a message string.
 */
package com.dy.vertiness.weibogao.ui.modify.listener;

import com.dy.vertiness.weibogao.ui.modify.info.WeiboTargetSystemInfo;

/**
 * 获取目标系统的接口
 */

public interface WeiboTargetSystemListener {
    public void targetSystemSuccess(WeiboTargetSystemInfo info);

    public void targetSystemFail(String message);
}
