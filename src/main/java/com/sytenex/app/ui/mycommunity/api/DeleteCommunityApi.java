/*
 * Sends a delete request for a community post asynchronously and reports the outcome to the
 * listener given at construction. Success needs both an HTTP 200 and a body whose code is 0. A
 * non-zero code, any other status and any transport failure all go to deleteCommunityFail without
 * detail. The client is built anew from the url on every call.
 */
package com.sytenex.app.ui.mycommunity.api;

import com.alnelix.bizbase.net.NetClient;
import com.alnelix.bizbase.utils.HeaderInterceptor;
import com.sytenex.app.api.ApiInterface;
import com.sytenex.app.ui.mycommunity.model.DeleteCommunityReq;
import com.sytenex.app.ui.mycommunity.model.DeleteCommunityResp;
import com.sytenex.app.ui.mycommunity.presenter.DeleteCommunityListener;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DeleteCommunityApi {
    public ApiInterface manager;
    public DeleteCommunityListener listener;

    public DeleteCommunityApi(DeleteCommunityListener listener) {
        this.listener = listener;
    }

    public void deleteCommunity(DeleteCommunityReq req, String url) {
        manager = NetClient.getInstance().initLocationManager(ApiInterface.class, new HeaderInterceptor(), url);
        manager.deleteCommunity(req).enqueue(new Callback<DeleteCommunityResp>() {
            @Override
            public void onResponse(Call<DeleteCommunityResp> call, Response<DeleteCommunityResp> response) {
                if (response.code() == 200) {
                    // The body's own code separates an application-level refusal from success, so
                    // a 200 whose body carries code 1 still counts as a failure.
                    if (response.body().getCode() == 0) {
                        listener.deleteCommunityComplete(response.body());
                    } else {
                        listener.deleteCommunityFail();
                    }

                } else {
                    listener.deleteCommunityFail();
                }
            }

            @Override
            public void onFailure(Call<DeleteCommunityResp> call, Throwable t) {
                listener.deleteCommunityFail();
            }
        });
    }
}
