/*
 * Sends one asynchronous Retrofit request for a page of the user list and reports the outcome to
 * the listener given at construction. A response counts as success only when the HTTP code is 200,
 * the body is present and its status flag is true. Every other response goes to the fail callback
 * with the body's message, or a fixed fallback text. Transport failures become a fixed
 * network-down message for timeouts and refused connections, and the throwable's own message
 * otherwise.
 */
package com.dy.vertiness.broadcasts.ui.creuser.api;

import android.text.TextUtils;

import com.alnelix.bizbase.net.NetClient;
import com.dy.vertiness.basic.http.VertinessHeader2;
import com.dy.vertiness.broadcasts.http.BroadcastsApiInterf;
import com.dy.vertiness.broadcasts.ui.creuser.info.BroadcastsCreUserListInfo;
import com.dy.vertiness.broadcasts.ui.creuser.listener.BroadcastsCreuserListener;
import com.dy.vertiness.broadcasts.util.BroadcastsDataUtil;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class BroadcastsCreuserApi {

    /**
     * May be null; each callback checks it first, so with no listener the result is simply
     * dropped.
     */
    private BroadcastsCreuserListener listener;

    public BroadcastsCreuserApi(BroadcastsCreuserListener listener){
        this.listener = listener;
    }
    /**
     * 获取列表
     */
    public void getFolder(Map<String,Object> params){

        NetClient.getInstance()
                .initLocationManager(BroadcastsApiInterf.class, new VertinessHeader2(), BroadcastsDataUtil.getBaseUrl())
                .getCreUserListByPage(params).enqueue(new Callback<BroadcastsCreUserListInfo>() {
            @Override
            public void onResponse(Call<BroadcastsCreUserListInfo> call, Response<BroadcastsCreUserListInfo> response) {
                // All three checks are needed: a 200 reply can still carry a body whose status
                // flag reports a server-side failure.
                if(response.code() == 200 && response.body() != null && response.body().isStatus()){
                    if(listener != null){
                        listener.getCreuserSuccess(response.body());
                    }
                }else {
                    if(listener != null){
                        // Retrofit leaves the body null for non-2xx replies, so those always get
                        // the fixed fallback; a parsed body with an empty message gets it too.
                        listener.getCreuserFail(response.body() == null || TextUtils.isEmpty(response.body().getMsg()) ? "获取列表失败! " : response.body().getMsg());
                    }
                }
            }

            @Override
            public void onFailure(Call<BroadcastsCreUserListInfo> call, Throwable t) {
                // Timeouts and refused connections share one user-facing text instead of exposing
                // the exception detail.
                if(t instanceof SocketTimeoutException || t instanceof ConnectException){
                    if(listener != null){
                        listener.getCreuserFail("网络中断,请检查您的网络状态" );
                    }
                }else{
                    if(listener != null){
                        // Throwable allows this message to be null, so the listener can receive
                        // null here.
                        listener.getCreuserFail(t.getMessage());
                    }
                }
            }
        });
    }

}
