/*
 * Obtains a news token from a NewsTokenReq and passes the reply to a GetNewsTokenInterface. The
 * client comes from NetClient's initNewsTokenManager for baseUrl, with no token argument and no
 * HeaderInterceptor, unlike the detail, search and media type requests.
 */
package com.sytenex.app.ui.discovery.Api;

import com.alnelix.bizbase.net.NetClient;
import com.sytenex.app.api.ApiInterface;
import com.sytenex.app.ui.discovery.Model.NewsTokenReq;
import com.sytenex.app.ui.discovery.Model.NewsTokenResp;
import com.sytenex.app.ui.discovery.Presenter.GetNewsTokenInterface;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class GetNewsTokenApi {
    public ApiInterface manager;
    private GetNewsTokenInterface listener;

    public GetNewsTokenApi(GetNewsTokenInterface listener) {
        this.listener = listener;
    }

    public void getNewsToken(NewsTokenReq req, String baseUrl) {
        manager = NetClient.getInstance().initNewsTokenManager(ApiInterface.class, baseUrl);
        manager.getNewsToken(req).enqueue(new Callback<NewsTokenResp>() {
            @Override
            public void onResponse(Call<NewsTokenResp> call, Response<NewsTokenResp> response) {
                // The listener hears only a 200 reply whose body exists and reports success; every
                // other reply and any network failure produces no callback, since the interface
                // has no failure method.
                if (response.code() == 200 && response.body() != null && response.body().getCommonResponse().getSuccess()) {
                    listener.getNewsTokenComplete(response.body());
                }
            }

            @Override
            public void onFailure(Call<NewsTokenResp> call, Throwable t) {
            }
        });
    }
}
