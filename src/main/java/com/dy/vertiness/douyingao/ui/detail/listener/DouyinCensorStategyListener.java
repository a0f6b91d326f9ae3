/*
 * Callback for a censor-strategy request: parsed info on success, a text message on failure.
 */
package com.dy.vertiness.douyingao.ui.detail.listener;

import com.dy.vertiness.douyingao.ui.detail.info.DouyinCensorStrategyInfo;

public interface DouyinCensorStategyListener {
    void getCensorStategySuccess(DouyinCensorStrategyInfo info);

    void getCensorStategyFail(String info);
}
