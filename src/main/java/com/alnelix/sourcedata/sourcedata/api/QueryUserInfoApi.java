/*
 * Queries user information by token and hands the typed response, or a failure, to the listener.
 * Unlike the other request classes, it takes no URL and builds its client through
 * initHoujianManager without a header interceptor.
 */
package com.alnelix.sourcedata.sourcedata.api;

import com.alnelix.bizbase.net.NetClient;
import com.alnelix.sourcedata.api.ApiInterface;
import com.alnelix.sourcedata.sourcedata.listener.QueryUserInfoByTokenListener;
import com.alnelix.sourcedata.sourcedata.model.QueryUserInfoReq;
import com.alnelix.sourcedata.sourcedata.model.QueryUserInfoResp;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class QueryUserInfoApi {

    public ApiInterface manager;
    public QueryUserInfoByTokenListener listener;

    public QueryUserInfoApi(QueryUserInfoByTokenListener listener) {
        this.listener = listener;
    }

    /**
     * The method returns as soon as the call is enqueued, and the listener is called back later.
     */
    public void queryUserInfo(QueryUserInfoReq body) {
        manager = NetClient.getInstance().initHoujianManager(ApiInterface.class);
        manager.queryUserInfoByToken(body).enqueue(new Callback<QueryUserInfoResp>() {

            @Override
            public void onResponse(Call<QueryUserInfoResp> call, Response<QueryUserInfoResp> response) {
                // Only code 200 delivers the body. Every other code and every transport error
                // reaches queryUserInfoByTokenFailed.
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
