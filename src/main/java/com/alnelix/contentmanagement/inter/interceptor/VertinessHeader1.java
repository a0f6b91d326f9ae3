/*
 * Rewrites each outgoing request with user, tenant, timestamp and signature headers, then
 * continues the chain with it.
 */
package com.alnelix.contentmanagement.inter.interceptor;

import com.alnelix.bizbase.utils.BizInfos;
import com.alnelix.bizbase.utils.BizUtils;

import java.io.IOException;
import java.net.URLEncoder;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class VertinessHeader1 implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request req = chain.request();
        // Read once so the timestamp header and the value hashed into signature match. header()
        // overwrites an existing header of the same name, and the user id and name are UTF-8
        // URL-encoded.
        long time = System.currentTimeMillis();
        Request mRequest = req.newBuilder()
                .header("userId", URLEncoder.encode(BizInfos.getUserId(), "utf-8"))
                .header("token", URLEncoder.encode(BizInfos.getUserId(), "utf-8"))
                .header("userName", URLEncoder.encode(BizInfos.getUserName(), "utf-8"))
                .header("tenantId", BizInfos.getTenantId())
                .header("appkey", "1")
                .header("timestamp", "" + time)//requestTime
                .header("signature", BizUtils.md5("1111111" + time))//sign
                .build();

        return chain.proceed(mRequest);
    }
}
