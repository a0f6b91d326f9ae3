/*
 * Fetches a page of the audit list with Retrofit and hands the result to a GetAuditListListener.
 * getAuditList builds an ApiInterface for the given base URL on each call and enqueues the
 * request. It echoes the ismore flag back in both the success and failure callbacks, so the
 * listener can tell a follow-up page from a first load.
 */
package com.sytenex.app.ui.mediaqualification.api;

import com.alnelix.bizbase.net.NetClient;
import com.alnelix.bizbase.utils.HeaderInterceptor;
import com.sytenex.app.api.ApiInterface;
import com.sytenex.app.ui.mediaqualification.listener.GetAuditListListener;
import com.sytenex.app.ui.mediaqualification.model.MediaQulificationReq;
import com.sytenex.app.ui.mediaqualification.model.MediaQulificationResp;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class GetAuditListApi {
    private GetAuditListListener listener;
    public ApiInterface manager;


    public GetAuditListApi(GetAuditListListener listener) {
        this.listener = listener;

    }

    public void getAuditList(final boolean ismore, String baseUrl, MediaQulificationReq req) {
        manager = NetClient.getInstance().initLocationManager(ApiInterface.class, new HeaderInterceptor(), baseUrl);
        Call<MediaQulificationResp> call = manager.getAuditList(req);
        call.enqueue(new Callback<MediaQulificationResp>() {
            @Override
            public void onResponse(Call<MediaQulificationResp> call, Response<MediaQulificationResp> response) {
                // Status 200 forwards the body as returned without a null check. Every other
                // status, and any onFailure, reports failure with the same ismore flag.
                if (response.code() == 200) {
                    MediaQulificationResp resp = response.body();
                    listener.getAuditListCompleted(ismore, resp);
                } else {
                    listener.getAuditListFailed(ismore);
                }
            }

            @Override
            public void onFailure(Call<MediaQulificationResp> call, Throwable t) {
                listener.getAuditListFailed(ismore);
            }
        });
    }
}
