/*
 * Requests a page of community posts for the given platUrl and relays the CommunityItem reply to a
 * CommunityListListener. The isMore flag travels unchanged into both callbacks, so the listener
 * can decide whether to replace its list or append to it and which loading indicator to stop.
 */
package com.sytenex.app.ui.community.api;

import com.alnelix.bizbase.net.NetClient;
import com.alnelix.bizbase.utils.HeaderInterceptor;
import com.sytenex.app.api.ApiInterface;
import com.sytenex.app.ui.community.model.CommunityItem;
import com.sytenex.app.ui.community.model.CommunityListReq;
import com.sytenex.app.ui.community.presenter.CommunityListListener;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CommunityListApi {
    public ApiInterface manager;

    public CommunityListListener listener;

    public CommunityListApi(CommunityListListener listener) {
        this.listener = listener;
    }

    public void getCommunityList(boolean isMore,CommunityListReq req,String platUrl){
        manager = NetClient.getInstance().initLocationManager(ApiInterface.class, new HeaderInterceptor(), platUrl);
        // enqueue runs the call asynchronously: the method returns at once and the outcome arrives
        // later in one of the two callbacks.
        manager.getCommunityList(req).enqueue(new Callback<CommunityItem>() {
            @Override
            public void onResponse(Call<CommunityItem> call, Response<CommunityItem> response) {
                // Only 200 counts as success. Other statuses share the fail path with network
                // errors.
                if (response.code() == 200) {
                    listener.getCommunityListComplete(isMore,response.body());
                }else {
                    listener.getCommunityListFail(isMore);
                }
            }

            @Override
            public void onFailure(Call<CommunityItem> call, Throwable t) {
                listener.getCommunityListFail(isMore);
            }
        });
    }
}
