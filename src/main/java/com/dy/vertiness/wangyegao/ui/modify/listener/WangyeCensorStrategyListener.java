/*
 * Callback pair: success delivers a WangyeCensorStrategyInfo, failure delivers only a String
 * message.
 */
package com.dy.vertiness.wangyegao.ui.modify.listener;

import com.dy.vertiness.wangyegao.ui.modify.info.WangyeCensorStrategyInfo;

public interface WangyeCensorStrategyListener {

    void getCensorStrategySuccess(WangyeCensorStrategyInfo info);

    void getCensorStrategyFail(String msg);
}
