/*
 * Requests the version function resource from a domain without any further parameters and reports
 * the outcome asynchronously through GetVersionFunctionListener.
 */
package com.sytenex.app.ui.logincopy.api;

import com.alnelix.bizbase.net.NetClient;
import com.alnelix.bizbase.utils.HeaderInterceptor;
import com.sytenex.app.api.ApiInterface;
import com.sytenex.app.ui.logincopy.listener.GetVersionFunctionListener;
import com.sytenex.app.ui.logincopy.model.GetVersionFunctionResp;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class GetVersionFunctionApi {

    private GetVersionFunctionListener listener;
    public ApiInterface manager;

    public GetVersionFunctionApi(GetVersionFunctionListener listener) {
        this.listener = listener;
    }

    public void getVersionFunction(String domain) {
        // manager is rebuilt from NetClient with a HeaderInterceptor on every call, so it points
        // at the most recent domain used.
        manager = NetClient.getInstance().initLocationManager(ApiInterface.class, new HeaderInterceptor(), domain);
        Call<GetVersionFunctionResp> call = manager.getVersionFunction();
        call.enqueue(new Callback<GetVersionFunctionResp>() {
            @Override
            public void onResponse(Call call, Response response) {
                // Status 200 alone is success; every other code calls getVersionFunctionFailed.
                if (response.code() == 200) {
                    listener.getVersionFunctionComplete((GetVersionFunctionResp) response.body());
                } else {
                    listener.getVersionFunctionFailed();
                }
            }

            @Override
            public void onFailure(Call call, Throwable t) {
                // The stack trace is printed before notifying, and the listener gets no detail
                // about why the call failed.
                t.printStackTrace();
                listener.getVersionFunctionFailed();
            }
        });
    }
}
