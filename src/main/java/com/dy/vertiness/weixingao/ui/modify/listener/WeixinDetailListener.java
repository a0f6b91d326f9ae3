/*
 * Callback pair that delivers detail info on success, or a result string on failure.
 */
package com.dy.vertiness.weixingao.ui.modify.listener;

import com.dy.vertiness.weixingao.ui.modify.info.WeixinDetailInfo;

public interface WeixinDetailListener {
    void detailSuccess(WeixinDetailInfo info);
    void detailFrail(String result);
}
