/*
 * OkHttp interceptor that copies the stored user id, token, name and tenant from CensorData onto
 * each outgoing request, adds a timestamp and an MD5 signature, and then passes the request on
 * down the chain.
 */
package com.sytenex.app.ui.censor.utils;

import com.alnelix.bizbase.utils.BizUtils;

import java.io.IOException;
import java.net.URLEncoder;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class HeaderInterceptor2 implements Interceptor {
    @Override
    public Response intercept(Chain chain) throws IOException {
        // One time value feeds both the timestamp and the signature, so the server can recompute
        // the same hash.
        long time = System.currentTimeMillis();
        Request original = chain.request();

        // header() replaces any header of the same name already on the request. The user name is
        // URL-encoded as UTF-8 so that non-ASCII names are valid header text.
        Request request = original.newBuilder()
                .header("userId", CensorData.getInstance().getId())
                .header("token", CensorData.getInstance().getToken())
                .header("userName", URLEncoder.encode(CensorData.getInstance().getName(), "UTF-8"))
                .header("tenantId", CensorData.getInstance().getTenantId())
                .header("appkey", "1")
                .header("timestamp", "" +time)     //时间戳
                .header("signature", BizUtils.md5("1111111" +time)) //签名

                .build();

        return chain.proceed(request);
    }
}
