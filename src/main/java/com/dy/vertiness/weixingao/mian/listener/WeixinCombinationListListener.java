/*
 * Callback for a combination list load: a failure without details, or the parsed
 * WeixinCombinationListInfo.
 */
package com.dy.vertiness.weixingao.mian.listener;

import com.dy.vertiness.weixingao.mian.info.WeixinCombinationListInfo;

public interface WeixinCombinationListListener {
    void getWeixinCombinationListFail();
    void getWeixinCombinationSuccess(WeixinCombinationListInfo info);
}
