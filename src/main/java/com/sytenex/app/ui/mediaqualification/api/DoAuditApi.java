/*
 * Submits an audit request with Retrofit and reports the outcome to the DoAuditListener given at
 * construction. doAudit builds an ApiInterface for the given base URL on each call, enqueues the
 * request, and then calls one listener method for that request: doAuditCompleted with the body and
 * the request's ids, or doAuditFailed.
 */
package com.sytenex.app.ui.mediaqualification.api;

import com.alnelix.bizbase.net.NetClient;
import com.alnelix.bizbase.utils.HeaderInterceptor;
import com.sytenex.app.api.ApiInterface;
import com.sytenex.app.ui.mediaqualification.listener.DoAuditListener;
import com.sytenex.app.ui.mediaqualification.model.DoAuditReq;
import com.sytenex.app.ui.mediaqualification.model.DoAuditResp;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DoAuditApi {
    private DoAuditListener listener;
    public ApiInterface manager;


    public DoAuditApi(DoAuditListener listener) {
        this.listener = listener;

    }

    public void doAudit(String baseUrl, final DoAuditReq req) {
        manager = NetClient.getInstance().initLocationManager(ApiInterface.class, new HeaderInterceptor(), baseUrl);
        Call<DoAuditResp> call = manager.doAudit(req);
        call.enqueue(new Callback<DoAuditResp>() {
            @Override
            public void onResponse(Call<DoAuditResp> call, Response<DoAuditResp> response) {
                // Only HTTP 200 counts as success. Any other status, including other 2xx codes,
                // and any transport failure lead to doAuditFailed.
                if (response.code() == 200) {
                    DoAuditResp resp = response.body();
                    // req is final so the callback can pass its ids back, letting the listener
                    // tell which items this result covers.
                    listener.doAuditCompleted(resp,req.getIds());
                } else {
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
