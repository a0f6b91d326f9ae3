/*
 * Sends the system-config request for a config id and passes the result to a
 * TelevisionSysConfigListener. sysConfig builds the same kind of TelevisionApiInterf client as the
 * user-config API, from NetClient, VertinessHeader2 and TelevisionDataUtil's base URL. It enqueues
 * getSysConfigInfo asynchronously, so the caller hears back only through the listener.
 */
package com.dy.vertiness.dianshigao.ui.userconfig.api;

import com.alnelix.bizbase.net.NetClient;
import com.dy.vertiness.basic.http.VertinessHeader2;
import com.dy.vertiness.dianshigao.http.TelevisionApiInterf;
import com.dy.vertiness.dianshigao.ui.userconfig.info.TelevisionSysConfigInfo;
import com.dy.vertiness.dianshigao.ui.userconfig.listener.TelevisionSysConfigListener;
import com.dy.vertiness.dianshigao.util.TelevisionDataUtil;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TelevisonSysConfigApi {
    private TelevisionSysConfigListener listener;
    public TelevisonSysConfigApi(TelevisionSysConfigListener listener){
        this.listener=listener;
    }
    public void sysConfig(int config){
        NetClient.getInstance().initLocationManager(TelevisionApiInterf.class, new VertinessHeader2(), TelevisionDataUtil.getBaseUrl())
                .getSysConfigInfo(config).enqueue(new Callback<TelevisionSysConfigInfo>() {
            @Override
            public void onResponse(Call<TelevisionSysConfigInfo> call, Response<TelevisionSysConfigInfo> response) {
                // The body is handed on only for HTTP 200 with a non-null body whose isStatus is
                // true; every other response, including other 2xx codes, counts as failure.
                if(response.code()==200&&response.body()!=null&&response.body().isStatus()){
                    listener.sysConfigSuccess(response.body());
                }else{
                    listener.sysConfigFail();
                }
            }

            @Override
            public void onFailure(Call<TelevisionSysConfigInfo> call, Throwable t) {
                // Transport errors are reported without the throwable, so the listener cannot tell
                // them apart from a rejected response.
                listener.sysConfigFail();
            }
        });
    }
}
