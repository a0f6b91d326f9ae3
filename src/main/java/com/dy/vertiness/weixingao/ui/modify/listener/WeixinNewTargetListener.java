/*
 * Callback with a single method that receives new target info.
 */
package com.dy.vertiness.weixingao.ui.modify.listener;

import com.dy.vertiness.weixingao.ui.modify.info.WeixinNewTargetInfo;

public interface WeixinNewTargetListener {
    void getNewTarget(WeixinNewTargetInfo info);
}
