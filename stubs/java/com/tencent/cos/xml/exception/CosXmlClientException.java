// Stand-in for the Tencent COS Android SDK (not served by Maven Central): called members only.
package com.tencent.cos.xml.exception;

/** Failure on the client side (file not readable, no connection). */
public class CosXmlClientException extends Exception {
    public final int errorCode;

    public CosXmlClientException(int errorCode, String message, Throwable cause) {
        super(message, cause);
        this.errorCode = errorCode;
    }
}
