/*
 * Requests a page of issuing targets for a department and hands the raw response body to the
 * listener. Unlike the other calls here it ignores the body's status flag: any HTTP 200 forwards
 * response.body(), which may itself be null. Callers must therefore treat a null argument as
 * failure.
 */
package com.dy.vertiness.broadcasts.ui.modify.api;

import com.alnelix.bizbase.net.NetClient;
import com.dy.vertiness.basic.http.VertinessHeader2;
import com.dy.vertiness.broadcasts.http.BroadcastsApiInterf;
import com.dy.vertiness.broadcasts.ui.modify.info.GetBroadcastsManuscriptNewsTargetInfo;
import com.dy.vertiness.broadcasts.ui.modify.listener.GetBroadcastsManuscriptNewsTargetListener;
import com.dy.vertiness.broadcasts.util.BroadcastsDataUtil;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class GetBroadcastsManuscriptNewsTargetApi {
   private  GetBroadcastsManuscriptNewsTargetListener listener;

   public GetBroadcastsManuscriptNewsTargetApi(GetBroadcastsManuscriptNewsTargetListener listener) {
       this.listener=listener;
   }
    /**
     * count is sent with deptId to the paged endpoint as given.
     */
    public void getNewsTarget(String deptId, int count){
        Call call= NetClient.getInstance().initLocationManager(BroadcastsApiInterf.class,new VertinessHeader2(),
                BroadcastsDataUtil.getBaseUrl()).getManuscriptNewTargetByPage(deptId,count);
        call.enqueue(new Callback<GetBroadcastsManuscriptNewsTargetInfo>() {
            @Override
            public void onResponse
                    (Call<GetBroadcastsManuscriptNewsTargetInfo> call, Response<GetBroadcastsManuscriptNewsTargetInfo> response) {
                // A non-200 code and a transport failure both deliver null, so the listener cannot
                // tell them apart.
                if (response.code()==200){
                    listener.getNewsTargetInfo(response.body());
                }else {
                    listener.getNewsTargetInfo(null);
                }
            }

            @Override
            public void onFailure(Call<GetBroadcastsManuscriptNewsTargetInfo> call, Throwable t) {

                listener.getNewsTargetInfo(null);
            }
        });

    }

}
