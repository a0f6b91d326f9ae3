/*
 * OkHttp interceptor that copies the current user, token, tenant and organization values into
 * headers on every request it sees, along with a fixed appkey and a timestamp-based md5 signature.
 */
package com.dy.vertiness.tonglian.http;

import com.alnelix.bizbase.utils.BizInfos;
import com.alnelix.bizbase.utils.BizUtils;
import com.dy.vertiness.tonglian.util.TLDataUtil;

import java.io.IOException;
import java.net.URLEncoder;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class TonglianInterceptor implements Interceptor {
    @Override
    public Response intercept(Chain chain) throws IOException {
        // This one timestamp feeds both the timestamp header and the signature input, so the two
        // headers always match.
        long currentTimeMillis = System.currentTimeMillis();
        // header() replaces any existing header with the same name. userId and userName are
        // URL-encoded so non-ASCII names fit in a header value, while the other values are sent
        // unchanged.
        Request request = chain.request()
                .newBuilder()
                .header("userId", URLEncoder.encode(BizInfos.getUserId(), "utf-8"))
                .header("userName", URLEncoder.encode(BizInfos.getUserName(), "utf-8"))
                .header("token", BizInfos.getToken())
                .header("tenantId", BizInfos.getTenantId())
                .header("userOrganizationId", TLDataUtil.getOrganizationId())//组织机构
                .header("appkey", "1")
                .header("timestamp", "" + currentTimeMillis)
                .header("signature", BizUtils.md5("1111111" + currentTimeMillis))
                .build();
        return chain.proceed(request);
    }
}
