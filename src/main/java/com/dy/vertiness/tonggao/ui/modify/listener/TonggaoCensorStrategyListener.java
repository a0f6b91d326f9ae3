/*
 * Callback pair that delivers a TonggaoCensorStrategyInfo on success or an error message on
 * failure.
 */
package com.dy.vertiness.tonggao.ui.modify.listener;

import com.dy.vertiness.tonggao.ui.modify.info.TonggaoCensorStrategyInfo;

public interface TonggaoCensorStrategyListener {
    void getCensorStrategySuccess(TonggaoCensorStrategyInfo info);
    void getCensorStrategyFail(String errMsg);
}
