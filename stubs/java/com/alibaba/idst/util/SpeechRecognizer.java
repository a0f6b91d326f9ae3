// Stand-in for the Alibaba NLS SDK (com.alibaba.idst, not served by Maven Central): called members only.
// The recognition service can't be reached: the speaker's words are the text the run gives
// (NlsService.spokenText()); they are "heard" as audio is sent, a few characters for each half second
// of 16 kHz 16-bit mono audio, as intermediate results, and completed when all is heard (or, with
// nothing said, after the start silence).
package com.alibaba.idst.util;

import com.alibaba.idst.token.NlsService;

public class SpeechRecognizer {
    /** Bytes of 16 kHz 16-bit mono audio in half a second. */
    private static final int HALF_SECOND = 16000;
    private static final int CHARS_PER_STEP = 4;

    private final SpeechRecognizerCallback callback;
    private String token;
    private String appkey;
    private boolean intermediate;
    private boolean voiceDetection;
    private int maxStartSilence = 10000;
    private boolean running;
    private String text = "";
    private long received;
    private int heard;

    SpeechRecognizer(SpeechRecognizerCallback callback) {
        this.callback = callback;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setAppkey(String appkey) {
        this.appkey = appkey;
    }

    public void enableInverseTextNormalization(boolean enable) {
    }

    public void enablePunctuationPrediction(boolean enable) {
    }

    public void enableIntermediateResult(boolean enable) {
        this.intermediate = enable;
    }

    public void enableVoiceDetection(boolean enable) {
        this.voiceDetection = enable;
    }

    public void setMaxStartSilence(int ms) {
        this.maxStartSilence = ms;
    }

    public void setMaxEndSilence(int ms) {
    }

    public synchronized int start() {
        if (!NlsService.valid(token)) {
            callback.onTaskFailed(NlsService.message(40000001, "TaskFailed", null), 40000001);
            return -1;
        }
        if (appkey == null || appkey.isEmpty()) {
            callback.onTaskFailed(NlsService.message(40020105, "TaskFailed", null), 40020105);
            return -1;
        }
        running = true;
        text = NlsService.spokenText();
        received = 0;
        heard = 0;
        callback.onRecognizedStarted(NlsService.message(20000000, "RecognitionStarted", null), 0);
        return 0;
    }

    public synchronized int sendAudio(byte[] data, int length) {
        if (!running) {
            return -1;
        }
        received += length;
        int steps = (int) (received / HALF_SECOND);
        if (text.isEmpty()) {
            if (voiceDetection && received * 1000 / (2 * HALF_SECOND) >= maxStartSilence) {
                finish();
            }
            return length;
        }
        int nowHeard = Math.min(text.length(), steps * CHARS_PER_STEP);
        if (nowHeard > heard) {
            heard = nowHeard;
            if (heard < text.length()) {
                if (intermediate) {
                    callback.onRecognizedResultChanged(
                            NlsService.message(20000000, "RecognitionResultChanged", text.substring(0, heard)), 0);
                }
            } else if (voiceDetection) {
                finish();
            }
        }
        return length;
    }

    private void finish() {
        running = false;
        callback.onRecognizedCompleted(NlsService.message(20000000, "RecognitionCompleted", text.substring(0, heard)), 0);
        callback.onChannelClosed("", 0);
    }

    public synchronized int stop() {
        if (running) {
            // Stopping ends the sentence with what has been heard so far.
            finish();
        }
        return 0;
    }
}
