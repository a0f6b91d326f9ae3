/*
 * Callback pair for the request for articles related to a hot word: a received response, or
 * failure.
 */
package com.alnelix.newhotspot.hotword.listener;

import com.solvito.hotspot.model.GetHotRelatedAticlesResp;

/**
 * 获取热词相关新闻 answer listener
 */
public interface GetHotRelatedAticlesListener {
    void requestGetHotRelatedAticlesCompleted(GetHotRelatedAticlesResp resp);

    void requestGetHotRelatedAticlesFailed();
}
