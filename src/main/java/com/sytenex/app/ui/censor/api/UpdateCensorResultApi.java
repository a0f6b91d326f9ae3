/*
 * Sends an updated censor result to the server in the background and reports the outcome through
 * the UpdateCensorResultListener given at construction. It reuses the insert request and response
 * models, InsertCensorReq and InsertCensorResp.
 */
package com.sytenex.app.ui.censor.api;

import com.alnelix.bizbase.net.NetClient;
import com.alnelix.bizbase.utils.HeaderInterceptor;
import com.sytenex.app.api.ApiInterface;
import com.sytenex.app.ui.censor.listener.UpdateCensorResultListener;
import com.sytenex.app.ui.censor.model.InsertCensorReq;
import com.sytenex.app.ui.censor.model.InsertCensorResp;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class UpdateCensorResultApi {

    public ApiInterface manager;
    public UpdateCensorResultListener listener;

    public UpdateCensorResultApi(UpdateCensorResultListener listener) {
        this.listener = listener;
    }

    /**
     * Each call rebuilds manager for baseUrl before enqueueing, so nothing has to be set up
     * beforehand apart from a non-null listener.
     */
    public void updateCensorResult(InsertCensorReq req, String baseUrl) {
        manager = NetClient.getInstance().initLocationManager(ApiInterface.class, new HeaderInterceptor(), baseUrl);
        Call<InsertCensorResp> call = manager.updateCensorResult(req);
        call.enqueue(new Callback<InsertCensorResp>() {
            @Override
            public void onResponse(Call<InsertCensorResp> call, Response<InsertCensorResp> response) {
                // Only status 200 counts as success and forwards the body; any other status and
                // any network failure both go to updateCensorResultFail without details.
                if (response.code() == 200) {
                    listener.updateCensorResultComplete(response.body());
                } else {
                    listener.updateCensorResultFail();
                }
            }

            @Override
            public void onFailure(Call<InsertCensorResp> call, Throwable t) {
                listener.updateCensorResultFail();
            }
        });
    }
}
