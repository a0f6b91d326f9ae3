/*
 * Sends a topic query over Retrofit and reports the outcome to a QueryMyselfReportListener. Each
 * call to queryMyselfTopic builds an ApiInterface for the given base URL, enqueues the request,
 * and hands the listener either the response body with the request's topic type or a failure.
 */
package com.sytenex.app.ui.newwork.api;

import com.alnelix.bizbase.net.NetClient;
import com.alnelix.bizbase.utils.HeaderInterceptor;
import com.sytenex.app.api.ApiInterface;
import com.sytenex.app.ui.newwork.listener.QueryMyselfReportListener;
import com.dy.vertiness.report.main.info.QueryMyselfTopicReq;
import com.sytenex.app.ui.newwork.model.QueryMyselfTopicResp;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class QueryMyselfReportApi {
    private QueryMyselfReportListener listener;
    public ApiInterface manager;

    public QueryMyselfReportApi(QueryMyselfReportListener listener) {
        this.listener = listener;
    }

    public void queryMyselfTopic(String baseUrl, String userId, String tenantId,final QueryMyselfTopicReq req) {

        // Rebuilt on every call, so manager always holds the client for the most recent base URL.
        manager = NetClient.getInstance().initLocationManager(ApiInterface.class, new HeaderInterceptor(), baseUrl);
        manager.queryMyselfTopic(userId,userId,tenantId,req).enqueue(new Callback<QueryMyselfTopicResp>() {
            @Override
            public void onResponse(Call<QueryMyselfTopicResp> call, Response<QueryMyselfTopicResp> response) {
                // Only exactly 200 counts as success; any other status, such as 201 or 404, goes
                // to the failed callback, as do transport errors.
                if(response.code() == 200){
                    listener.queryMyselfReportCompleted(req.getTopicType(),response.body());
                } else {
                    listener.queryMyselfReportLFailed();
                }
            }

            @Override
            public void onFailure(Call<QueryMyselfTopicResp> call, Throwable t) {
                listener.queryMyselfReportLFailed();
            }
        });
    }
}
