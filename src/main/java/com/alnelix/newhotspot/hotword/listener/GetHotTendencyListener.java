/*
 * Callback pair for the hot-word trend request, reporting either the parsed response or a failure.
 */
package com.alnelix.newhotspot.hotword.listener;

import com.alnelix.newhotspot.hotword.model.GetHotTendencyResp;

/**
 * 获取热词趋势 answer listener
 */
public interface GetHotTendencyListener {
    void requestGetHotTendencyListCompleted(GetHotTendencyResp resp);

    void requestGetHotTendencyListFailed();
}
