/*
 * Single-method callback that delivers a WangyeNewTargetInfo, with no separate failure method.
 */
package com.dy.vertiness.wangyegao.ui.modify.listener;

import com.dy.vertiness.wangyegao.ui.modify.info.WangyeNewTargetInfo;

public interface WangyeNewTargetListener {
    void getNewTarget(WangyeNewTargetInfo wangyeNewTargetInfo);
}
