/*
 * Sends a create-link request and reports the outcome to the listener given at construction.
 * createLink builds a WailianApiInterf from NetClient with a VertinessHeader2 header and the base
 * URL from WailiangaoDataUtil, then enqueues the call. The callback routes HTTP 200 to
 * createLinkCompleted and any other status or transport failure to createLinkFailed.
 */
package com.dy.vertiness.wailiangao.ui.detail.api;

import com.alnelix.bizbase.net.NetClient;
import com.dy.vertiness.basic.http.VertinessHeader2;
import com.dy.vertiness.wailiangao.http.WailianApiInterf;
import com.dy.vertiness.wailiangao.ui.detail.listener.CreateLinkDetailListener;
import com.dy.vertiness.wailiangao.ui.detail.model.UpdateLinkDetail;
import com.dy.vertiness.wailiangao.ui.detail.model.UpdateLinkDetailReq;
import com.dy.vertiness.wailiangao.util.WailiangaoDataUtil;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CreateLinkApi {
    public CreateLinkDetailListener listener = null;
    /**
     * Reassigned on every createLink call, so it only holds the service built for the latest
     * request.
     */
    public WailianApiInterf manager;

    public CreateLinkApi(CreateLinkDetailListener listener) {
        this.listener = listener;
    }

    public void createLink(UpdateLinkDetailReq info){
        manager = NetClient.getInstance().initLocationManager(WailianApiInterf.class, new VertinessHeader2(), WailiangaoDataUtil.getBaseUrl());
        manager.createLink(info).enqueue(new Callback<UpdateLinkDetail>() {
            @Override
            public void onResponse(Call<UpdateLinkDetail> call, Response<UpdateLinkDetail> response) {
                // Only exactly 200 counts as success, so a 201 goes to createLinkFailed; on 200
                // the parsed body is handed over unchanged.
                if(response.code() == 200){
                    listener.createLinkCompleted(response.body());
                }else{
                    listener.createLinkFailed();
                }
            }

            @Override
            public void onFailure(Call<UpdateLinkDetail> call, Throwable t) {
                listener.createLinkFailed();
            }
        });
    }
}
