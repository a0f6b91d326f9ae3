/*
 * Single callback delivering a WeiboNewTargetInfo; it declares no failure method.
 */
package com.dy.vertiness.weibogao.ui.modify.listener;

import com.dy.vertiness.weibogao.ui.modify.info.WeiboNewTargetInfo;

/**
 * 获取新的目标的接口回调
 */

public interface WeiboNewTargetListener {
    public void getNewTarget(WeiboNewTargetInfo info);
}
