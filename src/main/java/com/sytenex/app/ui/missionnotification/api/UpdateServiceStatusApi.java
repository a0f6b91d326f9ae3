/*
 * Sends a service status change with the caller's token and reports the result through the
 * listener, which receives the same response type as the notice config query.
 */
package com.sytenex.app.ui.missionnotification.api;

import com.alnelix.bizbase.net.NetClient;
import com.alnelix.bizbase.utils.HeaderInterceptor;
import com.sytenex.app.api.ApiInterface;
import com.sytenex.app.ui.missionnotification.listener.UpdateServiceStatusListener;
import com.sytenex.app.ui.missionnotification.model.QueryNoticeConfigResp;
import com.sytenex.app.ui.missionnotification.model.UpdateServiceStatusReq;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class UpdateServiceStatusApi {

    public ApiInterface manager;
    public UpdateServiceStatusListener listener;


    public UpdateServiceStatusApi(UpdateServiceStatusListener listener) {
        this.listener = listener;

    }

    public void updateServiceStatus(UpdateServiceStatusReq req, String token) {
        // The client is rebuilt per call, so a token change takes effect on the next update
        // without creating a new instance of this class.
        manager = NetClient.getInstance().initLocationManager(ApiInterface.class,
                new HeaderInterceptor(),token);
        Call<QueryNoticeConfigResp> call = manager.updateServiceStatus(req);
        call.enqueue(new Callback<QueryNoticeConfigResp>() {
            @Override
            public void onResponse(Call<QueryNoticeConfigResp> call, Response<QueryNoticeConfigResp> response) {
                int resultCode = response.code();

                // Only status 200 counts as success and the body is not null-checked, so
                // updateServuceStatusCompleted may get null.
                if (resultCode == 200) {
                    listener.updateServuceStatusCompleted(response.body());
                } else {
                    listener.updateServuceStatusFailed();
                }
            }

            @Override
            public void onFailure(Call<QueryNoticeConfigResp> call, Throwable t) {
                // Network or conversion failures share the failure callback used for bad status
                // codes.
                listener.updateServuceStatusFailed();
            }
        });
    }


}
