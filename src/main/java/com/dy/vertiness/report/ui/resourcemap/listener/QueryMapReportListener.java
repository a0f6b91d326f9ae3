/*
 * Receives the outcomes of the asynchronous queries in QueryMapReportApi. Each callback echoes the
 * isMore flag given to the query, and failures carry no error detail.
 */
package com.dy.vertiness.report.ui.resourcemap.listener;

import com.dy.vertiness.basic.info.BaseResultInfo;
import com.dy.vertiness.report.ui.resourcemap.model.ResourceReportResp;

public interface QueryMapReportListener {
    void queryMapReportCompleted(boolean isMore, BaseResultInfo<ResourceReportResp> result);
    void queryMapReportFailed(boolean isMore);

    void queryMapTopicCompleted(boolean isMore, BaseResultInfo<ResourceReportResp> result);
    void queryMapTopicFailed(boolean isMore);

}
