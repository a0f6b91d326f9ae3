/*
 * Requests an access token and reports it to the listener, in two overloads that differ only in
 * how the Retrofit service is obtained. One uses the default hotspot manager; the other uses a
 * location manager built for a given URL with a new HeaderInterceptor. Both send the same grant
 * type, tenant id and user id. Both route a 200 response to requestGetTokenCompleted, and any
 * other status or a transport failure to requestGetTokenFailed.
 */
package com.alnelix.newhotspot.main.api;

import com.alnelix.bizbase.net.NetClient;
import com.alnelix.bizbase.utils.HeaderInterceptor;
import com.alnelix.newhotspot.HotspotApiInterface;
import com.alnelix.newhotspot.main.listener.GetTokenListener;
import com.alnelix.newhotspot.main.model.GetTokenResp;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 获取access_token
 */

public class GetTokenApi {
    /**
     * Reassigned by each getToken call, so it refers to whichever service the latest request used.
     */
    public HotspotApiInterface manager;
    private GetTokenListener listener;

    public GetTokenApi(GetTokenListener listener) {
        this.listener = listener;
    }

    public void getToken(String grant_type, String tenant_id, String userid) {
        manager = NetClient.getInstance().initHotspotManager(HotspotApiInterface.class);
        Call<GetTokenResp> call = manager.getToken(grant_type, tenant_id, userid);
        call.enqueue(new Callback<GetTokenResp>() {
            @Override
            public void onResponse(Call<GetTokenResp> call, Response<GetTokenResp> response) {
                // A 200 is passed on even if the body is null, so the listener has to null-check
                // it, as NewHotspotFragment does.
                if (response.code() == 200)
                    listener.requestGetTokenCompleted(response.body());
                else
                    listener.requestGetTokenFailed();
            }

            @Override
            public void onFailure(Call<GetTokenResp> call, Throwable t) {
                listener.requestGetTokenFailed();
            }
        });
    }

    /**
     * Same flow as the three-argument overload, except that the base URL comes from the caller and
     * a HeaderInterceptor is attached.
     */
    public void getToken(String grant_type, String tenant_id, String userid, String url) {
        manager = NetClient.getInstance().initLocationManager(HotspotApiInterface.class,
                new HeaderInterceptor(),
                url);
        Call<GetTokenResp> call = manager.getToken(grant_type, tenant_id, userid);
        call.enqueue(new Callback<GetTokenResp>() {
            @Override
            public void onResponse(Call<GetTokenResp> call, Response<GetTokenResp> response) {
                if (response.code() == 200)
                    listener.requestGetTokenCompleted(response.body());
                else
                    listener.requestGetTokenFailed();
            }

            @Override
            public void onFailure(Call<GetTokenResp> call, Throwable t) {
                listener.requestGetTokenFailed();
            }
        });
    }


}
