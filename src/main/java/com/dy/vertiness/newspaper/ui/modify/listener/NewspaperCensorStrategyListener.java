/*
 * Callback contract with a success method taking a NewspaperCensorStrategyInfo and a failure
 * method taking a message.
 */
package com.dy.vertiness.newspaper.ui.modify.listener;

import com.dy.vertiness.newspaper.ui.modify.info.NewspaperCensorStrategyInfo;

public interface NewspaperCensorStrategyListener {

    void getCensorStrategySuccess(NewspaperCensorStrategyInfo info);

    void getCensorStrategyFail(String mes);

}
