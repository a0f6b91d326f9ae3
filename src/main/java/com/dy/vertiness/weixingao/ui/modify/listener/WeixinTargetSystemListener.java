/*
 * Callback pair that delivers target system info on success, or a result string on failure.
 */
package com.dy.vertiness.weixingao.ui.modify.listener;

import com.dy.vertiness.weixingao.ui.modify.info.WeixinTargetSystemInfo;

public interface WeixinTargetSystemListener {
    void targetSystemSuccess(WeixinTargetSystemInfo info);
    void targetSystemFail(String result);
}
