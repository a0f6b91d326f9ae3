/*
 * Loads the detail of one community post asynchronously and hands the parsed CommunityDetail to a
 * CommunityDetailListener. The request goes to an ApiInterface built for the caller's platUrl. A
 * 200 reply delivers the body, while any other status or a network failure ends in the same
 * no-argument fail callback.
 */
package com.sytenex.app.ui.community.api;

import com.alnelix.bizbase.net.NetClient;
import com.alnelix.bizbase.utils.HeaderInterceptor;
import com.sytenex.app.api.ApiInterface;
import com.sytenex.app.ui.community.model.CommunityDetail;
import com.sytenex.app.ui.community.model.CommunityDetailReq;
import com.sytenex.app.ui.community.presenter.CommunityDetailListener;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CommunityDetailApi {

    public ApiInterface manager;

    public CommunityDetailListener listener;

    public CommunityDetailApi(CommunityDetailListener listener) {
        this.listener = listener;
    }

    public void getCommunityDetail(CommunityDetailReq req,String platUrl){
        // Assigned on each call, replacing any earlier service instance kept in manager.
        manager = NetClient.getInstance().initLocationManager(ApiInterface.class, new HeaderInterceptor(), platUrl);
        manager.getCommunityInfo(req).enqueue(new Callback<CommunityDetail>() {
            @Override
            public void onResponse(Call<CommunityDetail> call, Response<CommunityDetail> response) {
                // Any status other than 200 is treated as failure without looking at the body.
                if (response.code() == 200) {
                    listener.getCommunityDetailComplete(response.body());
                }else {
                    listener.getCommunityDetailFail();
                }
            }

            @Override
            public void onFailure(Call<CommunityDetail> call, Throwable t) {
                listener.getCommunityDetailFail();
            }
        });

    }
}
