/*
 * Posts a task list request and hands the parsed page to the listener given at construction. Each
 * call builds a new ApiInterface for baseUrl with HeaderInterceptor and enqueues the request, so
 * results arrive later. The isMore flag is not sent to the server; it is captured and returned
 * unchanged on both success and failure, so the listener can tell which kind of request each
 * answer belongs to.
 */
package com.sytenex.app.ui.censor.api;

import com.alnelix.bizbase.net.NetClient;
import com.alnelix.bizbase.utils.HeaderInterceptor;
import com.sytenex.app.api.ApiInterface;
import com.sytenex.app.ui.censor.listener.GetCensorTaskListListener;
import com.sytenex.app.ui.censor.model.CensorTaskListReq;
import com.sytenex.app.ui.censor.model.CensorTaskListResp;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class GetCensorTaskListApi {

    public GetCensorTaskListListener listener;

    public ApiInterface manager;

    public GetCensorTaskListApi(GetCensorTaskListListener listener) {
        this.listener = listener;
    }

    public void getCensorTaskList(CensorTaskListReq req, final boolean isMore, String baseUrl) {

        manager = NetClient.getInstance().initLocationManager(ApiInterface.class, new HeaderInterceptor(), baseUrl);
        manager.getCensorTaskList(req)
                .enqueue(new Callback<CensorTaskListResp>() {
                    @Override
                    public void onResponse(Call<CensorTaskListResp> call, Response<CensorTaskListResp> response) {
                        // Any 200 counts as success and the body is passed on unchecked; other
                        // codes and transport failures both call getCensorTaskListFail with the
                        // same isMore.
                        if (response.code() == 200) {
                            listener.getCensorTaskListComplete(response.body(), isMore);
                        } else {
                            listener.getCensorTaskListFail(isMore);
                        }
                    }

                    @Override
                    public void onFailure(Call<CensorTaskListResp> call, Throwable t) {
                        listener.getCensorTaskListFail(isMore);
                    }
                });
    }

}
