/*
 * Fetches user information with an access token and hands the response body to a
 * GetUserInfoListener, or signals failure without giving a reason.
 */
package com.sytenex.app.ui.center.Api;

import com.alnelix.bizbase.net.NetClient;
import com.alnelix.bizbase.utils.HeaderInterceptor;
import com.sytenex.app.api.ApiInterface;
import com.sytenex.app.ui.center.Model.GetUserInfoResp;
import com.sytenex.app.ui.center.Presenter.GetUserInfoListener;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class GetUserInfoApi {
    private GetUserInfoListener listener;
    /**
     * Holds the client from the latest getUserInfo call. It is reassigned on every call and is
     * only read there.
     */
    private ApiInterface manager;

    public GetUserInfoApi(GetUserInfoListener listener) {
        this.listener = listener;
    }

    /**
     * ducpBaseUrl is the host the request is sent to, while baseUrl is passed through as a request
     * argument.
     */
    public void getUserInfo(String accessToken, int bidForward, String baseUrl, String ducpBaseUrl) {
        manager = NetClient.getInstance().initLocationManager(
                ApiInterface.class, new HeaderInterceptor(), ducpBaseUrl);
        Call<GetUserInfoResp> call = manager.getUserInfo(accessToken, bidForward, baseUrl);
        call.enqueue(new Callback<GetUserInfoResp>() {
            @Override
            public void onResponse(Call<GetUserInfoResp> call, Response<GetUserInfoResp> response) {
                // Only the HTTP status is checked here. The listener receives the body as it is,
                // which may be null, and must check any code inside it itself.
                if (response.code() == 200) {
                    listener.requestGetUserInfoCompleted(response.body());
                } else {
                    listener.requestGetUserInfoFailed();
                }

            }

            @Override
            public void onFailure(Call<GetUserInfoResp> call, Throwable t) {
                listener.requestGetUserInfoFailed();
            }
        });
    }
}
