/*
 * Requests a token from user credentials and reports the result to the listener; both overloads
 * share the same listener callbacks and manager field. The three-argument form goes through the
 * hotspot manager, while the four-argument form builds a location-scoped manager with a
 * HeaderInterceptor. Either way the request is queued asynchronously, and only status 200 counts
 * as success.
 */
package com.solvito.hotspot.api;

import com.alnelix.bizbase.net.NetClient;
import com.alnelix.bizbase.utils.HeaderInterceptor;
import com.solvito.hotspot.HotspotApiInterface;
import com.solvito.hotspot.listener.GetTokenListener;
import com.solvito.hotspot.model.GetTokenResp;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class GetTokenApi {

    private GetTokenListener listener;
    /**
     * Overwritten by whichever overload ran last.
     */
    public HotspotApiInterface manager;

    public GetTokenApi(GetTokenListener listener) {
        this.listener = listener;
    }

    public void getToken(String encryptFlag, String userName, String password) {
        manager = NetClient.getInstance().initHotspotManager(HotspotApiInterface.class);
        manager.getToken(encryptFlag, userName, password).enqueue(new Callback<GetTokenResp>() {
            @Override
            public void onResponse(Call<GetTokenResp> call, Response<GetTokenResp> response) {
                int status = response.code();
                // Any code other than 200, including other 2xx codes, takes the failed path, and
                // the status code is not passed on.
                if (status == 200) {
                    listener.requestGetTokenCompleted(response.body());
                } else {
                    listener.requestGetTokenFailed();
                }
            }

            @Override
            public void onFailure(Call<GetTokenResp> call, Throwable t) {
                listener.requestGetTokenFailed();
            }
        });
    }


    /**
     * userId is handed to the manager setup in the slot where the other location-scoped calls pass
     * a token; the request itself still sends only encryptFlag, userName and password.
     */
    public void getToken(String encryptFlag, String userName, String password,String userId) {
        manager = NetClient.getInstance().initLocationManager(HotspotApiInterface.class, new HeaderInterceptor(),userId);
        manager.getToken(encryptFlag, userName, password).enqueue(new Callback<GetTokenResp>() {
            @Override
            public void onResponse(Call<GetTokenResp> call, Response<GetTokenResp> response) {
                int status = response.code();
                if (status == 200) {
                    listener.requestGetTokenCompleted(response.body());
                } else {
                    listener.requestGetTokenFailed();
                }
            }

            // Transport or conversion errors end here, and the cause is not passed on.
            @Override
            public void onFailure(Call<GetTokenResp> call, Throwable t) {
                listener.requestGetTokenFailed();
            }
        });
    }
}
