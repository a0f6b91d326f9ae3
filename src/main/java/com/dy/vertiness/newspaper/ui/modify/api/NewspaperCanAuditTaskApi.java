/*
 * Asks the server, asynchronously, whether the task with the given guid can be audited, and
 * reduces the reply to one boolean for the listener. A null body or a transport error both report
 * false, so "not allowed" and "could not ask" look the same to the caller.
 */
package com.dy.vertiness.newspaper.ui.modify.api;

import com.alnelix.bizbase.net.NetClient;
import com.dy.vertiness.basic.http.VertinessHeader2;
import com.dy.vertiness.basic.info.BaseResultInfo;
import com.dy.vertiness.newspaper.http.NewspaperApiInterf;
import com.dy.vertiness.newspaper.ui.modify.listener.NewspaperCanAuditTaskListener;
import com.dy.vertiness.newspaper.util.NewspaperDataUtil;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class NewspaperCanAuditTaskApi {

    private NewspaperCanAuditTaskListener listener;
    public NewspaperCanAuditTaskApi(NewspaperCanAuditTaskListener listener){this.listener = listener;}
    /**
     * Each call builds its client through NetClient with the newspaper base URL and header set,
     * then enqueues, so the listener is invoked later on the callback thread.
     */
    public void isCanAuditTask(String taskGuid){
        NetClient.getInstance().initLocationManager(
                NewspaperApiInterf.class,
                new VertinessHeader2(),
                NewspaperDataUtil.getBaseUrl()
        ).isCanAuditTask(taskGuid).enqueue(new Callback<BaseResultInfo>() {
            @Override
            public void onResponse(Call<BaseResultInfo> call, Response<BaseResultInfo> response) {
                // The HTTP code is not checked here: under Retrofit a non-2xx reply has a null
                // body and so falls to false, while a 2xx body passes its own status flag.
                if (response.body()!=null){
                    listener.canAudit(response.body().isStatus());
                }else{
                    listener.canAudit(false);
                }
            }

            @Override
            public void onFailure(Call<BaseResultInfo> call, Throwable t) {
                listener.canAudit(false);
            }
        });
    }
}
