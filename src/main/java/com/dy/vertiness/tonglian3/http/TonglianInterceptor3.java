/*
 * Stamps each outgoing OkHttp request with the current user, token, tenant and organization from
 * BizInfos, plus a timestamp and an MD5 signature. It then continues the chain with the stamped
 * copy.
 */
package com.dy.vertiness.tonglian3.http;

import com.alnelix.bizbase.utils.BizInfos;
import com.alnelix.bizbase.utils.BizUtils;

import java.io.IOException;
import java.net.URLEncoder;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class TonglianInterceptor3 implements Interceptor {
    //  用户ID，
    //  token，
    //  租户ID，
    //  组织机构代码，
    //  用户名（编码），
    //  组织机构名称（编码）
    //  appkey：固定值
    //  timestamp：时间戳
    //  signature:md5(固定串+时间戳)
    @Override
    public Response intercept(Chain chain) throws IOException {
        Request original = chain.request();
        // The clock is read once, so the header and the signature share a timestamp: at 123456,
        // the header is "123456" and the MD5 covers the fixed prefix followed by "123456".
        long timestamp = System.currentTimeMillis();
        // header() replaces any header of the same name. The names and org name are URL-encoded as
        // UTF-8, so non-ASCII text becomes %XX escapes.
        Request request = original.newBuilder()
                .header("userId", URLEncoder.encode(BizInfos.getUserId(),"utf-8"))
                .header("userName",URLEncoder.encode(BizInfos.getUserName(),"utf-8"))
                .header("token", BizInfos.getToken())
                .header("tenantId", BizInfos.getTenantId())
                .header("orgCode", BizInfos.getOrgCode())
                .header("orgName", URLEncoder.encode(BizInfos.getOrgName(),"utf-8"))
                .header("appkey", "1")
                .header("timestamp", timestamp + "")
                .header("signature", BizUtils.md5("1111111" + timestamp))
                .build();

        return chain.proceed(request);
    }
}
