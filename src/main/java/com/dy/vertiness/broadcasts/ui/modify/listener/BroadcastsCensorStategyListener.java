/*
 * Callback pair that delivers a fetched censor strategy or a failure message to the caller.
 */
package com.dy.vertiness.broadcasts.ui.modify.listener;

import com.dy.vertiness.broadcasts.ui.modify.info.BroadcastsCensorStrategyInfo;

public interface BroadcastsCensorStategyListener {
    void getCensorStategySuccess(BroadcastsCensorStrategyInfo censorStrategyInfo);

    void getCensorStategyFail(String msg);
}
