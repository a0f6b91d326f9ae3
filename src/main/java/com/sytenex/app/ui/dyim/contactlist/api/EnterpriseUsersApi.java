/*
 * Fetches the enterprise user list for one organization code over Retrofit and reports the outcome
 * to the listener given at construction. Each call to getEnterpriseUsers rebuilds the ApiInterface
 * against the supplied platform URL and enqueues the request asynchronously. Later it invokes
 * exactly one listener callback: completed with the parsed body on HTTP 200, or failed on any
 * other status or on a transport failure.
 */
package com.sytenex.app.ui.dyim.contactlist.api;

import com.alnelix.bizbase.net.NetClient;
import com.alnelix.bizbase.utils.HeaderInterceptor;
import com.sytenex.app.api.ApiInterface;
import com.sytenex.app.ui.dyim.contactlist.domain.EnterpriseUsersResp;
import com.sytenex.app.ui.dyim.contactlist.presenter.EnterpriseUsersListener;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class  EnterpriseUsersApi {
    public EnterpriseUsersListener listener;
    public ApiInterface manager;

    public EnterpriseUsersApi(EnterpriseUsersListener listener){
        this.listener = listener;
    }

    /**
     * The manager field is overwritten on every call, so it always reflects the URL of the most
     * recent request.
     */
    public void getEnterpriseUsers(String orgCode,String platUrl){
        manager = NetClient.getInstance().initLocationManager(ApiInterface.class, new HeaderInterceptor(),platUrl);

        // The first argument is the fixed value -1 from this method, not from callers.
        Call<EnterpriseUsersResp> data = manager.getEnterpriseUsers(-1,orgCode);
        data.enqueue(new Callback<EnterpriseUsersResp>() {
            @Override
            public void onResponse(Call<EnterpriseUsersResp> call, Response<EnterpriseUsersResp> response) {
                // Only status 200 counts as success; any other code, including other 2xx codes,
                // goes to the failed callback.
                if(response.code() == 200){
                    listener.enterpriseUsersCompleted(response.body());
                }else {
                    listener.enterpriseUsersFailed();
                }

            }

            @Override
            public void onFailure(Call<EnterpriseUsersResp> call, Throwable t) {
                listener.enterpriseUsersFailed();
            }
        });
    }


}
