// Stand-in for the Tencent COS Android SDK (not served by Maven Central): called members only.
package com.tencent.cos.xml.exception;

/** Failure reported by the storage service (non-2xx answer). */
public class CosXmlServiceException extends Exception {

    public CosXmlServiceException(String message) {
        super(message);
    }
}
