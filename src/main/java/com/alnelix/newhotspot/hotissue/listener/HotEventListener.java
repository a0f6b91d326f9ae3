/*
 * On success, delivers a HotIssueInfo. Failure carries no data.
 */
package com.alnelix.newhotspot.hotissue.listener;

import com.alnelix.newhotspot.hotissue.model.HotIssueInfo;

public interface HotEventListener {
    void hotEventSuccess(HotIssueInfo hotIssueInfo);
    void hotEventFail();
}
