// Stand-in for the Alibaba NLS SDK (com.alibaba.idst, not served by Maven Central): called members only.
package com.alibaba.idst.util;

public interface SpeechRecognizerCallback {
    void onRecognizedStarted(String msg, int code);

    void onTaskFailed(String msg, int code);

    void onRecognizedCompleted(String msg, int code);

    void onRecognizedResultChanged(String msg, int code);

    void onChannelClosed(String msg, int code);
}
