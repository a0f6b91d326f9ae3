/*
 * Runs the same topic query as the report request but reports to a QueryMyselfTopicListener.
 * queryMyselfTopic builds an ApiInterface for the given base URL, enqueues the call, and passes
 * the listener either the body with the request's topic type or a failure.
 */
package com.sytenex.app.ui.newwork.api;

import com.alnelix.bizbase.net.NetClient;
import com.alnelix.bizbase.utils.HeaderInterceptor;
import com.sytenex.app.api.ApiInterface;
import com.sytenex.app.ui.newwork.listener.QueryMyselfTopicListener;
import com.dy.vertiness.report.main.info.QueryMyselfTopicReq;
import com.sytenex.app.ui.newwork.model.QueryMyselfTopicResp;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class QueryMyselfTopicApi {
    private QueryMyselfTopicListener listener;
    public ApiInterface manager;

    public QueryMyselfTopicApi(QueryMyselfTopicListener listener) {
        this.listener = listener;
    }

    public void queryMyselfTopic(String baseUrl, String userId, String tenantId,final QueryMyselfTopicReq req) {

        // A new client is built per call, so switching baseUrl between calls takes effect at once.
        manager = NetClient.getInstance().initLocationManager(ApiInterface.class, new HeaderInterceptor(), baseUrl);
        manager.queryMyselfTopic(userId,userId,tenantId,req).enqueue(new Callback<QueryMyselfTopicResp>() {
            @Override
            public void onResponse(Call<QueryMyselfTopicResp> call, Response<QueryMyselfTopicResp> response) {
                // Status 200 is the only success; every other code, and every network failure
                // below, ends in queryMyselfTopicFailed.
                if(response.code() == 200){
                    listener.queryMyselfTopicCompleted(req.getTopicType(),response.body());
                } else {
                    listener.queryMyselfTopicFailed();
                }
            }

            @Override
            public void onFailure(Call<QueryMyselfTopicResp> call, Throwable t) {
                listener.queryMyselfTopicFailed();
            }
        });
    }
}
