package alnelix.com.voicelib.tts.listener;

import android.os.Handler;

import alnelix.com.voicelib.NlsSynthesizerCallBack;

/**
 * Passes readout events to the screen's handler as message 0 with a status text: "播放开始回调",
 * "播放结束回调", or "错误发生：" and the reason.
 */
public class UiMessageListener implements NlsSynthesizerCallBack {
    private final Handler handler;

    public UiMessageListener(Handler handler) {
        this.handler = handler;
    }

    @Override
    public void start() {
        send("播放开始回调");
    }

    @Override
    public void success() {
        send("播放结束回调");
    }

    @Override
    public void error(String msg) {
        send("错误发生：" + msg);
    }

    private void send(String text) {
        if (handler != null) {
            handler.obtainMessage(0, text).sendToTarget();
        }
    }
}
