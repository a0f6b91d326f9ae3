/*
 * Requests an OAuth token with the password grant and hands the caller either the token response
 * or a single failure message through GetOauthTokenListener. Success, HTTP errors and transport
 * failures each end in one listener call, and a null listener silences all of them.
 */
package com.sytenex.app.ui.logincopy.api;

import android.text.TextUtils;

import com.alnelix.bizbase.net.NetClient;
import com.sytenex.app.api.ApiInterface;
import com.sytenex.app.ui.logincopy.listener.GetOauthTokenListener;
import com.sytenex.app.ui.logincopy.model.GetOauthTokenResp;
import com.google.gson.Gson;

import java.net.ConnectException;
import java.net.SocketTimeoutException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class GetOauthTokenApi {

    private GetOauthTokenListener listener;
    public ApiInterface manager;

    public GetOauthTokenApi(GetOauthTokenListener listener) {
        this.listener = listener;
    }

    public void getOauthToken(final String userName, final String password, String domain) {
        // No HeaderInterceptor is passed when the service is built for this domain.
        manager = NetClient.getInstance().initLocationManager(ApiInterface.class, domain);
        // The first argument is the OAuth grant type; the user name and password go in as given.
        Call<GetOauthTokenResp> call = manager.getOauthToken("password", userName, password);
        call.enqueue(new Callback<GetOauthTokenResp>() {
            @Override
            public void onResponse(Call<GetOauthTokenResp> call, Response<GetOauthTokenResp> response) {
                if (listener != null) {
                    // Any 2xx with a body is success; a 2xx with an empty body falls into the
                    // error path.
                    if (response.isSuccessful() && response.body() != null) {
                        listener.getOauthTokenComplete(response.body());
                    } else {
                        // The server reports the reason in the error body's error_description
                        String msg = null;
                        // A null error body, or JSON that Gson can't map into a response, throws
                        // here; the exception is caught and msg stays null.
                        try {
                            String error = response.errorBody().string();
                            GetOauthTokenResp errorBody = new Gson().fromJson(error, GetOauthTokenResp.class);
                            msg = errorBody.getError_description();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        // A null or empty description falls back to a fixed message.
                        listener.getOauthTokenFailed(TextUtils.isEmpty(msg) ? "登录失败" : msg);
                    }
                }
            }

            @Override
            public void onFailure(Call<GetOauthTokenResp> call, Throwable t) {
                if (listener != null) {
                    // Timeouts and refused connections map to a fixed retry message; other
                    // throwables pass their own message, which may be null.
                    if (t instanceof SocketTimeoutException || t instanceof ConnectException) {
                        listener.getOauthTokenFailed("网络异常, 请重试");
                    } else {
                        listener.getOauthTokenFailed(t.getMessage());
                    }
                }
            }
        });
    }
}
