/*
 * Callback pair that delivers a TonggaoDetailInfo, or an error message through detailFrail.
 */
package com.dy.vertiness.tonggao.ui.modify.listener;

import com.dy.vertiness.tonggao.ui.modify.info.TonggaoDetailInfo;

public interface TonggaoDetailListener {
    void detailSuccess(TonggaoDetailInfo info);
    void detailFrail(String errMsg);
}
