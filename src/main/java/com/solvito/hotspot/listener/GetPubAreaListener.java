/*
 * Callback pair for a publication area request, with a response on success and no detail on
 * failure.
 */
package com.solvito.hotspot.listener;

import com.solvito.hotspot.model.GetPubAreaResp;

public interface GetPubAreaListener {
    void requestGetPubAreaCompleted(GetPubAreaResp response);

    void requestGetPubAreaFailed();
}
