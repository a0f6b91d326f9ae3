/*
 * Callback pair: censorStrategyExist delivers a GonggaoStartegyInfo3, while censorStrategyFail
 * delivers a reason string.
 */
package com.dy.vertiness.tonglian3.ui.detail.listener;

import com.dy.vertiness.tonglian3.ui.detail.info.GonggaoStartegyInfo3;

public interface GonggaoStrategyListener3 {

    void censorStrategyExist(GonggaoStartegyInfo3 gonggaoStartegyInfo);

    void censorStrategyFail(String errorReason);
}
