package alnelix.com.voicelib;

/**
 * Called on the thread that created NlsVoiceHelper, through its Handler.
 */
public interface NlsRecognizeCallback {

    /**
     * 识别结果改变时回调
     *
     * @param result 识别到的文字
     */
    void onRecognizedResultChanged(String result);

    /**
     * 识别完成时回调
     *
     * @param result 识别到的文字
     */
    void onRecognizedCompleted(String result);

    /**
     * 任务出错时回调
     *
     * @param message 失败原因
     */
    void onTaskFailed(String message);
}
