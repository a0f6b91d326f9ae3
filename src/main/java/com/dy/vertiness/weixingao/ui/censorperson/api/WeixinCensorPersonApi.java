/*
 * Fetches the list of censor persons from one of two endpoints and reports the outcome to the
 * listener given at construction. Both public methods enqueue their request and share the same
 * callback logic. A reply counts as success only when the HTTP code is 200, the body is present
 * and its status flag is true. Any other reply, and any transport error, becomes a failure
 * message. When the listener is null, results are dropped without notice.
 */
package com.dy.vertiness.weixingao.ui.censorperson.api;

import android.text.TextUtils;

import com.alnelix.bizbase.net.NetClient;
import com.dy.vertiness.basic.http.VertinessHeader2;
import com.dy.vertiness.weixingao.http.WeixinApiInterf;
import com.dy.vertiness.weixingao.ui.censorperson.info.WeixinCensorPersonInfo;
import com.dy.vertiness.weixingao.ui.censorperson.listener.WeixinCensorPersonListener;
import com.dy.vertiness.weixingao.util.WeixinDataUtil;

import java.net.ConnectException;
import java.net.SocketTimeoutException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class WeixinCensorPersonApi{

    /**
     * Set once in the constructor and may be null; every callback checks it before use, so a null
     * listener silently discards both success and failure.
     */
    private WeixinCensorPersonListener listener;

    public WeixinCensorPersonApi(WeixinCensorPersonListener listener) {
        this.listener = listener;
    }

    /**
     * The request is enqueued, so this returns at once and the listener is called later from the
     * callback rather than from inside this method.
     */
    public void getCensorPerson(String wcColumnId,String wcCtGuid) {
        NetClient.getInstance().initLocationManager(WeixinApiInterf.class, new VertinessHeader2(), WeixinDataUtil.getBaseUrl())
                .getCensorPersonList(wcColumnId,wcCtGuid)
                .enqueue(new Callback<WeixinCensorPersonInfo>() {
                    @Override
                    public void onResponse(Call<WeixinCensorPersonInfo> call, Response<WeixinCensorPersonInfo> response) {
                        // All three checks must pass; for example a 200 reply whose body has
                        // status false still goes to the failure branch.
                        if (response.code() == 200 && response.body() != null && response.body().isStatus()) {
                            if(listener != null){
                                listener.getCensorPersonSuccess(response.body());
                            }
                        } else {
                            if(listener != null){
                                // The server's msg is preferred. A null body, such as on a non-200
                                // reply, or an empty msg falls back to the fixed text.
                                listener.getCensorPersonFail((response.body() != null && !TextUtils.isEmpty(response.body().getMsg())) ? response.body().getMsg() : "获取审核人员失败！");
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<WeixinCensorPersonInfo> call, Throwable throwable) {
                        // Timeouts and refused connections share one fixed message. Any other
                        // error passes getMessage(), which can be null.
                        if(throwable instanceof SocketTimeoutException || throwable instanceof ConnectException) {
                            if(listener != null){
                                listener.getCensorPersonFail("网络中断,请检查您的网络状态");
                            }
                        }else{
                            if(listener != null){
                                listener.getCensorPersonFail(throwable.getMessage());
                            }
                        }
                    }
                });
    }

    /**
     * Same handling as getCensorPerson but against the combination endpoint with columnId and
     * type. Both report through the same two listener methods, so a listener that starts both
     * cannot tell from the callback which request answered.
     */
    public void getCombinationCensorPerson(String columnId,String type) {
        NetClient.getInstance().initLocationManager(WeixinApiInterf.class, new VertinessHeader2(), WeixinDataUtil.getBaseUrl())
                .getCombinationCensorPersonList(columnId,type)
                .enqueue(new Callback<WeixinCensorPersonInfo>() {
                    @Override
                    public void onResponse(Call<WeixinCensorPersonInfo> call, Response<WeixinCensorPersonInfo> response) {
                        if (response.code() == 200 && response.body() != null && response.body().isStatus()) {
                            if(listener != null){
                                listener.getCensorPersonSuccess(response.body());
                            }
                        } else {
                            if(listener != null){
                                listener.getCensorPersonFail((response.body() != null && !TextUtils.isEmpty(response.body().getMsg())) ? response.body().getMsg() : "获取审核人员失败！");
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<WeixinCensorPersonInfo> call, Throwable throwable) {
                        if(throwable instanceof SocketTimeoutException || throwable instanceof ConnectException) {
                            if(listener != null){
                                listener.getCensorPersonFail("网络中断,请检查您的网络状态");
                            }
                        }else{
                            if(listener != null){
                                listener.getCensorPersonFail(throwable.getMessage());
                            }
                        }
                    }
                });
    }
}
