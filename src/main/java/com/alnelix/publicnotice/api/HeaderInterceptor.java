/*
 * Adds identity and signing headers to every request that passes through the OkHttp client this
 * interceptor is installed on, reading the values from NoticePublicData at call time.
 */
package com.alnelix.publicnotice.api;

import com.alnelix.bizbase.utils.BizUtils;
import com.alnelix.publicnotice.constant.NoticePublicData;

import java.io.IOException;
import java.net.URLEncoder;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class HeaderInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        //头部参数
        Request.Builder builder = chain.request().newBuilder();
        // One timestamp feeds both the timestamp header and the MD5 signature, so both describe
        // the same instant.
        Long timeStamp = System.currentTimeMillis();
        // userName is URL-encoded as UTF-8 because OkHttp rejects non-ASCII header values.
        builder.header("userId", NoticePublicData.ID)
                .header("token", NoticePublicData.TOKEN)
                .header("userName", URLEncoder.encode(NoticePublicData.USER_NAME, "UTF-8"))
                .header("tenantId", NoticePublicData.tenantId)
                .header("appkey", "1")
                .header("timestamp", timeStamp + "")
                .header("signature", BizUtils.md5("1111111" + timeStamp));

        Request newRequest = builder.build();

        return chain.proceed(newRequest);
    }
}
