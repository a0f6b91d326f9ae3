/*
 * Callback for a detail request: success delivers a GonggaoDetailInfo, and failure passes a
 * message.
 */
package com.dy.vertiness.tonglian.ui.create.listener;

import com.dy.vertiness.tonglian.ui.create.info.GonggaoDetailInfo;

public interface GonggaoDetailListener {
    public void detailSuccess(GonggaoDetailInfo info);

    public void detailFail(String msg);
}
