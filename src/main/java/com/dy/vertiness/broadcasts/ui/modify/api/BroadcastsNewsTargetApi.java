/*
 * Fetches the issuing targets of a system for a target type and reports to the listener either the
 * parsed result or an error message. The request is enqueued asynchronously. Success needs HTTP
 * 200, a non-null body and a true status flag; every other outcome reaches getNewsTargetFail with
 * some message.
 */
package com.dy.vertiness.broadcasts.ui.modify.api;

import android.text.TextUtils;

import com.alnelix.bizbase.net.NetClient;
import com.dy.vertiness.basic.http.VertinessHeader2;
import com.dy.vertiness.broadcasts.http.BroadcastsApiInterf;
import com.dy.vertiness.broadcasts.ui.modify.info.BroadcastsNewsTargetInfo;
import com.dy.vertiness.broadcasts.ui.modify.listener.BroadcastsNewsTargetListener;
import com.dy.vertiness.broadcasts.util.BroadcastsDataUtil;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class BroadcastsNewsTargetApi {
   private BroadcastsNewsTargetListener listener;

   public BroadcastsNewsTargetApi(BroadcastsNewsTargetListener listener){
       this.listener=listener;
   }

    public void getNewsTarget(String systemId,String targetType){
        Call call=NetClient.getInstance().initLocationManager(BroadcastsApiInterf.class,new VertinessHeader2(), BroadcastsDataUtil.getBaseUrl())
                .getNewsTargetSystem(systemId,targetType);
        call.enqueue(new Callback<BroadcastsNewsTargetInfo>() {
            @Override
            public void onResponse(Call<BroadcastsNewsTargetInfo> call, Response<BroadcastsNewsTargetInfo> response) {
                if(response.code()==200&&response.body()!=null&&response.body().isStatus()){
                       listener.getNewsTargetSuccess(response.body());
                }else{
                  // The server's own text wins whenever a body exists with a non-empty message, so
                  // a 200 response with status false still shows it; otherwise the fixed fallback
                  // is used.
                  if(response.body()!=null&&!TextUtils.isEmpty(response.body().getMsg())){
                      listener.getNewsTargetFail(response.body().getMsg());
                  }else{
                      listener.getNewsTargetFail("未获取到获取签发目标");
                  }
                }

            }

            @Override
            public void onFailure(Call<BroadcastsNewsTargetInfo> call, Throwable t) {
                // A transport failure gives the same fixed fallback and the Throwable is dropped.
                listener.getNewsTargetFail("未获取到获取签发目标");

            }
        });




    }
}
