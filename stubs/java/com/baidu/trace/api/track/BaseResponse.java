// Stand-in for the Baidu map, location and track SDKs (not served by Maven Central): called members only.
package com.baidu.trace.api.track;

/** An answer of the track service: status (0 success) and message. */
public class BaseResponse {
    protected int status;
    protected String message;

    public int getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }
}
