// Stand-in for the Tencent COS Android SDK (not served by Maven Central): called members only.
package com.tencent.qcloud.core.auth;

/** Credentials that hold only within a time window (seconds since the epoch). */
public interface QCloudLifecycleCredentials {

    String getSecretId();

    boolean isValid();
}
