/*
 * On success, delivers a HotParamerInfo with no key string beside it. Failure carries nothing.
 */
package com.alnelix.newhotspot.hotissue.listener;

import com.alnelix.newhotspot.hotissue.model.HotParamerInfo;

public interface HotPubListener {
    void hotpubSuccess(HotParamerInfo hotParamerInfo);
    void hotpubFail();
}
