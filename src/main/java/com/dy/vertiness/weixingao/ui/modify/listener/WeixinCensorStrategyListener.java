/*
 * Callback pair that delivers censor strategy info on success, or a result string on failure.
 */
package com.dy.vertiness.weixingao.ui.modify.listener;

import com.dy.vertiness.weixingao.ui.modify.info.WeixinCensorStrategyInfo;

public interface WeixinCensorStrategyListener {
    void getCensorStrategySuccess(WeixinCensorStrategyInfo info);

    void getCensorStrategyFail(String result);
}
