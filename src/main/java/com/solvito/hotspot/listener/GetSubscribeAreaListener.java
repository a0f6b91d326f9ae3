/*
 * Callback pair for a subscribed-area request: the parsed response on success, nothing on failure.
 */
package com.solvito.hotspot.listener;

import com.solvito.hotspot.model.GetSubscribeAreaResp;

public interface GetSubscribeAreaListener {
    void getSubscribeAreaCompleted(GetSubscribeAreaResp response);

    void getSubscribeAreaFailed();
}
