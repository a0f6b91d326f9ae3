/*
 * Callback pair that delivers censor strategy info on success, or a description string when
 * fetching it fails.
 */
package com.dy.vertiness.moremanuscript.ui.modify.listener;

import com.dy.vertiness.moremanuscript.ui.modify.info.MoreManuscriptCensorStrategyInfo;

public interface MoreManuscriptCensorStrategyListener {
    void getCensorStrategySuccess(MoreManuscriptCensorStrategyInfo info);
    void getCensorStrategyFail(String info);
}
