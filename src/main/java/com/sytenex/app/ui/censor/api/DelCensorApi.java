/*
 * Asks the server to delete a review entry by id and reports the outcome to the listener given at
 * construction. Each call builds a new ApiInterface for baseUrl with HeaderInterceptor, rather
 * than the HeaderInterceptor2 used by the task detail and privilege calls, and enqueues the
 * request, so the result arrives later on the listener.
 */
package com.sytenex.app.ui.censor.api;

import com.alnelix.bizbase.net.NetClient;
import com.alnelix.bizbase.utils.HeaderInterceptor;
import com.sytenex.app.api.ApiInterface;
import com.sytenex.app.ui.censor.listener.DelCensorListener;
import com.sytenex.app.ui.censor.model.InsertCensorResp;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DelCensorApi {

    public DelCensorListener listener;

    public ApiInterface manager;

    public DelCensorApi(DelCensorListener listener) {
        this.listener = listener;
    }

    public void delCensor(String id, String baseUrl) {

        manager = NetClient.getInstance().initLocationManager(ApiInterface.class, new HeaderInterceptor(), baseUrl);
        manager.delCensor(id)
                .enqueue(new Callback<InsertCensorResp>() {
                    @Override
                    public void onResponse(Call<InsertCensorResp> call, Response<InsertCensorResp> response) {
                        // Only the status code is checked: any 200 passes the body along as it is,
                        // so the listener must cope with a null body; other codes and transport
                        // failures both call delCensorFail.
                        if (response.code() == 200) {
                            listener.delCensorComplete(response.body());
                        } else {
                            listener.delCensorFail();
                        }
                    }

                    @Override
                    public void onFailure(Call<InsertCensorResp> call, Throwable t) {
                        listener.delCensorFail();
                    }
                });
    }

}
