// Stand-in for the NetEase IM SDK (com.netease.nimlib, not served by Maven Central beyond a 2016 basesdk): called members only.
package com.netease.nimlib.sdk;

import java.util.HashMap;
import java.util.Map;

/**
 * Entry to the IM services. Each service is one object over the in-memory IM server
 * (com.netease.nimlib.LocalServer).
 */
public class NIMClient {

    private static final Map<Class<?>, Object> services = new HashMap<>();

    @SuppressWarnings("unchecked")
    public static synchronized <T> T getService(Class<T> clazz) {
        Object service = services.get(clazz);
        if (service == null) {
            try {
                service = clazz.getDeclaredConstructor().newInstance();
            } catch (ReflectiveOperationException e) {
                throw new IllegalArgumentException("no such service: " + clazz.getName(), e);
            }
            services.put(clazz, service);
        }
        return (T) service;
    }

    /** Whether incoming messages are shown as notifications: the stand-in shows none either way. */
    public static void toggleNotification(boolean on) {
    }

    public static StatusCode getStatus() {
        return com.netease.nimlib.LocalServer.get().account() == null ? StatusCode.UNLOGIN : StatusCode.LOGINED;
    }
}
