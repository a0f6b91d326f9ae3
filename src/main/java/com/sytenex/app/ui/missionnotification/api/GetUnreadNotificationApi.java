/*
 * Requests unread notification data for the given request and token and reports back through the
 * listener, keeping no request state between calls.
 */
package com.sytenex.app.ui.missionnotification.api;

import com.alnelix.bizbase.net.NetClient;
import com.alnelix.bizbase.utils.HeaderInterceptor;
import com.sytenex.app.api.ApiInterface;
import com.sytenex.app.ui.missionnotification.listener.GetUnreadNotificationListener;
import com.sytenex.app.ui.missionnotification.model.UnreadNotificationReq;
import com.sytenex.app.ui.missionnotification.model.UnreadNotificationResp;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class GetUnreadNotificationApi {
    private GetUnreadNotificationListener listener;

    public GetUnreadNotificationApi(GetUnreadNotificationListener listener) {
        this.listener = listener;
    }

    public void getUnreadNotification(UnreadNotificationReq req,String token) {

        // The service is built per call, so each request carries the token supplied now rather
        // than one from an earlier call.
        ApiInterface getCategoryData = NetClient.getInstance().initLocationManager(ApiInterface.class,
                        new HeaderInterceptor(),token);
        Call<UnreadNotificationResp> dataCall = getCategoryData.getUnreadNotification(req);
        dataCall.enqueue(new Callback<UnreadNotificationResp>() {
            @Override
            public void onResponse(Call<UnreadNotificationResp> call, Response<UnreadNotificationResp> response) {
                int resultCode = response.code();

                // Success also requires a non-null body, so a 200 with no content is reported as a
                // failure and the completed callback never receives null.
                if (resultCode == 200 && response.body()!=null ) {
                    listener.getUnreadNotificationCompleted(response.body());
                } else {
                    listener.getUnreadNotificationFailed();
                }

            }

            @Override
            public void onFailure(Call<UnreadNotificationResp> call, Throwable t) {
                // Network errors and response conversion errors both land here, and no detail is
                // passed on to the listener.
                listener.getUnreadNotificationFailed();
            }
        });
    }

}
