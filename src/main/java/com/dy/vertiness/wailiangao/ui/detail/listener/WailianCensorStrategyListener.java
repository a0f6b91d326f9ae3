/*
 * Pairs a success callback that receives a TonggaoCensorStrategyInfo with a failure callback that
 * passes a message string.
 */
package com.dy.vertiness.wailiangao.ui.detail.listener;

import com.dy.vertiness.tonggao.ui.modify.info.TonggaoCensorStrategyInfo;

/**
 * 获取策略回调
 */
public interface WailianCensorStrategyListener {

    void getCensorStrategySuccess(TonggaoCensorStrategyInfo tonggaoCensorStrategyInfo);

    void getCensorStrategyFail(String msg);
}
