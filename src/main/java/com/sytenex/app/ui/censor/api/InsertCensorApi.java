/*
 * Sends a new censor record to the server in the background and hands the result to the
 * InsertCensorListener given at construction. insertCensor rebuilds the ApiInterface for the
 * supplied base URL, enqueues the call, and the callback ends in either the complete or the fail
 * method of the listener.
 */
package com.sytenex.app.ui.censor.api;

import com.alnelix.bizbase.net.NetClient;
import com.alnelix.bizbase.utils.HeaderInterceptor;
import com.sytenex.app.api.ApiInterface;
import com.sytenex.app.ui.censor.listener.InsertCensorListener;
import com.sytenex.app.ui.censor.model.InsertCensorReq;
import com.sytenex.app.ui.censor.model.InsertCensorResp;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class InsertCensorApi {

    public ApiInterface manager;
    public InsertCensorListener listener;

    public InsertCensorApi(InsertCensorListener listener) {
        this.listener = listener;
    }

    /**
     * manager is reassigned on every call, so it reflects the base URL of the latest call; the
     * listener must be non-null by the time the reply arrives.
     */
    public void insertCensor(InsertCensorReq req,String baseUrl) {
        manager = NetClient.getInstance().initLocationManager(ApiInterface.class, new HeaderInterceptor(), baseUrl);
        Call<InsertCensorResp> call = manager.insertCensor(req);
        call.enqueue(new Callback<InsertCensorResp>() {
            @Override
            public void onResponse(Call<InsertCensorResp> call, Response<InsertCensorResp> response) {
                // A 200 passes the parsed body on; other status codes and network errors both end
                // in the argument-free fail callback, so the listener gets no error detail.
                if (response.code() == 200) {
                    listener.insertCensorComplete(response.body());
                } else {
                    listener.insertCensorFail();
                }
            }

            @Override
            public void onFailure(Call<InsertCensorResp> call, Throwable t) {
                listener.insertCensorFail();
            }
        });
    }
}
