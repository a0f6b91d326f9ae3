/*
 * Sends the user-config request for a given config id and reports the outcome to a
 * TelevisionUserConfigListener. userConfig gets a TelevisionApiInterf client from NetClient, built
 * with VertinessHeader2 and the base URL from TelevisionDataUtil. It then enqueues the call, so it
 * returns before any result arrives and the listener is told later.
 */
package com.dy.vertiness.dianshigao.ui.userconfig.api;

import com.alnelix.bizbase.net.NetClient;
import com.dy.vertiness.basic.http.VertinessHeader2;
import com.dy.vertiness.dianshigao.http.TelevisionApiInterf;
import com.dy.vertiness.dianshigao.ui.userconfig.info.TelevisionUserConfigInfo;
import com.dy.vertiness.dianshigao.ui.userconfig.listener.TelevisionUserConfigListener;
import com.dy.vertiness.dianshigao.util.TelevisionDataUtil;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TelevisionUserConfigApi {
    private TelevisionUserConfigListener listener;

    public TelevisionUserConfigApi(TelevisionUserConfigListener listener){
        this.listener=listener;
    }
    public void userConfig(int config){
        NetClient.getInstance().initLocationManager(TelevisionApiInterf.class, new VertinessHeader2(), TelevisionDataUtil.getBaseUrl())
                .getUserConfigInfo(config).enqueue(new Callback<TelevisionUserConfigInfo>() {
            @Override
            public void onResponse(Call<TelevisionUserConfigInfo> call, Response<TelevisionUserConfigInfo> response) {
                // Success needs all three conditions: HTTP code exactly 200, a non-null body, and
                // isStatus true. A 200 whose body reports a false status is handled like a
                // failure.
                if(response.code()==200&&response.body()!=null&&response.body().isStatus()){
                    listener.userConfigSuccess(response.body());
                }else{
                    listener.userConfigFail();
                }
            }

            @Override
            public void onFailure(Call<TelevisionUserConfigInfo> call, Throwable t) {
                // Transport errors reach the listener through the same fail callback, and the
                // throwable is discarded.
                listener.userConfigFail();

            }
        });
    }
}
