/*
 * Requests the review column list for the given data string and hands the parsed response to the
 * listener given at construction. Each call builds a new ApiInterface for baseUrl with
 * HeaderInterceptor and keeps it in manager. The request is enqueued, so the method returns before
 * the listener is called.
 */
package com.sytenex.app.ui.censor.api;

import com.alnelix.bizbase.net.NetClient;
import com.alnelix.bizbase.utils.HeaderInterceptor;
import com.sytenex.app.api.ApiInterface;
import com.sytenex.app.ui.censor.listener.GetCensorColumnListListener;
import com.sytenex.app.ui.censor.model.GetCensorColumnListResp;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class GetCensorColumnListApi {

    public GetCensorColumnListListener listener;

    public ApiInterface manager;

    public GetCensorColumnListApi(GetCensorColumnListListener listener) {
        this.listener = listener;
    }

    public void getCensorColumnList(String data, String baseUrl) {

        manager = NetClient.getInstance().initLocationManager(ApiInterface.class, new HeaderInterceptor(), baseUrl);
        manager.getCensorColumnList(data)
                .enqueue(new Callback<GetCensorColumnListResp>() {
                    @Override
                    public void onResponse(Call<GetCensorColumnListResp> call, Response<GetCensorColumnListResp> response) {
                        // Any 200 counts as success and the body is passed along unchecked, so it
                        // may be null; other codes and transport failures both end in
                        // getCensorColumnListFail.
                        if (response.code() == 200) {
                            listener.getCensorColumnListComplete(response.body());
                        } else {
                            listener.getCensorColumnListFail();
                        }
                    }

                    @Override
                    public void onFailure(Call<GetCensorColumnListResp> call, Throwable t) {
                        listener.getCensorColumnListFail();
                    }
                });
    }

}
