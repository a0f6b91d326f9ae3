/*
 * Asks the server whether a bill may be audited and reports one boolean to the listener. A null
 * id, an HTTP error, an empty body or a network failure all report false, and only a 200 response
 * with a body passes on the server's answer.
 */
package com.dy.vertiness.broadcasts.ui.billdetail.api;

import com.alnelix.bizbase.net.NetClient;
import com.dy.vertiness.basic.http.VertinessHeader2;
import com.dy.vertiness.basic.info.BaseResultInfo;
import com.dy.vertiness.broadcasts.http.BroadcastsApiInterf;
import com.dy.vertiness.broadcasts.ui.billdetail.listener.BroadcastsBillIsCanAuditListener;
import com.dy.vertiness.broadcasts.util.BroadcastsDataUtil;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class BroadcastsBillIsCanAuditApi {

    private BroadcastsBillIsCanAuditListener listener;

    public BroadcastsBillIsCanAuditApi(BroadcastsBillIsCanAuditListener listener){
        this.listener = listener;
    }

    public void isCanAudit(String id){

        // A null id skips the request entirely, so the listener gets false before isCanAudit
        // returns rather than later through the callback.
        if (id == null){
            listener.isCanAudit(false);
            return;
        }

        // Each call gets a BroadcastsApiInterf service using a new VertinessHeader2 and the base
        // URL from BroadcastsDataUtil, then enqueues the request, so the answer arrives
        // asynchronously.
        NetClient.getInstance().initLocationManager(BroadcastsApiInterf.class, new VertinessHeader2(), BroadcastsDataUtil.getBaseUrl()).
                isCanAuditBill(id).enqueue(new Callback<BaseResultInfo>() {
            @Override
            public void onResponse(Call<BaseResultInfo> call, Response<BaseResultInfo> response) {

                // The body's status flag is itself the answer here, so a 200 whose status is false
                // also gives false.
                if (response.code() == 200 && response.body() != null) {
                    listener.isCanAudit(response.body().isStatus());
                }
                else {
                    listener.isCanAudit(false);
                }
            }

            @Override
            public void onFailure(Call<BaseResultInfo> call, Throwable t) {
                listener.isCanAudit(false);
            }
        });
    }
}
