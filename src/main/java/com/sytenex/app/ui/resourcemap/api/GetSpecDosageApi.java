/*
 * Requests the dosage data tied to an account id and token, then reports it to the listener fixed
 * at construction. getSpecDosage builds a client from appToken and sends accid and token after a
 * fixed first argument. The request is asynchronous, and one of two listener methods runs
 * afterwards.
 */
package com.sytenex.app.ui.resourcemap.api;

import com.alnelix.bizbase.net.NetClient;
import com.alnelix.bizbase.utils.HeaderInterceptor;
import com.sytenex.app.api.ApiInterface;
import com.sytenex.app.ui.resourcemap.listener.GetSpecDosageListener;
import com.sytenex.app.ui.resourcemap.model.GetSpecDosageResp;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class GetSpecDosageApi {

    private GetSpecDosageListener listener;

    public ApiInterface manager;

    public GetSpecDosageApi(GetSpecDosageListener listener) {
        this.listener = listener;
    }

    /**
     * Two tokens are involved: token travels inside the request, while appToken only configures
     * the client.
     */
    public void getSpecDosage(String accid, String token, String appToken){
        manager = NetClient.getInstance().initLocationManager(ApiInterface.class, new HeaderInterceptor(), appToken);
        // The first argument is a fixed literal, so callers cannot choose it.
        manager.getSpecDosage("NeteaseIM",accid,token).enqueue(new Callback<GetSpecDosageResp>() {
            @Override
            public void onResponse(Call<GetSpecDosageResp> call, Response<GetSpecDosageResp> response) {
                // Only 200 passes the body on; any other status goes to getSpecDosageFailed.
                if (response.code() == 200) {
                    listener.getSpecDosageCompleted(response.body());
                } else {
                    listener.getSpecDosageFailed();

                }
            }

            @Override
            public void onFailure(Call<GetSpecDosageResp> call, Throwable t) {
                t.printStackTrace();
                listener.getSpecDosageFailed();
            }
        });
    }
}
