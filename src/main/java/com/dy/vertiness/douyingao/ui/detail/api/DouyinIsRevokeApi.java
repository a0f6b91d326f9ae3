/*
 * Asks whether the manuscript with a given guid can be withdrawn and passes a boolean to a
 * DouyinIsRevokeListener. isRevokeManuscript enqueues the request on a NetClient-built
 * DouYinHttpInterf service and returns immediately.
 */
package com.dy.vertiness.douyingao.ui.detail.api;

import com.alnelix.bizbase.net.NetClient;
import com.dy.vertiness.basic.http.VertinessHeader2;
import com.dy.vertiness.basic.info.BaseResultInfo;
import com.dy.vertiness.douyingao.http.DouYinHttpInterf;
import com.dy.vertiness.douyingao.ui.detail.listener.DouyinIsRevokeListener;
import com.dy.vertiness.douyingao.util.DouyinDataUtil;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Describe:稿件是否可撤回接口
 */
public class DouyinIsRevokeApi {

    /**
     * Called without null checks, so it must be non-null.
     */
    private DouyinIsRevokeListener listener;

    public DouyinIsRevokeApi(DouyinIsRevokeListener listener) {
        this.listener = listener;
    }

    public void isRevokeManuscript(String guid){
        NetClient.getInstance()
                .initLocationManager(DouYinHttpInterf.class, new VertinessHeader2(), DouyinDataUtil.getBaseUrl())
                .isRevokeManuscript(guid)
                .enqueue(new Callback<BaseResultInfo>() {
                    @Override
                    public void onResponse(Call<BaseResultInfo> call, Response<BaseResultInfo> response) {

                        // No status code is checked: the status of a present body is the answer,
                        // and Retrofit leaves body() null for non-2xx replies, which then yield
                        // false.
                        if (response.body() != null){
                            listener.isRevokeManuscript(response.body().isStatus());
                        }else {
                            listener.isRevokeManuscript(false);
                        }

                    }

                    @Override
                    public void onFailure(Call<BaseResultInfo> call, Throwable t) {
                        // Network failures also report false, so callers cannot tell "not
                        // revocable" from "unreachable".
                        listener.isRevokeManuscript(false);
                    }
                });
    }

}
