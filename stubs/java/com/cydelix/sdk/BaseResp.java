// Stand-in for the conference SDK (not served by Maven Central): called members only.
package com.cydelix.sdk;

/** The answer of a conference call: whether it worked, an error code and message, and data. */
public class BaseResp<T> {
    private final boolean result;
    private final int errorCode;
    private final String errorMessage;
    private final T data;

    public BaseResp(boolean result, int errorCode, String errorMessage, T data) {
        this.result = result;
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
        this.data = data;
    }

    public boolean getResult() {
        return result;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public T getData() {
        return data;
    }
}
