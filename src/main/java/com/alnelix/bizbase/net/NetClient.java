package com.alnelix.bizbase.net;

import com.alnelix.bizbase.utils.BizInfos;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.ResponseBody;
import retrofit2.Converter;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the Retrofit services of the app. Each init*Manager call builds a new client for one
 * base URL, so a changed URL takes effect on the next call. Services given no URL take it from
 * the saved settings: the user and login services from "authUrl", the others from "platUrl"
 * (BizInfos).
 */
public class NetClient {
    private static final int TIMEOUT_SECONDS = 30;
    private static volatile NetClient instance;
    private final OkHttpClient okHttpClient;

    private NetClient() {
        okHttpClient = new OkHttpClient.Builder()
                .connectTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
                .readTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
                .writeTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
                .build();
    }

    public static NetClient getInstance() {
        if (instance == null) {
            synchronized (NetClient.class) {
                if (instance == null) {
                    instance = new NetClient();
                }
            }
        }
        return instance;
    }

    /**
     * Service on baseUrl whose requests pass through the given interceptor.
     */
    public <T> T initLocationManager(Class<T> service, Interceptor interceptor, String baseUrl) {
        return create(service, interceptor, baseUrl);
    }

    /**
     * Service on baseUrl with no extra headers.
     */
    public <T> T initLocationManager(Class<T> service, String baseUrl) {
        return create(service, null, baseUrl);
    }

    public <T> T initNoticeManager(Class<T> service, Interceptor interceptor, String baseUrl) {
        return create(service, interceptor, baseUrl);
    }

    public <T> T initLvManager(Class<T> service, Interceptor interceptor, String baseUrl) {
        return create(service, interceptor, baseUrl);
    }

    public <T> T initNewsTokenManager(Class<T> service, String baseUrl) {
        return create(service, null, baseUrl);
    }

    /**
     * User service (codes, binding, password) on the saved "authUrl".
     */
    public <T> T initUserManager(Class<T> service) {
        return create(service, null, BizInfos.getAuthUrl());
    }

    /**
     * Login service on the saved "authUrl".
     */
    public <T> T initCreLoginManager(Class<T> service) {
        return create(service, null, BizInfos.getAuthUrl());
    }

    /**
     * Hotspot service on the saved "platUrl".
     */
    public <T> T initHotspotManager(Class<T> service) {
        return create(service, null, BizInfos.getPlatUrl());
    }

    /**
     * User info service on the saved "platUrl".
     */
    public <T> T initHoujianManager(Class<T> service) {
        return create(service, null, BizInfos.getPlatUrl());
    }

    /**
     * The shared HTTP client (30 s timeouts) the services are built from.
     */
    public OkHttpClient getOkHttpClient() {
        return okHttpClient;
    }

    private <T> T create(Class<T> service, Interceptor interceptor, String baseUrl) {
        OkHttpClient.Builder builder = okHttpClient.newBuilder();
        if (interceptor != null) {
            builder.addInterceptor(interceptor);
        }
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(builder.build())
                .addConverterFactory(new StringConverterFactory())
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        return retrofit.create(service);
    }

    /**
     * Hands a String-typed reply over as the raw body text; every other type goes on to Gson.
     */
    private static final class StringConverterFactory extends Converter.Factory {
        @Override
        public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
            if (type != String.class) {
                return null;
            }
            return new Converter<ResponseBody, String>() {
                @Override
                public String convert(ResponseBody value) throws IOException {
                    try {
                        return value.string();
                    } finally {
                        value.close();
                    }
                }
            };
        }
    }
}
