/*
 * Callback pair: detailSuccess carries a WeiboDetailInfo, detailFrail carries a failure string.
 */
package com.dy.vertiness.weibogao.ui.modify.listener;

import com.dy.vertiness.weibogao.ui.modify.info.WeiboDetailInfo;

/**
 * 获取微博详情的接口回调
 */

public interface WeiboDetailListener {
    public void detailSuccess(WeiboDetailInfo detail);

    public void detailFrail(String s);
}
