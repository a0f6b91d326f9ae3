/*
 * Fetches one review task by id with Retrofit and reports the outcome to the listener given at
 * construction. Each call builds a new ApiInterface for baseUrl with HeaderInterceptor2, keeps it
 * in manager and enqueues the request, so getCensorTask returns at once and the listener is called
 * later.
 */
package com.sytenex.app.ui.censor.api;

import com.alnelix.bizbase.net.NetClient;
import com.sytenex.app.api.ApiInterface;
import com.sytenex.app.ui.censor.listener.GetCensorTaskListener;
import com.sytenex.app.ui.censor.model.CensorTaskInfo;
import com.sytenex.app.ui.censor.utils.HeaderInterceptor2;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CensorDetailApi {

    public GetCensorTaskListener listener;

    public ApiInterface manager;

    public CensorDetailApi(GetCensorTaskListener listener) {
        this.listener = listener;
    }

    public void getCensorTask(String baseUrl, String taskId) {

        manager = NetClient.getInstance().initLocationManager(ApiInterface.class, new HeaderInterceptor2(), baseUrl);
        manager.getCensorTask(taskId)
                .enqueue(new Callback<CensorTaskInfo>() {
                    @Override
                    public void onResponse(Call<CensorTaskInfo> call, Response<CensorTaskInfo> response) {
                        // Success needs both status 200 and a body; any other code, a missing body
                        // or a transport failure all end in getCensorTaskFail, with no detail
                        // passed on.
                        if (response.code() == 200 && response.body() != null) {
                            listener.getCensorTaskComplete(response.body());
                        } else {
                            listener.getCensorTaskFail();
                        }
                    }

                    @Override
                    public void onFailure(Call<CensorTaskInfo> call, Throwable t) {
                        listener.getCensorTaskFail();
                    }
                });
    }

}
