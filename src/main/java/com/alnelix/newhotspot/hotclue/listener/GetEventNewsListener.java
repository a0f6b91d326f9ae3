/*
 * Success and failure callbacks for an event news request; success hands over a hot-issue response
 * model.
 */
package com.alnelix.newhotspot.hotclue.listener;

import com.alnelix.newhotspot.hotissue.model.GetEventNewsResp;

/**
 * 获取事件简报
 */
public interface GetEventNewsListener {
    void requestGetEventNewsCompleted(GetEventNewsResp getEventNewsResp);
    void requestGetEventNewsFailed();
}
