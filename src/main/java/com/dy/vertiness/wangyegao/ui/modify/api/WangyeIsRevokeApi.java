/*
 * Asks whether a manuscript with a given id can be revoked, and passes the server's status flag to
 * a WangyeIsRevokeListener as a boolean. A missing body and a failed request both report false.
 */
package com.dy.vertiness.wangyegao.ui.modify.api;

import com.alnelix.bizbase.net.NetClient;
import com.dy.vertiness.basic.http.VertinessHeader2;
import com.dy.vertiness.basic.info.BaseResultInfo;
import com.dy.vertiness.wangyegao.http.WangyeApiInterf;
import com.dy.vertiness.wangyegao.ui.modify.listener.WangyeIsRevokeListener;
import com.dy.vertiness.wangyegao.util.WangyeDataUtil;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class WangyeIsRevokeApi {
    private WangyeIsRevokeListener listener;

    public WangyeIsRevokeApi(WangyeIsRevokeListener listener) {
        this.listener = listener;
    }

    /**
     * Enqueued with the shared NetClient service setup, so the answer arrives later on the
     * callback.
     */
    public void isRevokeManuscript(String ciid) {
        NetClient.getInstance().initLocationManager(WangyeApiInterf.class, new VertinessHeader2(), WangyeDataUtil.getBaseUrl())
                .isRevokeManuscript(ciid)
                .enqueue(new Callback<BaseResultInfo>() {
                    @Override
                    public void onResponse(Call<BaseResultInfo> call, Response<BaseResultInfo> response) {
                        // The HTTP code is not checked, so any reply with a parsed body uses its
                        // status flag.
                        if (response.body() != null) {
                            listener.isRevokeManuscript(response.body().isStatus());
                        } else {
                            listener.isRevokeManuscript(false);
                        }
                    }

                    @Override
                    public void onFailure(Call<BaseResultInfo> call, Throwable t) {
                        // A transport error cannot be told apart from a refusal, because both
                        // arrive as false.
                        listener.isRevokeManuscript(false);
                    }
                });
    }
}
