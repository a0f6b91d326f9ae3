/*
 * Fetches the details of one link by id and passes the result to a GetLinkDetailListener.
 * getLinkDetail builds the service from NetClient with a VertinessHeader2 header and the
 * WailiangaoDataUtil base URL, then enqueues the request. HTTP 200 delivers the body to
 * getLinkDetailCompleted, and every other outcome calls getLinkDetailFailed.
 */
package com.dy.vertiness.wailiangao.ui.detail.api;

import com.alnelix.bizbase.net.NetClient;
import com.dy.vertiness.basic.http.VertinessHeader2;
import com.dy.vertiness.wailiangao.http.WailianApiInterf;
import com.dy.vertiness.wailiangao.ui.detail.listener.GetLinkDetailListener;
import com.dy.vertiness.wailiangao.ui.detail.model.GetLinkDetailResp;
import com.dy.vertiness.wailiangao.util.WailiangaoDataUtil;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class GetLinkDetailApi {
    /**
     * Must be non-null by the time a response arrives, because every callback path calls it
     * without a check.
     */
    public GetLinkDetailListener listener = null;
    /**
     * Replaced on each getLinkDetail call.
     */
    public WailianApiInterf manager;

    public GetLinkDetailApi(GetLinkDetailListener listener) {
        this.listener = listener;
    }

    public void getLinkDetail(String id){
        manager = NetClient.getInstance().initLocationManager(WailianApiInterf.class, new VertinessHeader2(), WailiangaoDataUtil.getBaseUrl());
        manager.getLinkDetail(id).enqueue(new Callback<GetLinkDetailResp>() {
            @Override
            public void onResponse(Call<GetLinkDetailResp> call, Response<GetLinkDetailResp> response) {
                // A 200 is the only success case, so any other 2xx is treated as a failure.
                if (response.code() == 200) {
                    listener.getLinkDetailCompleted(response.body());
                } else {
                    listener.getLinkDetailFailed();
                }
            }

            @Override
            public void onFailure(Call<GetLinkDetailResp> call, Throwable t) {
                listener.getLinkDetailFailed();
            }
        });
    }
}
