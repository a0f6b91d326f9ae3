/*
 * Sends an adjust-bill-item request asynchronously and reports every outcome as one message string
 * through the listener's adjust method. The caller can tell success from failure only by that
 * text. Success means HTTP 200 with a body whose status flag is true; the server message is used
 * when non-empty, otherwise a fixed success text.
 */
package com.dy.vertiness.dianshigao.ui.billdetail.api;

import android.text.TextUtils;

import com.alnelix.bizbase.net.NetClient;
import com.dy.vertiness.basic.http.VertinessHeader2;
import com.dy.vertiness.basic.info.BaseResultInfo;
import com.dy.vertiness.dianshigao.http.TelevisionApiInterf;
import com.dy.vertiness.dianshigao.ui.billdetail.info.TelevisionAdjustBillItemReq;
import com.dy.vertiness.dianshigao.ui.billdetail.listener.TelevisionAdjustBillItemListener;
import com.dy.vertiness.dianshigao.util.TelevisionDataUtil;

import java.net.ConnectException;
import java.net.SocketTimeoutException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TelevisionAdjustBillItemApi {

    private TelevisionAdjustBillItemListener listener;

    public TelevisionAdjustBillItemApi(TelevisionAdjustBillItemListener listener) {

        this.listener = listener;
    }

    public void adjustBillItem(TelevisionAdjustBillItemReq req){
        NetClient.getInstance()
                .initLocationManager(TelevisionApiInterf.class, new VertinessHeader2(), TelevisionDataUtil.getBaseUrl())
                .adjustBillItem(req)
                .enqueue(new Callback<BaseResultInfo>() {
                    @Override
                    public void onResponse(Call<BaseResultInfo> call, Response<BaseResultInfo> response) {
                        // Any other response, including a non-200 code or a false status, takes
                        // the failure path. It uses the server message when present and a fixed
                        // failure text otherwise.
                        if (response.code() == 200 && response.body() != null && response.body().isStatus()){
                            if (listener != null){
                                listener.adjust(!TextUtils.isEmpty(response.body().getMsg()) ? response.body().getMsg() : "串联单条目调整成功！");
                            }
                        }else{
                            if (listener != null){
                                // The body is checked for null again here because this branch is
                                // also reached when there is no body.
                                listener.adjust(response.body() != null && !TextUtils.isEmpty(response.body().getMsg()) ? response.body().getMsg() : "串联单条目调整失败！");
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<BaseResultInfo> call, Throwable t) {
                        // Timeouts and refused connections get a fixed network-interruption text.
                        // Any other throwable passes its own message, which may be null.
                        if (t instanceof SocketTimeoutException || t instanceof ConnectException){
                            if (listener != null){
                                listener.adjust("网络中断,请检查您的网络状态");
                            }
                        }else{
                            if (listener != null){
                                listener.adjust(t.getMessage());
                            }
                        }
                    }
                });
    }
}
