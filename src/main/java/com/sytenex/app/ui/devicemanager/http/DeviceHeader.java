/*
 * Adds userId and tenantId headers, read from BizInfos, to each request that passes through the
 * OkHttp chain this interceptor is installed on, then sends the rebuilt request on.
 */
package com.sytenex.app.ui.devicemanager.http;

import com.alnelix.bizbase.utils.BizInfos;

import java.io.IOException;
import java.net.URLEncoder;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class DeviceHeader implements Interceptor {

    /**
     * 设置请求头
     */
    @Override
    public Response intercept(Chain chain) throws IOException {
        long dt = System.currentTimeMillis();
        Request request = chain.request();
        Request.Builder builder = request.newBuilder();
        // The user ID is URL-encoded because OkHttp rejects non-ASCII header values; header()
        // replaces any existing value of the same name.
        builder.header("userId", URLEncoder.encode(BizInfos.getUserId(),"utf-8"))
                       .header("tenantId", BizInfos.getTenantId());
        Request authorised = builder.build();
        return chain.proceed(authorised);
    }
}
