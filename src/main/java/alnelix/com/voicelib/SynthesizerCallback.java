/*
 * Receives speech-synthesis events from the Alibaba SDK, passes the received audio bytes to an
 * AudioPlayer, and reports start and failure to an NlsSynthesizerCallBack through a Handler. The
 * synthesizer, player and NlsVoiceHelper are set through their setters and held only weakly, so
 * each use first checks that the object is still there and skips the step if not. A volatile stop
 * flag decides whether incoming audio is still forwarded. Token-related failures go back to
 * NlsVoiceHelper to request a new token and are not reported as errors.
 */
package alnelix.com.voicelib;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.alibaba.idst.util.SpeechSynthesizer;
import com.alibaba.idst.util.SpeechSynthesizerCallback;

import java.lang.ref.WeakReference;

public class SynthesizerCallback implements SpeechSynthesizerCallback {
    public static final String TAG = "VoiceHelper";
    /**
     * Weak so that this callback does not keep the SDK synthesizer alive after its owner drops it.
     */
    private WeakReference<SpeechSynthesizer> synthesizerWeakReference;
    public static final int Synthesizer_SUCCESS = 1;
    public static final int Synthesizer_FAIL = 2;
    public static final int Synthesizer_START = 3;

    private WeakReference<AudioPlayer> audioPlayerWeakReference;
    private WeakReference<NlsVoiceHelper> voiceHelperWeakReference;

    public void setSynthesizer(SpeechSynthesizer speechSynthesizer){
        synthesizerWeakReference = new WeakReference<>(speechSynthesizer);
    }

    public void setAudioPlayer(AudioPlayer audioPlayer){
        audioPlayerWeakReference = new WeakReference<>(audioPlayer);
    }

    public void setAudioHelper(NlsVoiceHelper voiceHelper){
        voiceHelperWeakReference = new WeakReference<>(voiceHelper);
    }

    public void setSynthesizerCallback(NlsSynthesizerCallBack callback) {
        this.callBack = callback;
    }

    private NlsSynthesizerCallBack callBack;
    /**
     * Volatile because the SDK callbacks and the stop() caller may run on different threads, and
     * each must see the other's writes.
     */
    private volatile boolean stop = false;
    /**
     * The no-argument Handler binds to the Looper of the thread that constructs this object, so
     * the listener methods run on that thread rather than on the SDK's callback thread.
     */
    private Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case Synthesizer_SUCCESS:
                    if (callBack != null) {
                        callBack.success();
                    }
                    break;
                case Synthesizer_START:
                    if (callBack != null) {
                        callBack.start();
                    }
                    break;
                case Synthesizer_FAIL:
                    if (callBack != null){
                        callBack.error("合成失败");
                    }
                    break;
            }
        }
    };

    @Override
    public void onSynthesisStarted(String s, int i) {
        Log.d(TAG, "OnSynthesisStarted " + s + ": " + String.valueOf(i));
        // Clearing the flag here lets a new synthesis play audio again after an earlier completion
        // or stop().
        stop = false;
        mHandler.obtainMessage(Synthesizer_START).sendToTarget();
    }

    @Override
    public void onBinaryReceived(byte[] bytes, int i) {
        Log.i(TAG, "binary received length: " + bytes.length);
        AudioPlayer audioPlayer = audioPlayerWeakReference != null ? audioPlayerWeakReference.get() : null;
        // Audio that arrives after a stop, or after the player has been collected, is dropped
        // instead of queued.
        if (!stop && audioPlayer != null){
            audioPlayer.setAudioData(bytes);
        }
    }

    @Override
    public void onMetaInfo(String s, int i) {
        Log.d(TAG, "onMetaInfo " + s + ": " + String.valueOf(i));
    }

    @Override
    public void onSynthesisCompleted(String s, int i) {
        Log.d(TAG, "OnSynthesisCompleted " + s + ": " + String.valueOf(i));
        if (synthesizerWeakReference != null && synthesizerWeakReference.get() != null) {
            synthesizerWeakReference.get().stop();
        }
        // Set after stopping the synthesizer, so any bytes still delivered afterwards are ignored.
        stop = true;
    }

    @Override
    public void onTaskFailed(String s, int i) {
        Log.d(TAG, "OnTaskFailed " + s + ": " + String.valueOf(i));
        NlsVoiceHelper voiceHelper = voiceHelperWeakReference != null ? voiceHelperWeakReference.get() : null;
        if (voiceHelper != null) {
            // The SDK's failure text is converted by the helper, and the result is matched against
            // the two token-error messages below.
            String msg = voiceHelper.handleContent(s);
            // Authentication or token errors: request a new access token
            if ("身份认证失败".equals(msg) || "令牌过期或无效的参数".equals(msg)) {
                // nextStep is assigned before the token request starts, and no failure message is
                // posted on this path.
                voiceHelper.nextStep = NlsVoiceHelper.SYNTHESIZER;
                voiceHelper.generateAccessToken();
            } else {
                // For any other error, both the synthesizer and the player are halted before the
                // listener is told that synthesis failed.
                if (synthesizerWeakReference != null && synthesizerWeakReference.get() != null) {
                    synthesizerWeakReference.get().stop();
                }

                if (audioPlayerWeakReference != null && audioPlayerWeakReference.get() != null) {
                    audioPlayerWeakReference.get().stop();
                }
                mHandler.obtainMessage(Synthesizer_FAIL).sendToTarget();
            }
        } else {
            // Without the helper the error cannot be classified, so every failure is handled as a
            // plain synthesis failure.
            if (synthesizerWeakReference != null && synthesizerWeakReference.get() != null) {
                synthesizerWeakReference.get().stop();
            }

            if (audioPlayerWeakReference != null && audioPlayerWeakReference.get() != null) {
                audioPlayerWeakReference.get().stop();
            }
            mHandler.obtainMessage(Synthesizer_FAIL).sendToTarget();
        }


    }

    @Override
    public void onChannelClosed(String s, int i) {
        Log.d(TAG, "OnChannelClosed " + s + ": " + String.valueOf(i));
    }

    /**
     * Only blocks further audio forwarding; the synthesizer and the player are not stopped here.
     */
    public void stop(){
        stop = true;
    }
}
