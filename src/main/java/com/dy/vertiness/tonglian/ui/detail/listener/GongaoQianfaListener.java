/*
 * Callback pair for loading the qianfa info: success delivers the info object, failure passes a
 * text.
 */
package com.dy.vertiness.tonglian.ui.detail.listener;

import com.dy.vertiness.tonglian.ui.detail.info.GonggaoQianfaInfo;

public interface GongaoQianfaListener {
    void qianfaInfoSuccess(GonggaoQianfaInfo info);

    void qianfaInfoFail(String fail);
}
