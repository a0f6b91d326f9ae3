/*
 * Requests the user list of one organization unit, identified by orgId within orgCode, from the
 * server chosen by platUrl and forwards the result to a GetOrgUsersListListener. The request runs
 * asynchronously through enqueue. The listener receives getOrgUsersListCompleted with the body
 * only for HTTP 200, and getOrgUsersListFailed for every other status and for network or
 * conversion failures.
 */
package com.sytenex.app.ui.dyim.contactlist.api;

import com.alnelix.bizbase.net.NetClient;
import com.alnelix.bizbase.utils.HeaderInterceptor;
import com.sytenex.app.api.ApiInterface;
import com.sytenex.app.ui.dyim.contactlist.domain.GetOrgUsersListResp;
import com.sytenex.app.ui.dyim.contactlist.presenter.GetOrgUsersListListener;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class GetOrgUsersListApi {
    public GetOrgUsersListListener listener;
    public ApiInterface manager;

    public GetOrgUsersListApi(GetOrgUsersListListener listener){
        this.listener = listener;
    }

    /**
     * The ApiInterface is recreated from NetClient on each call, so consecutive calls may target
     * different platform URLs.
     */
    public void getOrgUsersList(String orgId,String orgCode,String platUrl){
        manager = NetClient.getInstance().initLocationManager(ApiInterface.class, new HeaderInterceptor(),platUrl);
        // The third argument is the fixed string "1000", which callers cannot change.
        Call<GetOrgUsersListResp> data = manager.getOrgUsersList(orgId,orgCode,"1000");
        data.enqueue(new Callback<GetOrgUsersListResp>() {
            @Override
            public void onResponse(Call<GetOrgUsersListResp> call, Response<GetOrgUsersListResp> response) {
                if(response.code() == 200){
                    listener.getOrgUsersListCompleted(response.body());
                }else {
                    listener.getOrgUsersListFailed();
                }
            }

            @Override
            public void onFailure(Call<GetOrgUsersListResp> call, Throwable t) {
                listener.getOrgUsersListFailed();
            }
        });
    }

}
