/*
 * Callback pair for loading reply details: success delivers the detail info, failure carries no
 * data.
 */
package com.dy.vertiness.tonglian.ui.detail.listener;

import com.dy.vertiness.tonglian.ui.detail.info.HuifuDetailInfo;

public interface HuifuListener {
    void replyDetailSuccess(HuifuDetailInfo info);

    void replyDetailFail();
}
