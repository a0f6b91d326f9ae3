/*
 * Requests the review result list for the given data string through the getCensorResultDetailList
 * endpoint and hands the parsed response to the listener given at construction. Each call builds a
 * new ApiInterface for baseUrl with HeaderInterceptor and keeps it in manager, and the request is
 * enqueued, so the listener is called after the method returns.
 */
package com.sytenex.app.ui.censor.api;

import com.alnelix.bizbase.net.NetClient;
import com.alnelix.bizbase.utils.HeaderInterceptor;
import com.sytenex.app.api.ApiInterface;
import com.sytenex.app.ui.censor.listener.GetCensorResultListListener;
import com.sytenex.app.ui.censor.model.GetCensorResultListResp;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class GetCensorResultListApi {

    public GetCensorResultListListener listener;

    public ApiInterface manager;

    public GetCensorResultListApi(GetCensorResultListListener listener) {
        this.listener = listener;
    }

    public void getCensorResultList(String data, String baseUrl) {

        manager = NetClient.getInstance().initLocationManager(ApiInterface.class, new HeaderInterceptor(), baseUrl);
        manager.getCensorResultDetailList(data)
                .enqueue(new Callback<GetCensorResultListResp>() {
                    @Override
                    public void onResponse(Call<GetCensorResultListResp> call, Response<GetCensorResultListResp> response) {
                        // Only the status code decides: a 200 passes the body on unchecked, while
                        // other codes and transport failures both call getCensorResultListFail.
                        if (response.code() == 200) {
                            listener.getCensorResultListComplete(response.body());
                        } else {
                            listener.getCensorResultListFail();
                        }
                    }

                    @Override
                    public void onFailure(Call<GetCensorResultListResp> call, Throwable t) {
                        listener.getCensorResultListFail();
                    }
                });
    }

}
