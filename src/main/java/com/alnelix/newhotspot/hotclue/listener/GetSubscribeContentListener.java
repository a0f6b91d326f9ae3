/*
 * Callbacks for a subscribe content request: the response on success, no arguments on failure.
 */
package com.alnelix.newhotspot.hotclue.listener;

import com.alnelix.newhotspot.hotclue.model.GetSubscribeContentResp;

public interface GetSubscribeContentListener {
    void getSubscribeContentCompleted(GetSubscribeContentResp resp);
    void getSubscribeContentFailed();
}
