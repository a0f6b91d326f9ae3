/*
 * Sends a lend or return request to DeviceHttpApi at the given url and reports the result to its
 * listener as a single message string. The server's msg is preferred, with fixed texts used when
 * it is empty or missing.
 */
package com.sytenex.app.ui.devicemanager.api;

import android.text.TextUtils;

import com.alnelix.bizbase.net.NetClient;
import com.sytenex.app.ui.devicemanager.http.DeviceHeader;
import com.sytenex.app.ui.devicemanager.http.DeviceHttpApi;
import com.sytenex.app.ui.devicemanager.listener.LendOrReturnListener;
import com.sytenex.app.ui.devicemanager.model.LendOrReturnInfo;
import com.sytenex.app.ui.devicemanager.model.LendOrReturnReq;

import java.net.ConnectException;
import java.net.SocketTimeoutException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LendOrReturnApi {

    private LendOrReturnListener listener;

    public LendOrReturnApi(LendOrReturnListener listener){
        this.listener = listener;
    }

    public void lendOrReturn(LendOrReturnReq req,String url){
        // A fresh service is built through NetClient on each call, and enqueue runs the request
        // asynchronously.
        NetClient.getInstance().initLocationManager(DeviceHttpApi.class, new DeviceHeader(), url).lendOrReturn(req).enqueue(new Callback<LendOrReturnInfo>() {
            @Override
            public void onResponse(Call<LendOrReturnInfo> call, Response<LendOrReturnInfo> response) {
                // Success needs HTTP 200, a non-null body and a true status flag. Anything else,
                // including a 200 whose status is false, goes to lendOrReturnFail.
                if(response.code() == 200&&response.body()!=null&&response.body().isStatus()){
                    listener.lendOrReturnSuccess(!TextUtils.isEmpty(response.body().getMsg()) ? response.body().getMsg() : "请求成功");
                }else{
                    listener.lendOrReturnFail(response.body() != null && !TextUtils.isEmpty(response.body().getMsg()) ? response.body().getMsg() : "请求失败, 请重试");
                }
            }

            @Override
            public void onFailure(Call<LendOrReturnInfo> call, Throwable t) {
                // Timeouts and refused connections share one message. Other throwables pass their
                // own message, which can be null.
                if (t instanceof SocketTimeoutException) {
                    listener.lendOrReturnFail("网络连接失败");
                } else if (t instanceof ConnectException) {
                    listener.lendOrReturnFail("网络连接失败");
                } else {
                    listener.lendOrReturnFail(t.getMessage());
                }
            }
        });
    }
}
