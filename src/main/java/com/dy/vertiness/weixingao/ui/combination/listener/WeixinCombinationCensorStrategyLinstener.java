/*
 * Callback pair for a censor strategy lookup: one for the parsed result, one for an error message.
 */
package com.dy.vertiness.weixingao.ui.combination.listener;

import com.dy.vertiness.weixingao.ui.combination.info.WeixinCombinationCensorStrategyInfo;

public interface WeixinCombinationCensorStrategyLinstener {

    void censorStrategySuccess(WeixinCombinationCensorStrategyInfo data);

    void censorStrategyFail(String msg);
}
