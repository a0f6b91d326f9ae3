/*
 * Callback pair delivering either a TelevisionBillCensorStrategyInfo on success or a message
 * String on failure.
 */
package com.dy.vertiness.dianshigao.ui.billdetail.listener;

import com.dy.vertiness.dianshigao.ui.billdetail.info.TelevisionBillCensorStrategyInfo;

public interface TelevisionBillCensorStrategyListener {

    void billCensorStrategySuccess(TelevisionBillCensorStrategyInfo televisionBillCensorStrategyInfo);

    void billCensorStrategyFail(String msg);

}
