/*
 * Receives a list page or a failure, each with the loadMore flag used for the request.
 */
package com.alnelix.newhotspot.eventtrace.listener;

import com.alnelix.newhotspot.eventtrace.model.EventTraceListResp;

public interface GetEventTraceListener {

    void getEventTraceCompleted(EventTraceListResp resp,boolean loadMore);
    void getEventTraceFailed(boolean loadMore);
}
