/*
 * Sends a login request to the service at the given URL and returns the typed login response, or a
 * failure, to the listener. Success depends only on the HTTP code being exactly 200; the content
 * of the body is not checked here.
 */
package com.alnelix.sourcedata.sourcedata.api;

import com.alnelix.bizbase.net.NetClient;
import com.alnelix.bizbase.utils.HeaderInterceptor;
import com.alnelix.sourcedata.api.ApiInterface;
import com.alnelix.sourcedata.sourcedata.listener.SourceDataLoginListener;
import com.alnelix.sourcedata.sourcedata.model.SourceDataLoginReq;
import com.alnelix.sourcedata.sourcedata.model.SourceDataLoginResp;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SourceDataLoginApi {

    public ApiInterface manager;
    public SourceDataLoginListener listener;

    public SourceDataLoginApi(SourceDataLoginListener listener) {
        this.listener = listener;
    }

    /**
     * Returns at once after enqueueing. The result arrives through sourceDataLoginCompleted or
     * sourceDataLoginFailed, and each request reaches exactly one of the two.
     */
    public void sourceDataLogin(SourceDataLoginReq body, String url) {
        manager = NetClient.getInstance().initLocationManager(ApiInterface.class,new HeaderInterceptor(),url);
        manager.sourceDataLogin(body).enqueue(new Callback<SourceDataLoginResp>() {

            @Override
            public void onResponse(Call<SourceDataLoginResp> call, Response<SourceDataLoginResp> response) {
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
