/*
 * Looks up the tenants for a user name on a given domain and reports them asynchronously through
 * GetTenantsListener.
 */
package com.sytenex.app.ui.logincopy.api;

import com.alnelix.bizbase.net.NetClient;
import com.alnelix.bizbase.utils.HeaderInterceptor;
import com.sytenex.app.api.ApiInterface;
import com.sytenex.app.ui.logincopy.listener.GetTenantsListener;
import com.sytenex.app.ui.logincopy.model.GetTenantsResp;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class GetTenantsApi {

    private GetTenantsListener listener;
    public ApiInterface manager;

    public GetTenantsApi(GetTenantsListener listener) {
        this.listener = listener;
    }

    public void getTenants(final String userName, String domain) {
        manager = NetClient.getInstance().initLocationManager(ApiInterface.class, new HeaderInterceptor(), domain);
        // The constant "CLOUD" is sent as the first argument on every lookup; only the user name
        // varies.
        Call<GetTenantsResp> call = manager.getTenants("CLOUD", userName);
        call.enqueue(new Callback<GetTenantsResp>() {
            @Override
            public void onResponse(Call call, Response response) {
                // Only status 200 reaches getTenantsComplete, with the body cast as-is, so a 200
                // with no body delivers null; every other status and any transport failure call
                // getTenantsFailed.
                if (response.code() == 200) {
                    listener.getTenantsComplete((GetTenantsResp) response.body());
                } else {
                    listener.getTenantsFailed();
                }
            }

            @Override
            public void onFailure(Call call, Throwable t) {
                t.printStackTrace();
                listener.getTenantsFailed();
            }
        });
    }
}
