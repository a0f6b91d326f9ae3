/*
 * Submits an audit request asynchronously and gives the listener a single AuditResult rather than
 * the whole response body. A new ApiInterface for the base URL is built on every call and stored
 * in manager before the request is enqueued.
 */
package com.alnelix.dysourcedata.sourcedata.api;

import com.alnelix.bizbase.net.NetClient;
import com.alnelix.bizbase.utils.HeaderInterceptor;
import com.alnelix.dysourcedata.api.ApiInterface;
import com.alnelix.dysourcedata.sourcedata.listener.DoAuditListener;
import com.alnelix.dysourcedata.sourcedata.model.DoAuditReq;
import com.alnelix.dysourcedata.sourcedata.model.DoAuditResp;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 用于提交审核
 */
public class DoAuditApi {
    public DoAuditListener listener;
    public ApiInterface manager;

    public DoAuditApi(DoAuditListener listener) {
        this.listener = listener;
    }

    public void doAudit(DoAuditReq request, String baseUrl) {
        manager = NetClient.getInstance().initLocationManager(ApiInterface.class,
                new HeaderInterceptor(), baseUrl);

        Call<DoAuditResp> call = manager.doAudit(request);

        call.enqueue(new Callback<DoAuditResp>() {
            @Override
            public void onResponse(Call<DoAuditResp> call, Response<DoAuditResp> response) {
                if (response.code() == 200) {
                    // Only the first item of the result list is passed on, so a list of three
                    // results reports just the first; a null or empty list becomes a default
                    // result built with false and two empty strings, which makes an empty list a
                    // completed call, not a failure.
                    if (response.body().getItemList() != null && response.body().getItemList().size() > 0) {
                        listener.doAuditCompleted(response.body().getItemList().get(0));
                    } else {
                        listener.doAuditCompleted(new DoAuditResp.AuditResult(false, "", ""));
                    }
                } else {
                    // Any code but 200 is a failure here, as is a request that gets no response,
                    // handled in onFailure.
                    listener.doAuditFailed();
                }
            }

            @Override
            public void onFailure(Call<DoAuditResp> call, Throwable t) {
                listener.doAuditFailed();
            }
        });
    }


}
