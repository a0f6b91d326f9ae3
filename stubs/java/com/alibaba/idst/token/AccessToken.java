// Stand-in for the Alibaba NLS SDK (com.alibaba.idst, not served by Maven Central): called members only.
// The token service can't be reached: a token is issued locally for any non-empty key pair.
package com.alibaba.idst.token;

import java.io.IOException;
import java.util.UUID;

public class AccessToken {
    /** How long an issued token lasts, in ms. */
    static final long LIFETIME = 24 * 3600 * 1000L;

    private final String accessKeyId;
    private final String accessKeySecret;
    private String token;
    private long expireTime;

    public AccessToken(String accessKeyId, String accessKeySecret) {
        this.accessKeyId = accessKeyId;
        this.accessKeySecret = accessKeySecret;
    }

    public void apply() throws IOException {
        if (accessKeyId == null || accessKeyId.isEmpty() || accessKeySecret == null || accessKeySecret.isEmpty()) {
            throw new IOException("InvalidAccessKeyId.NotFound");
        }
        token = UUID.randomUUID().toString().replace("-", "");
        expireTime = LIFETIME;
        NlsService.issued(token);
    }

    public String getToken() {
        return token;
    }

    public long getExpireTime() {
        return expireTime;
    }
}
