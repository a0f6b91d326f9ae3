/*
 * Fetches the PUB_NC_SERVER report parameter for a barcode and tenant from a given server, and
 * passes the outcome to the listener supplied at construction.
 */
package com.sytenex.app.ui.newwork.api;

import com.alnelix.bizbase.net.NetClient;
import com.dy.vertiness.basic.http.VertinessHeader1;
import com.sytenex.app.api.ApiInterface;
import com.sytenex.app.ui.newwork.listener.GetReportParamApiListener;
import com.sytenex.app.ui.newwork.model.GetReportParamResp;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class GetReportParamApi {

    public ApiInterface manager;

    private GetReportParamApiListener listener;

    public GetReportParamApi(GetReportParamApiListener listener) {
        this.listener = listener;
    }

    /**
     * Builds a new client for the given base URL on every call. HTTP 200 hands the body, which may
     * be null, to getReportParamApiCompleted; any other status, or a transport failure, calls
     * getReportParamApiFailed. The listener is called without a null check, so it must be set.
     */
    public void getReportParamApi(String url,String barcode,String tenantId) {
        manager = NetClient.getInstance().initLocationManager(ApiInterface.class, new VertinessHeader1(), url);
        manager.getReportParam("PUB_NC_SERVER",barcode,tenantId).enqueue(new Callback<GetReportParamResp>() {
            @Override
            public void onResponse(Call<GetReportParamResp> call, Response<GetReportParamResp> response) {
                if (response.code() == 200) {
                    listener.getReportParamApiCompleted(response.body());
                } else {
                    listener.getReportParamApiFailed();
                }
            }

            @Override
            public void onFailure(Call<GetReportParamResp> call, Throwable t) {
                listener.getReportParamApiFailed();
            }
        });
    }
}
