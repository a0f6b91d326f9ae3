/*
 * Callback for a target-system request: a DouyinTargetSystemInfo on success, a message on failure.
 */
package com.dy.vertiness.douyingao.ui.detail.listener;

import com.dy.vertiness.douyingao.ui.detail.info.DouyinTargetSystemInfo;

public interface DouyinTargetSystemListener {
    void targetSystemSuccess(DouyinTargetSystemInfo systemInfo);

    void targetSystemFail(String info);
}
