/*
 * Runs a map query asynchronously and reports the outcome to the QueryMapReportListener given at
 * construction. Each public method builds a new ReportApiInterf through NetClient, sends the
 * caller's request to its queryMapTopic endpoint with enqueue, and returns before any result
 * arrives. Both methods use the same endpoint and differ only in which pair of listener callbacks
 * they call. Each hands its isMore flag back unchanged.
 */
package com.dy.vertiness.report.ui.resourcemap.api;

import com.alnelix.bizbase.net.NetClient;
import com.dy.vertiness.basic.http.VertinessHeader1;
import com.dy.vertiness.basic.info.BaseResultInfo;
import com.dy.vertiness.report.http.ReportApiInterf;
import com.dy.vertiness.report.ui.resourcemap.listener.QueryMapReportListener;
import com.dy.vertiness.report.ui.resourcemap.model.ResourceReportReq;
import com.dy.vertiness.report.ui.resourcemap.model.ResourceReportResp;
import com.dy.vertiness.report.util.ReportDataUtil;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class QueryMapReportApi {

    /**
     * Every query call overwrites this, so it holds the client from the latest call and is null
     * before the first call.
     */
    public ReportApiInterf manager;
    /**
     * Every outcome calls this without a null check, so it must be non-null when a response or
     * failure arrives.
     */
    public QueryMapReportListener listener;

    public QueryMapReportApi(QueryMapReportListener listener) {
        this.listener = listener;
    }

    public void queryMapReport(final boolean isMore, ResourceReportReq req) {
        manager = NetClient.getInstance().initLocationManager(ReportApiInterf.class
                , new VertinessHeader1(), ReportDataUtil.getBaseUrl());
        manager.queryMapTopic(req).enqueue(new Callback<BaseResultInfo<ResourceReportResp>>() {
            @Override
            public void onResponse(Call<BaseResultInfo<ResourceReportResp>> call
                    , Response<BaseResultInfo<ResourceReportResp>> response) {
                // Only status 200 counts as success, so a 204 or any other code goes to the failed
                // callback. The body is passed on without a null check.
                if (response.code() == 200) {
                    listener.queryMapReportCompleted(isMore, response.body());
                } else {
                    listener.queryMapReportFailed(isMore);
                }
            }

            @Override
            public void onFailure(Call<BaseResultInfo<ResourceReportResp>> call, Throwable t) {
                listener.queryMapReportFailed(isMore);
            }
        });
    }

    public void queryMapTopic(final boolean isMore, ResourceReportReq req) {
        manager = NetClient.getInstance().initLocationManager(ReportApiInterf.class
                , new VertinessHeader1(), ReportDataUtil.getBaseUrl());
        manager.queryMapTopic(req).enqueue(new Callback<BaseResultInfo<ResourceReportResp>>() {
            @Override
            public void onResponse(Call<BaseResultInfo<ResourceReportResp>> call
                    , Response<BaseResultInfo<ResourceReportResp>> response) {
                if (response.code() == 200) {
                    listener.queryMapTopicCompleted(isMore, response.body());
                } else {
                    listener.queryMapTopicFailed(isMore);
                }
            }

            @Override
            public void onFailure(Call<BaseResultInfo<ResourceReportResp>> call, Throwable t) {
                listener.queryMapTopicFailed(isMore);
            }
        });
    }
}
