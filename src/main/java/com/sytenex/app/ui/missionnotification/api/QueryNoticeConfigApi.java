/*
 * Loads the notification settings from the server asynchronously and passes the parsed reply to
 * the listener; the same response type is also returned by the two update calls in this package.
 */
package com.sytenex.app.ui.missionnotification.api;

import com.alnelix.bizbase.net.NetClient;
import com.alnelix.bizbase.utils.HeaderInterceptor;
import com.sytenex.app.api.ApiInterface;
import com.sytenex.app.ui.missionnotification.listener.QueryNoticeConfigListener;
import com.sytenex.app.ui.missionnotification.model.QueryNoticeConfigReq;
import com.sytenex.app.ui.missionnotification.model.QueryNoticeConfigResp;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class QueryNoticeConfigApi {

    public ApiInterface manager;
    public QueryNoticeConfigListener listener;


    public QueryNoticeConfigApi(QueryNoticeConfigListener listener) {
        this.listener = listener;

    }

    public void queryNoticeConfig(QueryNoticeConfigReq req, String token) {
        // The manager field is replaced on every call, so it only holds the client built for the
        // latest token.
        manager = NetClient.getInstance().initLocationManager(ApiInterface.class,
                new HeaderInterceptor(),token);
        Call<QueryNoticeConfigResp> call = manager.queryNoticeConfig(req);
        call.enqueue(new Callback<QueryNoticeConfigResp>() {
            @Override
            public void onResponse(Call<QueryNoticeConfigResp> call, Response<QueryNoticeConfigResp> response) {
                int resultCode = response.code();

                // Only the status code is checked; a 200 whose body is empty reaches
                // queryNoticeConfigCompleted as null, so the listener must handle that case.
                if (resultCode == 200) {
                    listener.queryNoticeConfigCompleted(response.body());
                } else {
                    listener.queryNoticeConfigFailed();
                }
            }

            @Override
            public void onFailure(Call<QueryNoticeConfigResp> call, Throwable t) {
                listener.queryNoticeConfigFailed();
            }
        });
    }
}
