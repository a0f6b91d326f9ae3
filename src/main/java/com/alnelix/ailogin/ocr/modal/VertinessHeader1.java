/*
 * OkHttp interceptor that rebuilds each outgoing request with identity and signing headers before
 * passing it on. It reads the user id, token and tenant id from BizInfos and adds an app key, a
 * millisecond timestamp and an MD5 signature over a fixed prefix plus that timestamp.
 */
package com.alnelix.ailogin.ocr.modal;

import com.alnelix.bizbase.utils.BizInfos;
import com.alnelix.bizbase.utils.BizUtils;

import java.io.IOException;
import java.net.URLEncoder;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * OCR Headers
 */
public class VertinessHeader1 implements Interceptor {
    @Override
    public Response intercept(Chain chain) throws IOException {
        // A single timestamp feeds both the timestamp header and the signature input, so the two
        // always match.
        long tm = System.currentTimeMillis();
        Request request = chain.request()
                .newBuilder()
                .header("userId", URLEncoder.encode(BizInfos.getUserId(), "utf-8"))
                .header("token", BizInfos.getToken())
                .header("tenantId", BizInfos.getTenantId())
                .header("appkey", "1")
                .header("timestamp", "" + tm)
                .header("signature", BizUtils.md5("1111111" + tm))
                .build();
        return chain.proceed(request);
    }
}
