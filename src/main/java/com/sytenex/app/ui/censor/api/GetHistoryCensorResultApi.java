/*
 * Requests the past review results for the given data string and hands the parsed response to the
 * listener given at construction. Each call builds a new ApiInterface for baseUrl with
 * HeaderInterceptor and keeps it in manager. The request is enqueued, so the method returns before
 * either listener method runs.
 */
package com.sytenex.app.ui.censor.api;

import com.alnelix.bizbase.net.NetClient;
import com.alnelix.bizbase.utils.HeaderInterceptor;
import com.sytenex.app.api.ApiInterface;
import com.sytenex.app.ui.censor.listener.GetHistoryCensorResultListener;
import com.sytenex.app.ui.censor.model.HistoryCensorResultResp;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class GetHistoryCensorResultApi {

    public GetHistoryCensorResultListener listener;

    public ApiInterface manager;

    public GetHistoryCensorResultApi(GetHistoryCensorResultListener listener) {
        this.listener = listener;
    }

    public void getHistoryCensorResult(String data, String baseUrl) {

        manager = NetClient.getInstance().initLocationManager(ApiInterface.class, new HeaderInterceptor(), baseUrl);
        manager.getHistoryCensorResult(data)
                .enqueue(new Callback<HistoryCensorResultResp>() {
                    @Override
                    public void onResponse(Call<HistoryCensorResultResp> call, Response<HistoryCensorResultResp> response) {
                        // Any 200 counts as success and the body is passed on unchecked; other
                        // codes and transport failures both call getHistoryCensorResultailed, with
                        // no detail given.
                        if (response.code() == 200) {
                            listener.getHistoryCensorResultCompleted(response.body());
                        } else {
                            listener.getHistoryCensorResultailed();
                        }
                    }

                    @Override
                    public void onFailure(Call<HistoryCensorResultResp> call, Throwable t) {
                        listener.getHistoryCensorResultailed();
                    }
                });
    }

}
