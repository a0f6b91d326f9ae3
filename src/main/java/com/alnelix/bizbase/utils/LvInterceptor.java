package com.alnelix.bizbase.utils;

import android.text.TextUtils;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Adds the cloud gateway token of the speech/OCR service as the "token" header. An empty token
 * (the token request itself) adds nothing.
 */
public class LvInterceptor implements Interceptor {
    private final String token;

    public LvInterceptor(String token) {
        this.token = token;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        if (TextUtils.isEmpty(token)) {
            return chain.proceed(request);
        }
        return chain.proceed(request.newBuilder().header("token", token).build());
    }
}
