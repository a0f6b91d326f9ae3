// Stand-in for the Baidu map, location and track SDKs (not served by Maven Central): called members only.
package com.baidu.trace.model;

public interface OnTraceListener {
    void onBindServiceCallback(int errorCode, String message);

    void onStartTraceCallback(int errorCode, String message);

    void onStopTraceCallback(int errorCode, String message);

    void onStartGatherCallback(int errorCode, String message);

    void onStopGatherCallback(int errorCode, String message);

    void onPushCallback(byte messageType, PushMessage pushMessage);

    void onInitBOSCallback(int errorCode, String message);
}
