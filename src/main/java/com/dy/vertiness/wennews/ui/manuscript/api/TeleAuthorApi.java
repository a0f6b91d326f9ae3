/*
 * Fetches authorization data for a caller-supplied parameter map and reports the outcome to a
 * TeleAuthorListener. getTeleAuthor enqueues an asynchronous Retrofit call with the action name
 * GetAuthorization, and both callbacks end in listener.getAuthor: the body on success, null
 * otherwise.
 */
package com.dy.vertiness.wennews.ui.manuscript.api;

import com.alnelix.bizbase.net.NetClient;
import com.dy.vertiness.wennews.http.TeleApiInterf;
import com.dy.vertiness.wennews.main.info.AuthorInfo;
import com.dy.vertiness.wennews.ui.manuscript.listener.TeleAuthorListener;
import com.dy.vertiness.wennews.util.TeleData;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TeleAuthorApi {

    /**
     * May be null; every callback checks it first, so with no listener the response is dropped.
     */
    private TeleAuthorListener listener;

    public TeleAuthorApi(TeleAuthorListener listener) {
        this.listener = listener;
    }

    public void getTeleAuthor(Map<String, Object> map) {
        Call<AuthorInfo> co = NetClient.getInstance().initLocationManager(TeleApiInterf.class, TeleData.getBaseUrl()).getAuthorization("GetAuthorization", map);
        co.enqueue(new Callback<AuthorInfo>() {
            @Override
            public void onResponse(Call<AuthorInfo> call, Response<AuthorInfo> response) {
                // Success needs HTTP status exactly 200, a non-null body and a body code of 0. A
                // 200 response whose body code is, say, 1 is reported the same way as a transport
                // error.
                if (response.code() != 200 || response.body() == null || response.body().getCode() != 0) {
                    if (listener != null) {
                        listener.getAuthor(null);
                    }
                    return;
                }
                if (listener != null) {
                    listener.getAuthor(response.body());
                }
            }

            // Every failure, whether a timeout, a refused connection or anything else, reaches the
            // listener as null, so the caller cannot tell a network error from a rejected request.
            @Override
            public void onFailure(Call<AuthorInfo> call, Throwable t) {
                if (t instanceof SocketTimeoutException || t instanceof ConnectException) {
                    if (listener != null) {
                        listener.getAuthor(null);
                    }
                } else
                if (listener != null) {
                    listener.getAuthor(null);
                }
            }
        });
    }
}
