/*
 * Asks the server whether a task can be audited and passes the answer to the listener as one
 * boolean. isCanAudit enqueues an asynchronous Retrofit request through NetClient's
 * BroadcastsApiInterf. Only a 200 response with a body passes the body's status through; a null
 * task id, any other code, an empty body or a transport failure all become false.
 */
package com.dy.vertiness.broadcasts.ui.modify.api;

import com.alnelix.bizbase.net.NetClient;
import com.dy.vertiness.basic.http.VertinessHeader2;
import com.dy.vertiness.basic.info.BaseResultInfo;
import com.dy.vertiness.broadcasts.http.BroadcastsApiInterf;
import com.dy.vertiness.broadcasts.ui.modify.listener.BroadcastsManuscriptIsAuditListener;
import com.dy.vertiness.broadcasts.util.BroadcastsDataUtil;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class BroadcastsManuscriptIsAuditApi {
    private BroadcastsManuscriptIsAuditListener listener;
    public BroadcastsManuscriptIsAuditApi(BroadcastsManuscriptIsAuditListener listener){
        this.listener=listener;
    }
    public void isCanAudit(String taskId){
        // A null task id is answered with false at once and no request is sent.
        if(taskId==null){
            listener.isAudit(false);
            return;
        }
        Call call=NetClient.getInstance().initLocationManager(BroadcastsApiInterf.class,new VertinessHeader2(), BroadcastsDataUtil.getBaseUrl())
                .isCanAuditTask(taskId);
        call.enqueue(new Callback<BaseResultInfo>() {
            @Override
            public void onResponse(Call<BaseResultInfo> call, Response<BaseResultInfo> response) {
                if(response.code()==200&&response.body()!=null){
                    listener.isAudit(response.body().isStatus());
                }else{
                    listener.isAudit(false);
                }
            }

            @Override
            public void onFailure(Call<BaseResultInfo> call, Throwable t) {
              listener.isAudit(false);
            }
        });



    }
}
