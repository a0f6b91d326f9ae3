/*
 * On success, delivers a HotParamerInfo. Failure carries nothing.
 */
package com.alnelix.newhotspot.hotissue.listener;

import com.alnelix.newhotspot.hotissue.model.HotParamerInfo;

public interface HotWordsListener {
    void hotwordsSuccess(HotParamerInfo hotParamerInfo);
    void hotwordsFail();
}
