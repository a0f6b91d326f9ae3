/*
 * Receives a GetPubAreaResp on completion, or a failure call without any details.
 */
package com.alnelix.newhotspot.hotissue.listener;

import com.alnelix.newhotspot.hotissue.model.GetPubAreaResp;

public interface GetPubAreaListener {
    void requestGetPubAreaCompleted(GetPubAreaResp response);
    void requestGetPubAreaFailed();
}
