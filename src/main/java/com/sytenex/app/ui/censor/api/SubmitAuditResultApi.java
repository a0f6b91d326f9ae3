/*
 * Posts an audit result to the server in the background and reports back through the
 * SubmitAuditResultListener passed to the constructor. The reply is parsed as InsertCensorResp,
 * the same response type the insert call uses.
 */
package com.sytenex.app.ui.censor.api;

import com.alnelix.bizbase.net.NetClient;
import com.alnelix.bizbase.utils.HeaderInterceptor;
import com.sytenex.app.api.ApiInterface;
import com.sytenex.app.ui.censor.listener.SubmitAuditResultListener;
import com.sytenex.app.ui.censor.model.InsertCensorResp;
import com.sytenex.app.ui.censor.model.SubmitAuditResultReq;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SubmitAuditResultApi {

    public ApiInterface manager;
    public SubmitAuditResultListener listener;

    public SubmitAuditResultApi(SubmitAuditResultListener listener) {
        this.listener = listener;
    }

    /**
     * A fresh ApiInterface is obtained for baseUrl on each call, so consecutive submissions may go
     * to different servers, and nothing needs setting up first apart from a non-null listener.
     */
    public void submitAuditResult(SubmitAuditResultReq req, String baseUrl) {
        manager = NetClient.getInstance().initLocationManager(ApiInterface.class, new HeaderInterceptor(), baseUrl);
        Call<InsertCensorResp> call = manager.submitAuditResult(req);
        call.enqueue(new Callback<InsertCensorResp>() {
            @Override
            public void onResponse(Call<InsertCensorResp> call, Response<InsertCensorResp> response) {
                // Status 200 forwards the body to submitAuditResultComplete; any other status, and
                // any transport failure reported through onFailure, both end in
                // submitAuditResultFail with no detail.
                if (response.code() == 200) {
                    listener.submitAuditResultComplete(response.body());
                } else {
                    listener.submitAuditResultFail();
                }
            }

            @Override
            public void onFailure(Call<InsertCensorResp> call, Throwable t) {
                listener.submitAuditResultFail();
            }
        });
    }
}
