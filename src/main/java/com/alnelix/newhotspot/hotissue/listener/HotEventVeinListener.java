/*
 * On success, hands over a HotEventVeinInfo. Failure takes no arguments.
 */
package com.alnelix.newhotspot.hotissue.listener;

import com.alnelix.newhotspot.hotissue.model.HotEventVeinInfo;

public interface HotEventVeinListener {
    void eventVeinSuccess(HotEventVeinInfo hotEventVeinInfo);
    void eventVeinFail();
}
