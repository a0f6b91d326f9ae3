/*
 * Two-way callback: a WeiboCensorStrategyInfo on success, or a message string on failure.
 */
package com.dy.vertiness.weibogao.ui.modify.listener;

import com.dy.vertiness.weibogao.ui.modify.info.WeiboCensorStrategyInfo;

/**
 * 获取审核策略的接口回调
 */

public interface WeiboCensorStrategyListener {
    public void getCensorStrategySuccess(WeiboCensorStrategyInfo info);

    public void getCensorStrategyFail(String message);
}
