/*
 * Sends a save-or-update request for a manuscript body in the background and reports the result to
 * one listener given at construction. The call goes through NetClient, built with WeixinApiInterf,
 * a VertinessHeader2 and the base URL from WeixinDataUtil. The Retrofit callback then routes each
 * result either to saveSuccess with the parsed WeixinSaveInfo or to saveFail with a message.
 */
package com.dy.vertiness.weixingao.ui.modify.api;

import android.text.TextUtils;

import com.alnelix.bizbase.net.NetClient;
import com.dy.vertiness.basic.http.VertinessHeader2;
import com.dy.vertiness.weixingao.http.WeixinApiInterf;
import com.dy.vertiness.weixingao.ui.modify.info.WeixinSaveInfo;
import com.dy.vertiness.weixingao.ui.modify.info.WeixinSaveReq;
import com.dy.vertiness.weixingao.ui.modify.listener.WeixinSaveListener;
import com.dy.vertiness.weixingao.util.WeixinDataUtil;

import java.net.ConnectException;
import java.net.SocketTimeoutException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class WeixinSaveApi {

    /**
     * May be null: each callback checks it first, so a null listener simply drops the result.
     */
    private WeixinSaveListener listener;

    public WeixinSaveApi(WeixinSaveListener listener) {
        this.listener=listener;
    }

    /**
     * Returns at once. The result arrives later as one saveSuccess or one saveFail call for each
     * request enqueued here.
     */
    public void save(WeixinSaveReq weixinSaveBodyReq) {
        NetClient.getInstance()
                .initLocationManager(WeixinApiInterf.class, new VertinessHeader2(), WeixinDataUtil.getBaseUrl())
                .saveOrUpdateWechatManuscript(weixinSaveBodyReq)
                .enqueue(new Callback<WeixinSaveInfo>() {
                    @Override
                    public void onResponse(Call<WeixinSaveInfo> call, Response<WeixinSaveInfo> response) {
                        // Success needs all three: HTTP 200, a parsed body and a true status flag
                        // inside it.
                        if (response.code() == 200 && response.body() != null && response.body().isStatus()) {
                            if(listener!=null){
                                listener.saveSuccess(response.body());
                            }
                        } else {
                            if(listener!=null){
                                // Uses the server's msg when a body exists and its msg is
                                // non-empty, and otherwise the fixed fallback text. For example,
                                // HTTP 200 with status false and an empty msg falls back, as does
                                // a non-2xx reply, whose body Retrofit leaves null.
                                listener.saveFail(response.body() != null && !TextUtils.isEmpty(response.body().getMsg()) ? response.body().getMsg() : "保存或更新稿件失败！");
                            }
                        }
                    }
                    @Override
                    public void onFailure(Call<WeixinSaveInfo> call, Throwable t) {
                        // Timeouts and refused connections get a fixed network-interruption text.
                        if (t instanceof SocketTimeoutException || t instanceof ConnectException) {
                            if(listener!=null) {
                                listener.saveFail("网络中断,请检查您的网络状态");
                            }
                        } else {
                            if(listener!=null) {
                                // Any other Throwable passes its own message through, and that
                                // message can be null.
                                listener.saveFail(t.getMessage());
                            }
                        }
                    }
                });
    }
}
