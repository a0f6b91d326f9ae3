/*
 * Callback pair for a censor-strategy request: success delivers a
 * BroadcastsBillCensorStrategyInfo, failure delivers a message string.
 */
package com.dy.vertiness.broadcasts.ui.billdetail.listener;

import com.dy.vertiness.broadcasts.ui.billdetail.info.BroadcastsBillCensorStrategyInfo;

public interface BroadcastsBillCensorStrategyListener {

    void billCensorStrategySuccess(BroadcastsBillCensorStrategyInfo info);

    void billCensorStrategyFail(String msg);

}
