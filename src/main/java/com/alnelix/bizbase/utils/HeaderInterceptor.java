/*
 * Adds headers to every request passing through the OkHttp client: a fixed appkey, the current
 * time in milliseconds, and a signature that BizUtils.md5 computes from a fixed prefix followed by
 * that same time.
 */
package com.alnelix.bizbase.utils;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 拦截器添加headers
 */
public class HeaderInterceptor implements Interceptor {
    @Override
    public Response intercept(Chain chain) throws IOException {
        // Read once so the timestamp header and the signature input carry the same value.
        long time = System.currentTimeMillis();
        Request request = chain.request();
        Request newRequest = request
                .newBuilder()
                .header("appkey", "1")
                .header("timestamp", time + "")
                .header("signature", BizUtils.md5("1111111" + time))
                .build();
        return chain.proceed(newRequest);
    }
}
