package alnelix.com.voicelib.asr;

import android.content.Context;

import java.util.Map;

import alnelix.com.voicelib.NlsRecognizeCallback;
import alnelix.com.voicelib.NlsVoiceHelper;

/**
 * Speech recognition for the voice assistant: one utterance per start, through the shared
 * NlsVoiceHelper, with its events going to the given listener.
 */
public class MyRecognizer {
    private final NlsVoiceHelper voiceHelper;
    private final NlsRecognizeCallback listener;
    private boolean started;

    public MyRecognizer(Context context, NlsRecognizeCallback listener) {
        this.voiceHelper = NlsVoiceHelper.getInstance(context.getApplicationContext());
        this.listener = listener;
    }

    /** Starts listening; the recognizer's own settings are fixed, so params adds nothing. */
    public void start(Map<String, Object> params) {
        voiceHelper.startRecognize(listener);
        started = true;
    }

    public void stop() {
        if (started) {
            started = false;
            voiceHelper.stop();
        }
    }

    public void release() {
        stop();
    }
}
