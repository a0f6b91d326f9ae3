/*
 * Callback for a list load: failure, or success with WeixinListInfo.
 */
package com.dy.vertiness.weixingao.mian.listener;

import com.dy.vertiness.weixingao.mian.info.WeixinListInfo;

public interface WeixinListListener {
    void getWeixinListFail();
    void getWeixinSuccess(WeixinListInfo info);

}
