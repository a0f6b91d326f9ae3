/*
 * Submits edits to an existing link and reports the result to an UpdateLinkDetailListener.
 * updateLinkDetail builds the service with a VertinessHeader2 header and the WailiangaoDataUtil
 * base URL, then enqueues updateLinkDetail. It shares the UpdateLinkDetailReq request and
 * UpdateLinkDetail result types with CreateLinkApi. HTTP 200 calls updateLinkDetailCompleted with
 * the body, and any other status or error calls updateLinkDetailFailed.
 */
package com.dy.vertiness.wailiangao.ui.detail.api;

import com.alnelix.bizbase.net.NetClient;
import com.dy.vertiness.basic.http.VertinessHeader2;
import com.dy.vertiness.wailiangao.http.WailianApiInterf;
import com.dy.vertiness.wailiangao.ui.detail.listener.UpdateLinkDetailListener;
import com.dy.vertiness.wailiangao.ui.detail.model.UpdateLinkDetail;
import com.dy.vertiness.wailiangao.ui.detail.model.UpdateLinkDetailReq;
import com.dy.vertiness.wailiangao.util.WailiangaoDataUtil;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class UpdateLinkDetailApi {
    /**
     * Overwritten on each updateLinkDetail call, so it refers to the service of the most recent
     * request.
     */
    public WailianApiInterf manager;
    public UpdateLinkDetailListener listener;

    public UpdateLinkDetailApi(UpdateLinkDetailListener listener) {
        this.listener = listener;
    }

    public void updateLinkDetail(UpdateLinkDetailReq info){
        manager = NetClient.getInstance().initLocationManager(WailianApiInterf.class, new VertinessHeader2(), WailiangaoDataUtil.getBaseUrl());
        manager.updateLinkDetail(info).enqueue(new Callback<UpdateLinkDetail>() {
            @Override
            public void onResponse(Call<UpdateLinkDetail> call, Response<UpdateLinkDetail> response) {
                // Exact match on 200; the listener gets no detail about why a request failed.
                if(response.code() == 200){
                    listener.updateLinkDetailCompleted(response.body());
                }else{
                    listener.updateLinkDetailFailed();
                }
            }

            @Override
            public void onFailure(Call<UpdateLinkDetail> call, Throwable t) {
                listener.updateLinkDetailFailed();
            }
        });
    }
}
