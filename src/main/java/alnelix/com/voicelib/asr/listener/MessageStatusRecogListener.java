package alnelix.com.voicelib.asr.listener;

import android.os.Handler;

import alnelix.com.voicelib.NlsRecognizeCallback;

/**
 * Passes recognition events to the screen's handler as messages whose obj is the text:
 * STATUS_ASRPARTIAL for an intermediate result, STATUS_FINISHED for the final one, then
 * STATUS_ASREXIT when the engine is done (also after a failure, with the reason).
 */
public class MessageStatusRecogListener implements NlsRecognizeCallback {
    public static final int STATUS_FINISHED = 6;
    public static final int STATUS_ASREXIT = 20;
    public static final int STATUS_ASRPARTIAL = 21;

    private final Handler handler;

    public MessageStatusRecogListener(Handler handler) {
        this.handler = handler;
    }

    @Override
    public void onRecognizedResultChanged(String result) {
        send(STATUS_ASRPARTIAL, result);
    }

    @Override
    public void onRecognizedCompleted(String result) {
        send(STATUS_FINISHED, result);
        send(STATUS_ASREXIT, "识别结束");
    }

    @Override
    public void onTaskFailed(String message) {
        send(STATUS_ASREXIT, message);
    }

    private void send(int what, String text) {
        if (handler != null) {
            handler.obtainMessage(what, text == null ? "" : text).sendToTarget();
        }
    }
}
