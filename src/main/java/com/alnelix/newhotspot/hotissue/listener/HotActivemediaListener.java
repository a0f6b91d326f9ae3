/*
 * On success, hands back a category string together with its HotParamerInfo. Failure carries
 * nothing.
 */
package com.alnelix.newhotspot.hotissue.listener;

import com.alnelix.newhotspot.hotissue.model.HotParamerInfo;

public interface HotActivemediaListener {
    void activemediaSuccess(String category, HotParamerInfo hotParamerInfo);
    void activemediaFail();
}
