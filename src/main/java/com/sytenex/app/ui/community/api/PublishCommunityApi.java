/*
 * Submits a new community post and tells a PublishCommunityListener whether it went through. The
 * reply body is not passed on: success means only that the server answered with status 200. Any
 * other status or a network error calls publishCommunityFail, so the listener cannot tell these
 * cases apart.
 */
package com.sytenex.app.ui.community.api;

import com.alnelix.bizbase.net.NetClient;
import com.alnelix.bizbase.utils.HeaderInterceptor;
import com.sytenex.app.api.ApiInterface;
import com.sytenex.app.ui.community.model.PublishCommunityListener;
import com.sytenex.app.ui.community.model.PublishCommunityReq;
import com.sytenex.app.ui.community.model.PublishCommunityResp;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PublishCommunityApi {

    public ApiInterface manager;

    public PublishCommunityListener listener;

    public PublishCommunityApi(PublishCommunityListener listener) {
        this.listener = listener;
    }

    public void publishCommunity(PublishCommunityReq req, String platUrl){
        // A new service for platUrl is built and kept in manager on every publish call.
        manager = NetClient.getInstance().initLocationManager(ApiInterface.class, new HeaderInterceptor(), platUrl);
        manager.publishCommunity(req).enqueue(new Callback<PublishCommunityResp>() {
            @Override
            public void onResponse(Call<PublishCommunityResp> call, Response<PublishCommunityResp> response) {
                if (response.code() == 200) {
                    listener.publishCommunitySuccess();
                }else {
                    listener.publishCommunityFail();
                }
            }

            @Override
            public void onFailure(Call<PublishCommunityResp> call, Throwable t) {
                listener.publishCommunityFail();
            }
        });
    }
}
