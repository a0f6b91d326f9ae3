/*
 * Callbacks for a subscribe area request, delivering the area response on success and nothing on
 * failure.
 */
package com.alnelix.newhotspot.hotclue.listener;

import com.alnelix.newhotspot.hotclue.model.GetSubscribeAreaResp;

public interface GetSubscribeAreaListener {
    void getSubscribeAreaCompleted(GetSubscribeAreaResp getSubscribeAreaResp);
    void getSubscribeAreaFailed();
}
