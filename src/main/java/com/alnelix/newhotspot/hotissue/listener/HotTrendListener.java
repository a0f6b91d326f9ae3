/*
 * On success, delivers a HotTrendInfo with no qualifier string. Failure takes no arguments.
 */
package com.alnelix.newhotspot.hotissue.listener;

import com.alnelix.newhotspot.hotissue.api.HotTrendInfo;

public interface HotTrendListener {
    void hotTrendSuccess(HotTrendInfo hotTrendInfo);
    void hotTrendFail();
}
