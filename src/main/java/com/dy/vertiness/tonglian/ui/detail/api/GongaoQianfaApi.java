/*
 * Loads the issue targets available for a detail and hands them to a GongaoQianfaListener. Unlike
 * most request classes here, the failure callback always carries a message. That message is the
 * server's msg, a fixed fallback, or text derived from the network exception.
 */
package com.dy.vertiness.tonglian.ui.detail.api;

import android.text.TextUtils;

import com.alnelix.bizbase.net.NetClient;
import com.dy.vertiness.tonglian.http.TonglianApiInterf;
import com.dy.vertiness.tonglian.http.TonglianInterceptor;
import com.dy.vertiness.tonglian.ui.detail.info.GonggaoQianfaInfo;
import com.dy.vertiness.tonglian.ui.detail.listener.GongaoQianfaListener;
import com.dy.vertiness.tonglian.util.TLDataUtil;

import java.net.ConnectException;
import java.net.SocketTimeoutException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 查询签发对象
 */
public class GongaoQianfaApi {

    private GongaoQianfaListener mListener;

    public GongaoQianfaApi(GongaoQianfaListener listener) {
        mListener = listener;
    }

    public void getQianfaList(String detailGuid){
        NetClient.getInstance()
                .initLocationManager(TonglianApiInterf.class,new TonglianInterceptor(), TLDataUtil.getBaseUrl())
                .getIssueTargetByOrganization(detailGuid)
                .enqueue(new Callback<GonggaoQianfaInfo>() {
                    @Override
                    public void onResponse(Call<GonggaoQianfaInfo> call, Response<GonggaoQianfaInfo> response) {
                        // The full GonggaoQianfaInfo body goes to the listener only when the HTTP
                        // code is 200, the body parsed and its status is true.
                        if (response.code() == 200 && response.body() != null && response.body().isStatus()){
                            mListener.qianfaInfoSuccess(response.body());
                        }else {
                            // When a parsed body has a non-empty msg, that msg is shown. Otherwise
                            // "查询签发失败" (issue query failed) is used, which also covers a null body
                            // on non-200 codes.
                            mListener.qianfaInfoFail(response.body() != null && !TextUtils.isEmpty(response.body().getMsg()) ? response.body().getMsg() : "查询签发失败");
                        }
                    }

                    @Override
                    public void onFailure(Call<GonggaoQianfaInfo> call, Throwable t) {
                        // A timeout and a refused connection both become "网络连接失败" (network
                        // connection failed). Any other throwable passes its own message through
                        // unchanged.
                        if (t instanceof SocketTimeoutException){
                            mListener.qianfaInfoFail("网络连接失败");
                        }else if (t instanceof ConnectException){
                            mListener.qianfaInfoFail("网络连接失败");
                        }else {
                            mListener.qianfaInfoFail(t.getMessage());
                        }
                    }
                });
    }
}
