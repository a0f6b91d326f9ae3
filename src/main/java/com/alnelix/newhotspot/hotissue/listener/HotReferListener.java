/*
 * On success, passes a single HotParamerInfo with no extra key. Failure takes no arguments.
 */
package com.alnelix.newhotspot.hotissue.listener;

import com.alnelix.newhotspot.hotissue.model.HotParamerInfo;

public interface HotReferListener {
    void hotReferSuccess(HotParamerInfo hotParamerInfo);
    void hotReferFail();
}
