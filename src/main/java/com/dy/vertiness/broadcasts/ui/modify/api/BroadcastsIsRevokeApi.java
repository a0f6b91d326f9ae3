/*
 * Asks the server whether a manuscript can be revoked and reduces the answer to one boolean for
 * BroadcastsIsRevokeListener.
 */
package com.dy.vertiness.broadcasts.ui.modify.api;

import com.alnelix.bizbase.net.NetClient;
import com.dy.vertiness.basic.http.VertinessHeader2;
import com.dy.vertiness.basic.info.BaseResultInfo;
import com.dy.vertiness.broadcasts.http.BroadcastsApiInterf;
import com.dy.vertiness.broadcasts.ui.modify.listener.BroadcastsIsRevokeListener;
import com.dy.vertiness.broadcasts.util.BroadcastsDataUtil;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class BroadcastsIsRevokeApi {

    private BroadcastsIsRevokeListener listener;

    public BroadcastsIsRevokeApi(BroadcastsIsRevokeListener listener) {
        this.listener = listener;
    }

    public void isRevokeManuscript(String guid) {
        NetClient.getInstance().initLocationManager(BroadcastsApiInterf.class, new VertinessHeader2(), BroadcastsDataUtil.getBaseUrl())
                .isRevokeManuscript(guid).enqueue(new Callback<BaseResultInfo>() {
            @Override
            public void onResponse(Call<BaseResultInfo> call, Response<BaseResultInfo> response) {
                if (response.body() != null) {
                    // The body's status is forwarded without checking the HTTP code.
                    listener.isRevokeManuscript(response.body().isStatus());
                } else {
                    // A missing body and a transport failure both give false, so the listener
                    // cannot tell "not revocable" from a failed request.
                    listener.isRevokeManuscript(false);
                }
            }

            @Override
            public void onFailure(Call<BaseResultInfo> call, Throwable t) {
                listener.isRevokeManuscript(false);
            }
        });
    }
}
