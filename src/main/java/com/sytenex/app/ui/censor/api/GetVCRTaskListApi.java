/*
 * Requests a page of VCR tasks, built from a GetVideoAIListReq, and hands the parsed response to
 * the listener given at construction. Each call builds a new ApiInterface for baseUrl with
 * HeaderInterceptor and enqueues the request. isMore is not sent; it is captured and passed back
 * unchanged on both success and failure.
 */
package com.sytenex.app.ui.censor.api;

import com.alnelix.bizbase.net.NetClient;
import com.alnelix.bizbase.utils.HeaderInterceptor;
import com.sytenex.app.api.ApiInterface;
import com.sytenex.app.ui.censor.listener.GetVCRTaskListListener;
import com.sytenex.app.ui.censor.model.GetVCRTaskListResp;
import com.sytenex.app.ui.censor.model.GetVideoAIListReq;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class GetVCRTaskListApi {

    public GetVCRTaskListListener listener;

    public ApiInterface manager;

    public GetVCRTaskListApi(GetVCRTaskListListener listener) {
        this.listener = listener;
    }

    public void getVCRTaskList(GetVideoAIListReq req, final boolean isMore, String baseUrl) {

        manager = NetClient.getInstance().initLocationManager(ApiInterface.class, new HeaderInterceptor(), baseUrl);
        manager.getVCRTaskList(req)
                .enqueue(new Callback<GetVCRTaskListResp>() {
                    @Override
                    public void onResponse(Call<GetVCRTaskListResp> call, Response<GetVCRTaskListResp> response) {
                        // Any 200 counts as success and the body is passed on unchecked; other
                        // codes and transport failures both call getVCRTaskListFail with the same
                        // isMore.
                        if (response.code() == 200) {
                            listener.getVCRTaskListComplete(response.body(), isMore);
                        } else {
                            listener.getVCRTaskListFail(isMore);
                        }
                    }

                    @Override
                    public void onFailure(Call<GetVCRTaskListResp> call, Throwable t) {
                        listener.getVCRTaskListFail(isMore);
                    }
                });
    }

}
