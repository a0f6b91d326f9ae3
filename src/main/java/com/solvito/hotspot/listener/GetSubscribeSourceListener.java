/*
 * Callback pair for a subscribed-source request: completed receives the response, failed has no
 * argument.
 */
package com.solvito.hotspot.listener;

import com.solvito.hotspot.model.GetSubscribeSourceResp;

public interface GetSubscribeSourceListener {
    void getSubscribeSourceCompleted(GetSubscribeSourceResp response);

    void getSubscribeSourceFailed();
}
