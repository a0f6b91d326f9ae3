/*
 * Sends one distribute-revoke request asynchronously and reports the outcome to a listener given
 * at construction. Each call obtains a service from NetClient for the given url with a new
 * VertinessHeader1, enqueues the request, and triggers at most one listener callback: success with
 * the body only for HTTP 200 with a non-null body, and failure for any other status, an empty body
 * or a transport error.
 */
package com.dy.vertiness.wailiangao.api;

import com.alnelix.bizbase.net.NetClient;
import com.dy.vertiness.basic.http.VertinessHeader1;
import com.dy.vertiness.basic.info.BaseResultInfo;
import com.dy.vertiness.wailiangao.http.WailianApiInterf;
import com.dy.vertiness.wailiangao.info.DistributeRevokeReq;
import com.dy.vertiness.wailiangao.listener.DistributeRevokeListener;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * @Description: 撤销分发的Api
 */
public class DistributeRevokeApi {

    private DistributeRevokeListener listener;

    public DistributeRevokeApi(DistributeRevokeListener listener) {
        this.listener = listener;
    }

    public void distributeRevoke(DistributeRevokeReq req, String url) {
        WailianApiInterf wailianApiInterf = NetClient.getInstance().initLocationManager(WailianApiInterf.class, new VertinessHeader1(), url);
        Call<BaseResultInfo> call = wailianApiInterf.distributeRevoke(req);
        call.enqueue(new Callback<BaseResultInfo>() {
            @Override
            public void onResponse(Call<BaseResultInfo> call, Response<BaseResultInfo> response) {
                // Only status 200 counts as success; 201 or 204 go to the fail callback, as does a
                // 200 with no parsed body. The body's own result fields are not checked here, so
                // the listener must inspect them.
                if (response.code() == 200 && response.body() != null) {
                    if (listener != null) {
                        listener.distributeRevokeSuccess(response.body());
                    }
                } else {
                    if (listener != null) {
                        listener.distributeRevokeFail();
                    }
                }
            }

            @Override
            public void onFailure(Call<BaseResultInfo> call, Throwable t) {
                if (listener != null) {
                    listener.distributeRevokeFail();
                }
            }
        });
    }


}
