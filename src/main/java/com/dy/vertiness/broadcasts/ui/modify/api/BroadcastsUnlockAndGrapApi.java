/*
 * Sends an unlock-and-grab request for a record on behalf of a user and reports the outcome to an
 * UnLockAndGrapListener as one boolean. The call is asynchronous. An HTTP 200 with a body passes
 * its status through; any other response or a transport failure yields false.
 */
package com.dy.vertiness.broadcasts.ui.modify.api;

import com.alnelix.bizbase.net.NetClient;
import com.dy.vertiness.basic.http.VertinessHeader2;
import com.dy.vertiness.basic.info.BaseResultInfo;
import com.dy.vertiness.broadcasts.http.BroadcastsApiInterf;
import com.dy.vertiness.broadcasts.util.BroadcastsDataUtil;
import com.dy.vertiness.tonggao.ui.modify.listener.UnLockAndGrapListener;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 抓取新闻
 */
public class BroadcastsUnlockAndGrapApi {
    /**
     * This field may be null. Every callback checks it first, so a null listener simply drops the
     * result.
     */
    UnLockAndGrapListener listener;

    public BroadcastsUnlockAndGrapApi(UnLockAndGrapListener listener) {
        this.listener = listener;
    }

    /**
     * id, userId and option go to the endpoint unchanged; none of them is checked here.
     */
    public void unlockAndGrap(String id,String userId,String option){

        Call call = NetClient.getInstance().initLocationManager(BroadcastsApiInterf.class,new VertinessHeader2(),
                BroadcastsDataUtil.getBaseUrl()).unlockAndGrap(id,userId,option);
        call.enqueue(new Callback<BaseResultInfo>() {
            @Override
            public void onResponse
                    (Call<BaseResultInfo> call, Response<BaseResultInfo> response) {
                if (response.code()==200&&response.body()!=null){
                    if (listener!=null){
                        listener.unLock(response.body().isStatus());
                    }
                }else {
                    if (listener!=null){
                        listener.unLock(false);
                    }
                }
            }

            @Override
            public void onFailure(Call<BaseResultInfo> call, Throwable t) {
                if (listener!=null){
                    listener.unLock(false);
                }
            }
        });
    }




}
