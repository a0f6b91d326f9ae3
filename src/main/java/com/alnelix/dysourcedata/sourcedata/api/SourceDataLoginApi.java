/*
 * Posts a SourceDataLoginReq to a caller-chosen base URL and reports the typed SourceDataLoginResp
 * through the listener. Each call builds a new service with a HeaderInterceptor and queues one
 * asynchronous request. The listener gets exactly one completed or failed callback per call.
 */
package com.alnelix.dysourcedata.sourcedata.api;

import com.alnelix.bizbase.net.NetClient;
import com.alnelix.bizbase.utils.HeaderInterceptor;
import com.alnelix.dysourcedata.api.ApiInterface;
import com.alnelix.dysourcedata.sourcedata.listener.SourceDataLoginListener;
import com.alnelix.dysourcedata.sourcedata.model.SourceDataLoginReq;
import com.alnelix.dysourcedata.sourcedata.model.SourceDataLoginResp;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SourceDataLoginApi {
    public ApiInterface manager;
    public SourceDataLoginListener listener;
    public SourceDataLoginApi(SourceDataLoginListener listener) {
        this.listener = listener;
    }
    public void sourceDataLogin(SourceDataLoginReq req, String baseUrl) {
        // The service is rebuilt for each login, so the baseUrl given to the latest call decides
        // where that call goes.
        manager = NetClient.getInstance().initLocationManager(ApiInterface.class, new HeaderInterceptor(), baseUrl);
        manager.sourceDataLogin(req).enqueue(new Callback<SourceDataLoginResp>() {
            @Override
            public void onResponse(Call<SourceDataLoginResp> call, Response<SourceDataLoginResp> response) {
                // Only HTTP 200 is treated as a successful login response. The body's own fields
                // are not checked here and are left to the listener.
                if (response.code() == 200) {
                    listener.sourceDataLoginCompleted(response.body());
                } else {
                    listener.sourceDataLoginFailed();
                }
            }

            @Override
            public void onFailure(Call<SourceDataLoginResp> call, Throwable t) {
                listener.sourceDataLoginFailed();
            }
        });
    }

}
