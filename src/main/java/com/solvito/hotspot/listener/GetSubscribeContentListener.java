/*
 * Callback pair for a subscribed-content request: completed receives the response, and failed
 * reports an error without any detail.
 */
package com.solvito.hotspot.listener;

import com.solvito.hotspot.model.GetSubscribeContentResp;

public interface GetSubscribeContentListener {
    void getSubscribeContentCompleted(GetSubscribeContentResp response);

    void getSubscribeContentFailed();
}
