/*
 * Sends a QueryUserInfoReq to the queryUserInfoByToken endpoint and hands the typed
 * QueryUserInfoResp to the listener. Unlike the neighbouring request classes, it takes no base URL
 * and adds no HeaderInterceptor. The service comes from NetClient's initHoujianManager, and its
 * configuration decides the target server.
 */
package com.alnelix.dysourcedata.sourcedata.api;

import com.alnelix.bizbase.net.NetClient;
import com.alnelix.dysourcedata.api.ApiInterface;
import com.alnelix.dysourcedata.sourcedata.listener.QueryUserInfoByTokenListener;
import com.alnelix.dysourcedata.sourcedata.model.QueryUserInfoReq;
import com.alnelix.dysourcedata.sourcedata.model.QueryUserInfoResp;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class QueryUserInfoApi {
    public ApiInterface manager;
    public QueryUserInfoByTokenListener listener;

    public QueryUserInfoApi(QueryUserInfoByTokenListener listener) {
        this.listener = listener;
    }

    public void queryUserInfo(QueryUserInfoReq req) {
        // No base URL or header interceptor is passed here, so whatever host and headers
        // initHoujianManager sets up apply to this request.
        manager = NetClient.getInstance().initHoujianManager(ApiInterface.class);
        manager.queryUserInfoByToken(req).enqueue(new Callback<QueryUserInfoResp>() {
            @Override
            public void onResponse(Call<QueryUserInfoResp> call, Response<QueryUserInfoResp> response) {
                // Status 200 passes the converted body on. Every other status, and every network
                // error, calls the failed callback with no detail.
                if (response.code() == 200) {
                    listener.queryUserInfoByTokenCompleted(response.body());
                } else {
                    listener.queryUserInfoByTokenFailed();
                }
            }

            @Override
            public void onFailure(Call<QueryUserInfoResp> call, Throwable t) {
                listener.queryUserInfoByTokenFailed();
            }
        });
    }
}
