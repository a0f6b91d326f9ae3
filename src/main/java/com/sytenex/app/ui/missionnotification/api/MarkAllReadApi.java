/*
 * Sends the mark-all-as-read request with the caller's token and hands the server's reply, or a
 * bare failure signal, to the listener set in the constructor.
 */
package com.sytenex.app.ui.missionnotification.api;

import com.alnelix.bizbase.net.NetClient;
import com.alnelix.bizbase.utils.HeaderInterceptor;
import com.sytenex.app.api.ApiInterface;
import com.sytenex.app.ui.missionnotification.listener.MarkAllReadListener;
import com.sytenex.app.ui.missionnotification.model.AllreadReq;
import com.sytenex.app.ui.missionnotification.model.AllreadResp;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MarkAllReadApi {

    private MarkAllReadListener listener;

    public MarkAllReadApi(MarkAllReadListener listener) {
        this.listener = listener;
    }

    public void markAllRead(AllreadReq req,String token) {
        ApiInterface markAllread = NetClient.getInstance().initLocationManager(ApiInterface.class,
                        new HeaderInterceptor(),token);
        Call<AllreadResp> call = markAllread.markAllread(req);
        call.enqueue(new Callback<AllreadResp>() {
            @Override
            public void onResponse(Call<AllreadResp> call, Response<AllreadResp> response) {
                int resultCode = response.code();

                // A 200 alone is not enough; an empty body is treated as failure, so
                // markAllReadCompleted always receives a non-null response.
                if (resultCode == 200 && response.body()!=null ) {
                    listener.markAllReadCompleted(response.body());
                } else {
                    listener.markAllReadFailed();
                }
            }

            @Override
            public void onFailure(Call<AllreadResp> call, Throwable t) {
                // Transport failures get the same signal as bad status codes, so the listener
                // cannot tell them apart.
                listener.markAllReadFailed();
            }
        });
    }

}
