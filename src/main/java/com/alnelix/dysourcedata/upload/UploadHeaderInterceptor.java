/*
 * Adds the same set of headers to every request that passes through the OkHttp chain: the upload
 * token, a fixed appkey, a millisecond timestamp and an MD5 signature. The token is read from
 * UploadTokenUtil each time a request is sent.
 */
package com.alnelix.dysourcedata.upload;

import com.alnelix.bizbase.utils.BizUtils;
import com.alnelix.dysourcedata.upload.utils.UploadTokenUtil;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 设置通用header的
 */
public class UploadHeaderInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {

        //请求添加header
        Request.Builder builder = chain.request().newBuilder();
        // The time is read once so that the timestamp header and the signature use the same value.
        long timemilles = System.currentTimeMillis();
        // header() replaces any existing header of the same name rather than adding a second one.
        builder.header("X-Access-Token", UploadTokenUtil.getInstance().getUploadToken());
        builder.header("appkey", "1");
        builder.header("timestamp", timemilles+"");
        // With timemilles = 1000, the timestamp header is "1000" and the signature is the MD5 of
        // the constant followed by "1000".
        builder.header("signature", BizUtils.md5("1111111" + timemilles));


        // newBuilder copies the original request, so the URL, method and body are kept and only
        // the headers change.
        Request newRequest = builder.build();
        return chain.proceed(newRequest);


    }
}
