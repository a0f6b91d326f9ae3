/*
 * Posts a reply to an appointment manuscript asynchronously with the caller's string parameters.
 * On success it passes the raw BaseResultInfo body to the listener. Any other response, and any
 * transport error, calls saveReplyFail without a reason.
 */
package com.dy.vertiness.tonglian.ui.create.api;

import com.alnelix.bizbase.net.NetClient;
import com.dy.vertiness.basic.info.BaseResultInfo;
import com.dy.vertiness.tonglian.http.TonglianApiInterf;
import com.dy.vertiness.tonglian.http.TonglianInterceptor;
import com.dy.vertiness.tonglian.ui.create.listener.SaveReplyListener;
import com.dy.vertiness.tonglian.util.TLDataUtil;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SaveReplyApi {

    private SaveReplyListener listener;

    public SaveReplyApi(SaveReplyListener listener) {
        this.listener = listener;
    }

    /**
     * The map is sent as it is, so the caller must fill in every field the endpoint needs.
     */
    public void saveReply(HashMap<String,String> params) {
        NetClient.getInstance().initLocationManager
                (TonglianApiInterf.class,new TonglianInterceptor(), TLDataUtil.getBaseUrl())
                .saveReplyAppointmanuscript(params).enqueue(new Callback<BaseResultInfo>() {
            @Override
            public void onResponse(Call<BaseResultInfo> call, Response<BaseResultInfo> response) {
                // Retrofit gives a null body for non-2xx codes, so only a 200 with status true
                // counts as success.
                if (response.code() == 200 && response.body() != null && response.body().isStatus()){
                    listener.saveReplySuccess(response.body());
                }else {
                    listener.saveReplyFail();
                }
            }

            @Override
            public void onFailure(Call<BaseResultInfo> call, Throwable t) {
                // Timeouts and connection errors are not told apart from a rejected response.
                listener.saveReplyFail();
            }
        });
    }
}
