/*
 * Sends a like or unlike request for one post and reports the result to a DoPraiseListener. The
 * caller's list position is captured and handed back untouched, together with the request's type,
 * so the listener can update the matching row. Non-200 replies and network errors both call
 * doPraiseFail with no details.
 */
package com.sytenex.app.ui.community.api;

import com.alnelix.bizbase.net.NetClient;
import com.alnelix.bizbase.utils.HeaderInterceptor;
import com.sytenex.app.api.ApiInterface;
import com.sytenex.app.ui.community.model.DoPraiseReq;
import com.sytenex.app.ui.community.model.DoPraiseResp;
import com.sytenex.app.ui.community.presenter.DoPraiseListener;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DoPraiseApi {
    public ApiInterface manager;

    public DoPraiseListener listener;

    public DoPraiseApi(DoPraiseListener listener) {
        this.listener = listener;
    }

    public void doPraise(final DoPraiseReq req, final int position, String platUrl){
        manager = NetClient.getInstance().initLocationManager(ApiInterface.class, new HeaderInterceptor(), platUrl);
        manager.doPraise(req).enqueue(new Callback<DoPraiseResp>() {
            @Override
            public void onResponse(Call<DoPraiseResp> call, Response<DoPraiseResp> response) {
                if (response.code() == 200) {
                    // The type passed back is read from req when the reply arrives rather than
                    // stored separately.
                    listener.doPraiseSuccess(response.body(),req.getType(),position);
                }else {
                    listener.doPraiseFail();
                }
            }

            @Override
            public void onFailure(Call<DoPraiseResp> call, Throwable t) {
                listener.doPraiseFail();
            }
        });
    }
}
