/*
 * Asks the server for missions inside an area given by two corner points and passes the reply to
 * the listener. getRangeMission builds a fresh ApiInterface from the token and forwards all four
 * coordinate strings plus a constant. The request is queued asynchronously, and one completed or
 * failed callback follows.
 */
package com.sytenex.app.ui.resourcemap.api;

import com.alnelix.bizbase.net.NetClient;
import com.alnelix.bizbase.utils.HeaderInterceptor;
import com.sytenex.app.api.ApiInterface;
import com.sytenex.app.ui.resourcemap.listener.GetRangeMissionListener;
import com.sytenex.app.ui.resourcemap.model.GetRangeMissionResp;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class GetRangeMissionApi {

    private GetRangeMissionListener listener;

    public ApiInterface manager;

    public GetRangeMissionApi(GetRangeMissionListener listener) {
        this.listener = listener;
    }

    public void getRangeMission(String account, String northLat,String northLon,String southLat,String southLon,String appToken){
        manager = NetClient.getInstance().initLocationManager(ApiInterface.class, new HeaderInterceptor(), appToken);
        // Coordinates are forwarded in the order northLat, northLon, southLat, southLon, then the
        // constant "1". All four are strings, so arguments swapped by a caller compile and are
        // sent unchanged.
        manager.getRangeMission(account, northLat, northLon, southLat, southLon,"1").enqueue(new Callback<GetRangeMissionResp>() {
            @Override
            public void onResponse(Call<GetRangeMissionResp> call, Response<GetRangeMissionResp> response) {
                // Success means status 200 exactly; other codes and transport errors both end in
                // getRangeMissionFailed.
                if (response.code() == 200) {
                    listener.getRangeMissionCompleted(response.body());
                } else {
                    listener.getRangeMissionFailed();

                }
            }

            @Override
            public void onFailure(Call<GetRangeMissionResp> call, Throwable t) {
                t.printStackTrace();
                listener.getRangeMissionFailed();
            }
        });
    }
}
