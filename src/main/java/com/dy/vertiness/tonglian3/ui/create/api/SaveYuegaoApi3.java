/*
 * Sends a YuegaoSaveReq3 through Retrofit and passes each result to the listener given at
 * construction, either as saveOeUpdateSuccess with the body or as saveOeUpdateFail with a message.
 * saveYuegao and saveYuegaoPUT call different TonglianApiInterf3 endpoints but handle responses
 * identically. Nothing blocks, and the listener is called later from the Retrofit callback.
 */
package com.dy.vertiness.tonglian3.ui.create.api;

import android.text.TextUtils;

import com.alnelix.bizbase.net.NetClient;
import com.dy.vertiness.tonglian3.http.TonglianApiInterf3;
import com.dy.vertiness.tonglian3.http.TonglianInterceptor3;
import com.dy.vertiness.tonglian3.ui.create.info.YuegaoSaveInfo3;
import com.dy.vertiness.tonglian3.ui.create.info.YuegaoSaveReq3;
import com.dy.vertiness.tonglian3.ui.create.listener.SaveYuegaoListener3;
import com.dy.vertiness.tonglian3.util.TLDataUtil3;

import java.net.ConnectException;
import java.net.SocketTimeoutException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SaveYuegaoApi3 {
    /**
     * This listener is shared by both methods, and it is called unconditionally, so it must not be
     * null.
     */
    private SaveYuegaoListener3 mListener;

    public SaveYuegaoApi3(SaveYuegaoListener3 mListener) {
        this.mListener = mListener;
    }

    public void saveYuegao(YuegaoSaveReq3 req) {
        // Each request builds its client from the interface class, a fresh TonglianInterceptor3
        // and the base URL from TLDataUtil3, and then enqueues the call asynchronously.
        NetClient.getInstance().initLocationManager(TonglianApiInterf3.class, new TonglianInterceptor3(),
            TLDataUtil3.getBaseUrl()).saveYuegao(req)
            .enqueue(new Callback<YuegaoSaveInfo3>() {
                @Override
                public void onResponse(Call<YuegaoSaveInfo3> call, Response<YuegaoSaveInfo3> response) {
                    // All three conditions must hold for success. For example, a 200 whose body
                    // has isStatus() false is reported as a failure with the body's msg.
                    if (response.code() == 200 && response.body() != null && response.body().isStatus()) {
                        SaveYuegaoApi3.this.mListener.saveOeUpdateSuccess(response.body());
                    } else {
                        // This falls back to the fixed text when there is no body, as on a non-2xx
                        // response where Retrofit gives a null body, or when msg is empty.
                        SaveYuegaoApi3.this.mListener.saveOeUpdateFail(
                            response.body() != null && !TextUtils.isEmpty(response.body().getMsg())
                                ? response.body().getMsg(): "操作失败！");
                    }
                }

                @Override
                public void onFailure(Call<YuegaoSaveInfo3> call, Throwable t) {
                    // SocketTimeoutException and ConnectException map to a fixed network message,
                    // and other errors forward t.getMessage().
                    if (t instanceof SocketTimeoutException || t instanceof ConnectException) {
                        SaveYuegaoApi3.this.mListener.saveOeUpdateFail("网络中断,请检查您的网络状态");
                    } else {
                        SaveYuegaoApi3.this.mListener.saveOeUpdateFail(t.getMessage());
                    }

                }
            });

    }

    /**
     * This method is identical to saveYuegao apart from the saveYuegaoPUT endpoint, so any change
     * to the response handling must be made in both places.
     */
    public void saveYuegaoPUT(YuegaoSaveReq3 req) {
        NetClient.getInstance().initLocationManager(TonglianApiInterf3.class, new TonglianInterceptor3(),
            TLDataUtil3.getBaseUrl()).saveYuegaoPUT(req)
            .enqueue(new Callback<YuegaoSaveInfo3>() {
                @Override
                public void onResponse(Call<YuegaoSaveInfo3> call, Response<YuegaoSaveInfo3> response) {
                    if (response.code() == 200 && response.body() != null && response.body().isStatus()) {
                        SaveYuegaoApi3.this.mListener.saveOeUpdateSuccess(response.body());
                    } else {
                        SaveYuegaoApi3.this.mListener.saveOeUpdateFail(
                            response.body() != null && !TextUtils.isEmpty(response.body().getMsg())
                                ? response.body().getMsg(): "操作失败！");
                    }
                }

                @Override
                public void onFailure(Call<YuegaoSaveInfo3> call, Throwable t) {
                    if (t instanceof SocketTimeoutException || t instanceof ConnectException) {
                        SaveYuegaoApi3.this.mListener.saveOeUpdateFail("网络中断,请检查您的网络状态");
                    } else {
                        SaveYuegaoApi3.this.mListener.saveOeUpdateFail(t.getMessage());
                    }

                }
            });

    }
}
