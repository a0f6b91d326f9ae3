/*
 * Asks the server whether a manuscript guid can be revoked, and reports a single boolean to a
 * WeixinIsRevokeListener. The request is enqueued asynchronously through a WeixinApiInterf client
 * obtained from NetClient.
 */
package com.dy.vertiness.weixingao.ui.modify.api;

import com.alnelix.bizbase.net.NetClient;
import com.dy.vertiness.basic.http.VertinessHeader2;
import com.dy.vertiness.basic.info.BaseResultInfo;
import com.dy.vertiness.weixingao.http.WeixinApiInterf;
import com.dy.vertiness.weixingao.ui.modify.listener.WeixinIsRevokeListener;
import com.dy.vertiness.weixingao.util.WeixinDataUtil;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 微信稿是否可撤稿
 *
 */

public class WeixinIsRevokeApi {

    private WeixinIsRevokeListener listener;

    public WeixinIsRevokeApi(WeixinIsRevokeListener listener) {
        this.listener = listener;
    }

    public void isRevokeManuscript(String guid){
        NetClient.getInstance().initLocationManager(WeixinApiInterf.class, new VertinessHeader2(), WeixinDataUtil.getBaseUrl())
                .isRevokeManuscript(guid)
                .enqueue(new Callback<BaseResultInfo>() {
                    @Override
                    public void onResponse(Call<BaseResultInfo> call, Response<BaseResultInfo> response) {
                        // Any parsed body supplies the answer through its status flag. No body, as
                        // with any non-2xx reply, means false.
                        if(response.body()!=null){
                            listener.isRevokeManuscript(response.body().isStatus());
                        }else{
                            listener.isRevokeManuscript(false);
                        }

                    }

                    @Override
                    public void onFailure(Call<BaseResultInfo> call, Throwable t) {
                        // Network or parse failures also report false, so false covers both
                        // refusal and error. The listener is called without a null check, so it
                        // must be non-null.
                        listener.isRevokeManuscript(false);
                    }
                });
    }
}
