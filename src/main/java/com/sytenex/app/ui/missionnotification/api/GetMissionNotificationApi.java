/*
 * Fetches a page of mission notifications asynchronously and reports the outcome to the listener
 * given at construction. The isMore flag is carried unchanged into both callbacks, so the listener
 * can tell a load-more request from a fresh load.
 */
package com.sytenex.app.ui.missionnotification.api;

import com.alnelix.bizbase.net.NetClient;
import com.alnelix.bizbase.utils.HeaderInterceptor;
import com.sytenex.app.api.ApiInterface;
import com.sytenex.app.ui.missionnotification.listener.GetMissionNotificationListener;
import com.sytenex.app.ui.missionnotification.model.MissionNotificationReq;
import com.sytenex.app.ui.missionnotification.model.MissionNotificationResp;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class GetMissionNotificationApi {

    public ApiInterface manager;
    public GetMissionNotificationListener listener;

    public GetMissionNotificationApi(GetMissionNotificationListener listener) {
        this.listener = listener;
    }


    public void getMissionNotification(final boolean isMore, MissionNotificationReq req, String token) {
        // A new client is built on each call with the token for the header interceptor, and this
        // public field is overwritten every time.
        manager = NetClient.getInstance().initLocationManager(ApiInterface.class,
                new HeaderInterceptor(),token);
        Call<MissionNotificationResp> call = manager.getMissionNotification(req);
        call.enqueue(new Callback<MissionNotificationResp>() {
            @Override
            public void onResponse(Call<MissionNotificationResp> call, Response<MissionNotificationResp> response) {
                int resultCode = response.code();

                // Only status 200 counts as success; any other code, including other 2xx codes,
                // goes to the failure callback, and a 200 with no body passes null to the
                // completed callback.
                if (resultCode == 200) {
                    listener.getMissionNotificationCompleted(isMore,response.body());
                }else{
                    listener.getMissionNotificationFailed(isMore);
                }
            }

            @Override
            public void onFailure(Call<MissionNotificationResp> call, Throwable t) {
                listener.getMissionNotificationFailed(isMore);
            }
        });
    }
}
