// Stand-in for the Alibaba NLS SDK (com.alibaba.idst, not served by Maven Central): called members only.
// The synthesis service can't be reached: the audio sent back is silent PCM of the length the text
// would take to say (about a quarter second a character, faster with a higher speech rate), in
// chunks, on the SDK's own thread.
package com.alibaba.idst.util;

import com.alibaba.idst.token.NlsService;

public class SpeechSynthesizer {
    private static final int CHUNK = 3200;

    private final SpeechSynthesizerCallback callback;
    private String token;
    private String appkey;
    private String text;
    private int sampleRate = 16000;
    private int speechRate;
    private volatile boolean stopped;

    SpeechSynthesizer(SpeechSynthesizerCallback callback) {
        this.callback = callback;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setAppkey(String appkey) {
        this.appkey = appkey;
    }

    public void setVoice(String voice) {
    }

    public void setSpeechRate(int speechRate) {
        this.speechRate = speechRate;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setSampleRate(String sampleRate) {
        this.sampleRate = Integer.parseInt(sampleRate);
    }

    public void setFormat(String format) {
    }

    public int start() {
        if (!NlsService.valid(token)) {
            failLater(40000001);
            return 0;
        }
        if (appkey == null || appkey.isEmpty()) {
            failLater(40020105);
            return 0;
        }
        if (text == null || text.isEmpty()) {
            failLater(40000002);
            return 0;
        }
        stopped = false;
        new Thread(new Runnable() {
            @Override
            public void run() {
                callback.onSynthesisStarted(NlsService.message(20000000, "SynthesisStarted", null), 0);
                // ms per character: 250 at rate 0, down to half at rate 500.
                long ms = (long) (text.length() * 250 * (1 - speechRate / 1000.0));
                int total = (int) (sampleRate * 2 * ms / 1000);
                for (int sent = 0; sent < total && !stopped; sent += CHUNK) {
                    callback.onBinaryReceived(new byte[Math.min(CHUNK, total - sent)], 0);
                }
                if (!stopped) {
                    callback.onSynthesisCompleted(NlsService.message(20000000, "SynthesisCompleted", null), 0);
                }
                callback.onChannelClosed("", 0);
            }
        }).start();
        return 0;
    }

    private void failLater(final int status) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                callback.onTaskFailed(NlsService.message(status, "TaskFailed", null), status);
            }
        }).start();
    }

    public int stop() {
        stopped = true;
        return 0;
    }
}
