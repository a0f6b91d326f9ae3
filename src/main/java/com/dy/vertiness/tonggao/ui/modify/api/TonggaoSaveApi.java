/*
 * Sends a save-or-update request for a manuscript and turns the asynchronous Retrofit result into
 * a single listener call. saveTonggao builds the service, enqueues the call and returns at once.
 * The Callback later calls saveSuccess with the parsed body or saveFail with a message. The
 * listener given to the constructor is kept for the object's lifetime and may be null; the request
 * then still runs but its outcome is dropped.
 */
package com.dy.vertiness.tonggao.ui.modify.api;

import android.text.TextUtils;

import com.alnelix.bizbase.net.NetClient;
import com.dy.vertiness.basic.http.VertinessHeader2;
import com.dy.vertiness.tonggao.http.TonggaoApiInterf;
import com.dy.vertiness.tonggao.ui.modify.info.TonggaoSaveInfo;
import com.dy.vertiness.tonggao.ui.modify.info.TonggaoSaveReq;
import com.dy.vertiness.tonggao.ui.modify.listener.TonggaoSaveListener;
import com.dy.vertiness.tonggao.util.TonggaoDataUtil;

import java.net.ConnectException;
import java.net.SocketTimeoutException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;


public class TonggaoSaveApi {
    private TonggaoSaveListener listener;

    public TonggaoSaveApi(TonggaoSaveListener listener){
        this.listener = listener;
    }

    public void saveTonggao(TonggaoSaveReq saveReq){
        // A service is requested from the shared NetClient on every call, with a new
        // VertinessHeader2 and the base URL from TonggaoDataUtil.
        TonggaoApiInterf api = NetClient.getInstance().initLocationManager(TonggaoApiInterf.class, new VertinessHeader2(), TonggaoDataUtil.getBaseUrl());
        Call<TonggaoSaveInfo> saveInfoCall = api.saveReleaseManuscript(saveReq);
        saveInfoCall.enqueue(new Callback<TonggaoSaveInfo>() {
            @Override
            public void onResponse(Call<TonggaoSaveInfo> call, Response<TonggaoSaveInfo> response) {
                // Success needs three things: HTTP 200, a parsed body, and that body's status flag
                // true. A 200 whose body is missing or has status false goes to saveFail instead.
                if (response.code() == 200){
                    if (response.body() != null && response.body().isStatus()){
                        if (listener != null) {
                            listener.saveSuccess(response.body());
                        }
                    }else {
                        if (listener != null) {
                            String msg = "保存或更新稿件失败！";
                            // The server's own message replaces the fixed default only when a body
                            // exists and its message is non-empty.
                            if (response.body() != null && !TextUtils.isEmpty(response.body().getMsg())){
                                msg = response.body().getMsg();
                            }
                            listener.saveFail(msg);
                        }
                    }
                }else {
                    // Any other status code, including other 2xx codes, also reports failure,
                    // using the same default-or-server-message rule.
                    if (listener != null) {
                        String msg = "保存或更新稿件失败！";
                        if (response.body() != null && !TextUtils.isEmpty(response.body().getMsg())){
                            msg = response.body().getMsg();
                        }
                        listener.saveFail(msg);
                    }
                }
            }

            @Override
            public void onFailure(Call<TonggaoSaveInfo> call, Throwable t) {
                // Timeouts and refused connections share one fixed network message; any other
                // throwable passes its own message through unchanged.
                if (t instanceof SocketTimeoutException || t instanceof ConnectException) {
                    if (listener != null) {
                        listener.saveFail("网络中断,请检查您的网络状态");
                    }
                } else {
                    if (listener != null) {
                        listener.saveFail(t.getMessage());
                    }
                }
            }
        });
    }
}
