/*
 * Callbacks for a subscribe source request: the response on success, no arguments on failure.
 */
package com.alnelix.newhotspot.hotclue.listener;

import com.alnelix.newhotspot.hotclue.model.GetSubscribeSourceResp;

public interface GetSubscribeSourceListener {
    void getSubscribeSourceCompleted(GetSubscribeSourceResp resp);
    void getSubscribeSourceFailed();
}
