/*
 * Adds authentication headers to each OkHttp request passing through this interceptor: a fixed
 * appkey, the current millisecond timestamp, a signature hashed by BizUtils.md5 from a fixed
 * prefix plus that timestamp, and tenant, token and user id from BizInfos.
 */
package com.sytenex.app.ui.quanshionline.api;

import com.alnelix.bizbase.utils.BizInfos;
import com.alnelix.bizbase.utils.BizUtils;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class CydelixUserHeader implements Interceptor {
    @Override
    public Response intercept(Chain chain) throws IOException {
        // Read once so the timestamp header and the signed string carry the identical value.
        long currentTime=System.currentTimeMillis();
        Request build = chain.request()
                .newBuilder()
                .header("appkey", "1")
                .header("timestamp", currentTime+"")
                .header("signature", BizUtils.md5("1111111"+currentTime))
                .header("tenantId",BizInfos.getTenantId())
                .header("token", BizInfos.getToken())
                .header("userId", BizInfos.getUserId())
                .build();
        return chain.proceed(build);
    }
}
