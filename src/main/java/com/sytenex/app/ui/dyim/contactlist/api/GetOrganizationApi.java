/*
 * Looks up organization units by keyword under a parent organization code and passes the response
 * to a GetOrganizationListener. getOrganizationUnit builds a fresh ApiInterface for the given
 * platform URL, queues the call, and resolves it through one of two callbacks.
 * getOrganizationCompleted receives the body when the status is exactly 200; otherwise
 * getOrganizationFailed is called, which also covers thrown transport errors.
 */
package com.sytenex.app.ui.dyim.contactlist.api;

import com.alnelix.bizbase.net.NetClient;
import com.alnelix.bizbase.utils.HeaderInterceptor;
import com.sytenex.app.api.ApiInterface;
import com.sytenex.app.ui.dyim.contactlist.domain.GetOrganizationUnitResp;
import com.sytenex.app.ui.dyim.contactlist.presenter.GetOrganizationListener;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class GetOrganizationApi {
    public GetOrganizationListener listener;
    public ApiInterface manager;

    public GetOrganizationApi(GetOrganizationListener listener){
        this.listener = listener;
    }

    /**
     * with_self is forwarded unchanged as the last request argument, while the first two
     * arguments, -1 and 1, are fixed here.
     */
    public void  getOrganizationUnit(String keyword,String parent_org_code,int with_self,String platUrl){
        manager = NetClient.getInstance().initLocationManager(ApiInterface.class, new HeaderInterceptor(),platUrl);
        Call<GetOrganizationUnitResp> data = manager.getOrganizationUnit(-1,1,keyword,parent_org_code,with_self);
        data.enqueue(new Callback<GetOrganizationUnitResp>() {
            @Override
            public void onResponse(Call<GetOrganizationUnitResp> call, Response<GetOrganizationUnitResp> response) {
                if(response.code() == 200){
                    listener.getOrganizationCompleted(response.body());
                }else {
                    listener.getOrganizationFailed();
                }
            }

            @Override
            public void onFailure(Call<GetOrganizationUnitResp> call, Throwable t) {
                listener.getOrganizationFailed();
            }
        });
    }
}
