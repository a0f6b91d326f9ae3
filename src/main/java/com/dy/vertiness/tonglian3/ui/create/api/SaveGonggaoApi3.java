/*
 * Sends a GonggaoSaveReq3 through Retrofit and reports each outcome as one call on the listener:
 * saveOeUpdateSuccess with the body, or saveOeUpdateFail with a message. The two methods differ
 * only in which TonglianApiInterf3 endpoint they call. Each method returns at once, and the result
 * arrives later through the callback.
 */
package com.dy.vertiness.tonglian3.ui.create.api;

import android.text.TextUtils;

import com.alnelix.bizbase.net.NetClient;
import com.dy.vertiness.tonglian3.http.TonglianApiInterf3;
import com.dy.vertiness.tonglian3.http.TonglianInterceptor3;
import com.dy.vertiness.tonglian3.ui.create.info.GonggaoSaveInfo3;
import com.dy.vertiness.tonglian3.ui.create.info.GonggaoSaveReq3;
import com.dy.vertiness.tonglian3.ui.create.listener.SaveGongaoListener3;
import com.dy.vertiness.tonglian3.util.TLDataUtil3;

import java.net.ConnectException;
import java.net.SocketTimeoutException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SaveGonggaoApi3 {
    /**
     * This listener receives the results of both methods, and it must be non-null because the
     * callbacks call it without checking.
     */
    private SaveGongaoListener3 mListener;

    public SaveGonggaoApi3(SaveGongaoListener3 mListener) {
        this.mListener = mListener;
    }

    public void saveGonggao(GonggaoSaveReq3 req) {
        // The client is rebuilt on every call from the interface class, a new TonglianInterceptor3
        // and the base URL from TLDataUtil3, and then the call is queued with enqueue.
        NetClient.getInstance().initLocationManager(TonglianApiInterf3.class, new TonglianInterceptor3(),
            TLDataUtil3.getBaseUrl()).saveGonggao(req)
            .enqueue(new Callback<GonggaoSaveInfo3>() {
                @Override
                public void onResponse(Call<GonggaoSaveInfo3> call, Response<GonggaoSaveInfo3> response) {
                    // Success needs an HTTP code of exactly 200, a parsed body and isStatus()
                    // true. For example, a 200 with status false or a 201 with status true both go
                    // to the fail branch.
                    if (response.code() == 200 && response.body() != null && response.body().isStatus()) {
                        SaveGonggaoApi3.this.mListener.saveOeUpdateSuccess(response.body());
                    } else {
                        // The server's msg is used when it is non-empty. Otherwise, for example on
                        // a 500 where Retrofit leaves body() null, the fixed fallback text is
                        // sent.
                        SaveGonggaoApi3.this.mListener.saveOeUpdateFail(
                            response.body() != null && !TextUtils.isEmpty(response.body().getMsg())
                                ? response.body().getMsg(): "操作失败！");
                    }
                }

                @Override
                public void onFailure(Call<GonggaoSaveInfo3> call, Throwable t) {
                    // Timeouts and refused connections get a fixed network message, and any other
                    // throwable passes its own message through.
                    if (t instanceof SocketTimeoutException || t instanceof ConnectException) {
                        SaveGonggaoApi3.this.mListener.saveOeUpdateFail("网络中断,请检查您的网络状态");
                    } else {
                        SaveGonggaoApi3.this.mListener.saveOeUpdateFail(t.getMessage());
                    }

                }
            });

    }

    /**
     * This method follows the same flow but calls the saveGonggaoPUT endpoint, and the listener
     * cannot tell from the callback which method produced a result.
     */
    public void saveGonggaoPUT(GonggaoSaveReq3 req) {
        NetClient.getInstance().initLocationManager(TonglianApiInterf3.class, new TonglianInterceptor3(),
            TLDataUtil3.getBaseUrl()).saveGonggaoPUT(req)
            .enqueue(new Callback<GonggaoSaveInfo3>() {
                @Override
                public void onResponse(Call<GonggaoSaveInfo3> call, Response<GonggaoSaveInfo3> response) {
                    if (response.code() == 200 && response.body() != null && response.body().isStatus()) {
                        SaveGonggaoApi3.this.mListener.saveOeUpdateSuccess(response.body());
                    } else {
                        SaveGonggaoApi3.this.mListener.saveOeUpdateFail(
                            response.body() != null && !TextUtils.isEmpty(response.body().getMsg())
                                ? response.body().getMsg(): "操作失败！");
                    }
                }

                @Override
                public void onFailure(Call<GonggaoSaveInfo3> call, Throwable t) {
                    if (t instanceof SocketTimeoutException || t instanceof ConnectException) {
                        SaveGonggaoApi3.this.mListener.saveOeUpdateFail("网络中断,请检查您的网络状态");
                    } else {
                        SaveGonggaoApi3.this.mListener.saveOeUpdateFail(t.getMessage());
                    }

                }
            });

    }
}
