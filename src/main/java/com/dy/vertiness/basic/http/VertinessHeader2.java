/*
 * OkHttp interceptor that copies each outgoing request and adds identity and signing headers
 * before passing it on. It matches the other header interceptor, except that it also sends the
 * user name. Both the user id and the user name are URL-encoded as UTF-8. The signature is an MD5
 * hash of a constant followed by the same timestamp that is sent in the header.
 */
package com.dy.vertiness.basic.http;

import com.alnelix.bizbase.utils.BizInfos;
import com.alnelix.bizbase.utils.BizUtils;

import java.io.IOException;
import java.net.URLEncoder;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class VertinessHeader2 implements Interceptor {
    @Override
    public Response intercept(Chain chain) throws IOException {
        // A single clock read, so the signature matches the timestamp header exactly.
        long timeStamp = System.currentTimeMillis();
        Request request = chain.request().newBuilder()
                .header("userId", URLEncoder.encode(BizInfos.getUserId(), "utf-8"))
                .header("userName", URLEncoder.encode(BizInfos.getUserName(), "utf-8"))
                .header("token", BizInfos.getToken())
                .header("tenantId", BizInfos.getTenantId())
                .header("appkey", "1")
                .header("timestamp", "" + timeStamp)
                .header("signature", BizUtils.md5("1111111" + timeStamp))
                .build();
        // Sends the modified copy, not the caller's request, to the next interceptor or the
        // network.
        return chain.proceed(request);
    }
}
