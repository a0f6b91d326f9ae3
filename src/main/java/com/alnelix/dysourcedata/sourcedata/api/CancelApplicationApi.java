/*
 * Cancels an application by posting the request object to the base URL and forwarding the parsed
 * response to the listener. Every call creates its own ApiInterface with a new HeaderInterceptor
 * and overwrites manager, so several calls on one instance each use the URL they were given.
 */
package com.alnelix.dysourcedata.sourcedata.api;

import com.alnelix.bizbase.net.NetClient;
import com.alnelix.bizbase.utils.HeaderInterceptor;
import com.alnelix.dysourcedata.api.ApiInterface;
import com.alnelix.dysourcedata.sourcedata.listener.CancelApplicationListener;
import com.alnelix.dysourcedata.sourcedata.model.CancelApplicationReq;
import com.alnelix.dysourcedata.sourcedata.model.CancelApplicationResp;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CancelApplicationApi {
    public CancelApplicationListener listener;
    public ApiInterface manager;

    public CancelApplicationApi(CancelApplicationListener listener) {
        this.listener = listener;
    }

    public void cancelApplication(CancelApplicationReq request, String baseUrl) {
        manager = NetClient.getInstance().initLocationManager(ApiInterface.class,
                new HeaderInterceptor(), baseUrl);

        Call<CancelApplicationResp> call = manager.cancelApplication(request);

        call.enqueue(new Callback<CancelApplicationResp>() {
            @Override
            public void onResponse(Call<CancelApplicationResp> call, Response<CancelApplicationResp> response) {
                // Success means status code 200 only; a 204 or a redirect code lands in
                // cancelApplicationFailed, as do errors that produce no response, which arrive
                // through onFailure.
                if (response.code() == 200) {
                    listener.cancelApplicationCompleted(response.body());
                } else {
                    listener.cancelApplicationFailed();
                }
            }

            @Override
            public void onFailure(Call<CancelApplicationResp> call, Throwable t) {
                listener.cancelApplicationFailed();
            }
        });
    }

}
