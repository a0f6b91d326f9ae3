/*
 * Posts a collect request to the base URL and forwards the parsed DoCollectResp to the listener,
 * or calls its failure method. Each call rebuilds the ApiInterface with a new HeaderInterceptor
 * and keeps it in manager.
 */
package com.alnelix.dysourcedata.sourcedata.api;

import com.alnelix.bizbase.net.NetClient;
import com.alnelix.bizbase.utils.HeaderInterceptor;
import com.alnelix.dysourcedata.api.ApiInterface;
import com.alnelix.dysourcedata.sourcedata.listener.DoCollectListener;
import com.alnelix.dysourcedata.sourcedata.model.DoCollectReq;
import com.alnelix.dysourcedata.sourcedata.model.DoCollectResp;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DoCollectApi {
    public DoCollectListener listener;
    public ApiInterface manager;

    public DoCollectApi(DoCollectListener listener) {
        this.listener = listener;
    }

    public void doCollect(DoCollectReq request, String baseUrl) {
        manager = NetClient.getInstance().initLocationManager(ApiInterface.class,
                new HeaderInterceptor(), baseUrl);

        Call<DoCollectResp> call = manager.doCollect(request);

        call.enqueue(new Callback<DoCollectResp>() {
            @Override
            public void onResponse(Call<DoCollectResp> call, Response<DoCollectResp> response) {
                // Status 200 alone means success; 201, 404 or 500 all reach doCollectFailed, and
                // so does any request that fails before a response is delivered.
                if (response.code() == 200) {
                    listener.doCollectCompleted(response.body());
                } else {
                    listener.doCollectFailed();
                }
            }

            @Override
            public void onFailure(Call<DoCollectResp> call, Throwable t) {
                listener.doCollectFailed();
            }
        });
    }


}
