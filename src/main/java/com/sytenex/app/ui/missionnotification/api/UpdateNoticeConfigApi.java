/*
 * Submits changed notification settings and returns the server's reply, typed as the same response
 * used by the settings query, to the listener.
 */
package com.sytenex.app.ui.missionnotification.api;

import com.alnelix.bizbase.net.NetClient;
import com.alnelix.bizbase.utils.HeaderInterceptor;
import com.sytenex.app.api.ApiInterface;
import com.sytenex.app.ui.missionnotification.listener.UpdateNoticeConfigListener;
import com.sytenex.app.ui.missionnotification.model.QueryNoticeConfigResp;
import com.sytenex.app.ui.missionnotification.model.UpdateNoticeConfigReq;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class UpdateNoticeConfigApi {

    public ApiInterface manager;
    public UpdateNoticeConfigListener listener;


    public UpdateNoticeConfigApi(UpdateNoticeConfigListener listener) {
        this.listener = listener;
    }

    public void updateNoticeConfig(UpdateNoticeConfigReq req, String token) {
        // Each update builds a fresh client with the current token and stores it in the public
        // manager field.
        manager = NetClient.getInstance().initLocationManager(ApiInterface.class,
                new HeaderInterceptor(),token);
        Call<QueryNoticeConfigResp> call = manager.updateNoticeConfig(req);
        call.enqueue(new Callback<QueryNoticeConfigResp>() {
            @Override
            public void onResponse(Call<QueryNoticeConfigResp> call, Response<QueryNoticeConfigResp> response) {
                int resultCode = response.code();

                // Status 200 alone marks success, so the completed callback may receive a null
                // body; any other status, and any transport error below, calls
                // updateNoticeConfigFailed without details.
                if (resultCode == 200) {
                    listener.updateNoticeConfigCompleted(response.body());
                } else {
                    listener.updateNoticeConfigFailed();
                }
            }

            @Override
            public void onFailure(Call<QueryNoticeConfigResp> call, Throwable t) {
                listener.updateNoticeConfigFailed();
            }
        });
    }
}
