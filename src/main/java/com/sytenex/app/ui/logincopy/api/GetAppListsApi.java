/*
 * Fetches the app list for a token from a given domain and reports the outcome through
 * GetAppListsListener. The request runs asynchronously, so the caller learns the result only
 * through the listener callbacks.
 */
package com.sytenex.app.ui.logincopy.api;

import com.alnelix.bizbase.net.NetClient;
import com.alnelix.bizbase.utils.HeaderInterceptor;
import com.sytenex.app.api.ApiInterface;
import com.sytenex.app.ui.logincopy.listener.GetAppListsListener;
import com.sytenex.app.ui.logincopy.model.GetAppListsResp;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class GetAppListsApi {

    private GetAppListsListener listener;
    public ApiInterface manager;

    public GetAppListsApi(GetAppListsListener listener) {
        this.listener = listener;
    }

    public void getAppLists(final String token, String domain) {
        // manager is reassigned on every call, built by NetClient for this domain with a
        // HeaderInterceptor attached.
        manager = NetClient.getInstance().initLocationManager(ApiInterface.class, new HeaderInterceptor(), domain);
        Call<GetAppListsResp> call = manager.getAppLists(token);
        call.enqueue(new Callback<GetAppListsResp>() {
            @Override
            public void onResponse(Call call, Response response) {
                // Only status 200 counts as success; any other code, including other 2xx codes,
                // goes to getAppListsFailed, and a 200 with no body passes null to the listener.
                if (response.code() == 200) {
                    listener.getAppListsComplete((GetAppListsResp) response.body());
                } else {
                    listener.getAppListsFailed();
                }
            }

            @Override
            public void onFailure(Call call, Throwable t) {
                t.printStackTrace();
                listener.getAppListsFailed();
            }
        });
    }
}
