/*
 * Callback pair for a combination detail request: one receives the parsed detail, the other a
 * failure message.
 */
package com.dy.vertiness.weixingao.ui.combination.listener;

import com.dy.vertiness.weixingao.ui.combination.info.WeixinCombinationDetailInfo;

public interface WeixinCombinationDetailListener {

    void getCombinationDetailSuccess(WeixinCombinationDetailInfo data);

    void getCombinationDetailFail(String msg);
}
