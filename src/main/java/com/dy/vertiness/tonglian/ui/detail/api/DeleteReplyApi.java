/*
 * Deletes a manuscript reply by sending the caller's object map to deleteReplyAppointmanuscript
 * and reports the result to a DeleteReplyListener. The call is asynchronous and ends in one
 * callback: success with the full result body, or failure with no reason.
 */
package com.dy.vertiness.tonglian.ui.detail.api;

import com.alnelix.bizbase.net.NetClient;
import com.dy.vertiness.basic.info.BaseResultInfo;
import com.dy.vertiness.tonglian.http.TonglianApiInterf;
import com.dy.vertiness.tonglian.http.TonglianInterceptor;
import com.dy.vertiness.tonglian.ui.detail.listener.DeleteReplyListener;
import com.dy.vertiness.tonglian.util.TLDataUtil;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DeleteReplyApi {

    private DeleteReplyListener listener;

    public DeleteReplyApi(DeleteReplyListener listener) {
        this.listener = listener;
    }

    public void deleteReply(HashMap<String,Object> params){
        NetClient.getInstance()
                .initLocationManager(TonglianApiInterf.class,new TonglianInterceptor(), TLDataUtil.getBaseUrl())
                .deleteReplyAppointmanuscript(params)
                .enqueue(new Callback<BaseResultInfo>() {
                    @Override
                    public void onResponse(Call<BaseResultInfo> call, Response<BaseResultInfo> response) {
                        // A reply counts as deleted only when the HTTP code is 200, the body
                        // parsed and its status flag is true. Anything else reports
                        // deleteReplyFail.
                        if (response.code() == 200 && response.body() != null && response.body().isStatus()){
                            listener.deleteReplySuccess(response.body());
                        }else {
                            listener.deleteReplyFail();
                        }
                    }

                    @Override
                    public void onFailure(Call<BaseResultInfo> call, Throwable t) {
                        listener.deleteReplyFail();
                    }
                });
    }
}
