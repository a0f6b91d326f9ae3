package alnelix.com.voicelib.tts;

import android.content.Context;

import alnelix.com.voicelib.NlsSynthesizerCallBack;
import alnelix.com.voicelib.NlsVoiceHelper;

/**
 * Reads text out loud through the shared NlsVoiceHelper, reporting to the given listener.
 */
public class ttsManager {
    private final NlsVoiceHelper voiceHelper;
    private final NlsSynthesizerCallBack listener;

    public ttsManager(Context context, NlsSynthesizerCallBack listener) {
        this.voiceHelper = NlsVoiceHelper.getInstance(context.getApplicationContext());
        this.listener = listener;
    }

    public void speak(String text) {
        voiceHelper.startSynthesizer(text, listener);
    }

    public void stop() {
        voiceHelper.stop();
    }

    public void release() {
        stop();
    }
}
