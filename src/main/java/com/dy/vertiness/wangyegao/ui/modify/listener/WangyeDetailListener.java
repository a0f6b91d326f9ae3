/*
 * Callback pair: detailSuccess delivers a WangyeDetailInfo, detailFrail only a String message.
 */
package com.dy.vertiness.wangyegao.ui.modify.listener;

import com.dy.vertiness.wangyegao.ui.modify.info.WangyeDetailInfo;

public interface WangyeDetailListener {
    void detailSuccess(WangyeDetailInfo wangyeDetailInfo);
    void detailFrail(String msg);
}
