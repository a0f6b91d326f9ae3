// Stand-in for the Tencent COS Android SDK (not served by Maven Central): called members only.
package com.tencent.qcloud.core.common;

/** Failure on the client side while getting credentials. */
public class QCloudClientException extends Exception {

    public QCloudClientException(String message) {
        super(message);
    }
}
