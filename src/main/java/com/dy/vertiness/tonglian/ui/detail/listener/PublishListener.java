/*
 * Callback pair for publishing: success gets the base result, failure carries no data.
 */
package com.dy.vertiness.tonglian.ui.detail.listener;

import com.dy.vertiness.basic.info.BaseResultInfo;

public interface PublishListener {
    void publishSuccess(BaseResultInfo info);

    void publishFail();
}
