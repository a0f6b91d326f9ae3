/*
 * Sends a delete-manuscript request built from the caller's string map and reports to a
 * DeleteManuscriptListener. The success callback receives the whole result body, while the fail
 * callback gets no detail. Each call obtains a new service from NetClient and enqueues the request
 * asynchronously.
 */
package com.dy.vertiness.tonglian.ui.detail.api;

import com.alnelix.bizbase.net.NetClient;
import com.dy.vertiness.basic.info.BaseResultInfo;
import com.dy.vertiness.tonglian.http.TonglianApiInterf;
import com.dy.vertiness.tonglian.http.TonglianInterceptor;
import com.dy.vertiness.tonglian.ui.detail.listener.DeleteManuscriptListener;
import com.dy.vertiness.tonglian.util.TLDataUtil;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 删除供稿
 */
public class DeleteManuscriptApi {

    private DeleteManuscriptListener listener;

    public DeleteManuscriptApi(DeleteManuscriptListener listener) {
        this.listener = listener;
    }

    public void deleteManuscript(HashMap<String,String> params){
        NetClient.getInstance()
                .initLocationManager(TonglianApiInterf.class,new TonglianInterceptor(), TLDataUtil.getBaseUrl())
                .deleteManuscript(params)
                .enqueue(new Callback<BaseResultInfo>() {
                    @Override
                    public void onResponse(Call<BaseResultInfo> call, Response<BaseResultInfo> response) {
                        // Only HTTP 200 with a parsed body whose status is true counts as deleted.
                        // Every other response, including a 200 with status false, goes to
                        // deleteManuscriptFail.
                        if (response.code() == 200 && response.body() != null && response.body().isStatus()){
                            listener.deleteManuscriptSuccess(response.body());
                        }else {
                            listener.deleteManuscriptFail();
                        }
                    }

                    @Override
                    public void onFailure(Call<BaseResultInfo> call, Throwable t) {
                        // Transport errors collapse into the same fail callback as server
                        // rejections, so the listener cannot tell them apart.
                        listener.deleteManuscriptFail();
                    }
                });
    }
}
