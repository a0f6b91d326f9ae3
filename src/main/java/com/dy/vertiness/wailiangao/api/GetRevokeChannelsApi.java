/*
 * Asks the server which channels a manuscript can be revoked from, identified by its GUID, and
 * passes the parsed list response to a listener given at construction. Each call gets a service
 * from NetClient for the url with a new VertinessHeader1 and enqueues the request. Only HTTP 200
 * with a non-null body reaches the success callback; every other status, an empty body and
 * transport errors go to the fail callback, and a null listener silences both.
 */
package com.dy.vertiness.wailiangao.api;

import com.alnelix.bizbase.net.NetClient;
import com.dy.vertiness.basic.http.VertinessHeader1;
import com.dy.vertiness.wailiangao.http.WailianApiInterf;
import com.dy.vertiness.wailiangao.info.GetRevokeChannelsResp;
import com.dy.vertiness.wailiangao.listener.GetRevokeChannelsListener;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * @Description: 拉取可撤销渠道的Api
 */
public class GetRevokeChannelsApi {

    private GetRevokeChannelsListener listener;

    public GetRevokeChannelsApi(GetRevokeChannelsListener listener) {
        this.listener = listener;
    }

    /**
     * The service is built again on every call, so a different url can be used per request.
     */
    public void getRevokeChannels(String manuscriptGuid, String url) {
        WailianApiInterf wailianApiInterf = NetClient.getInstance().initLocationManager(WailianApiInterf.class, new VertinessHeader1(), url);
        Call<GetRevokeChannelsResp> call = wailianApiInterf.getRevokeChannels(manuscriptGuid);
        call.enqueue(new Callback<GetRevokeChannelsResp>() {
            @Override
            public void onResponse(Call<GetRevokeChannelsResp> call, Response<GetRevokeChannelsResp> response) {
                // A 204 or 201 counts as failure here because only the exact status 200 is
                // accepted.
                if (response.code() == 200 && response.body() != null) {
                    if (listener != null) {
                        listener.getRevokeChannelsSuccess(response.body());
                    }
                } else {
                    if (listener != null) {
                        listener.getRevokeChannelsFail();
                    }
                }
            }

            @Override
            public void onFailure(Call<GetRevokeChannelsResp> call, Throwable t) {
                if (listener != null) {
                    listener.getRevokeChannelsFail();
                }
            }
        });
    }


}
