package alnelix.com.voicelib;

import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * Plays the synthesised speech: 16 kHz mono 16-bit PCM chunks handed over by setAudioData are
 * written to an AudioTrack on a play thread. When the chunks have stopped coming for a while after
 * some were played, playback is over and the callback's success() is called on the main thread.
 */
public class AudioPlayer {
    private static final int SAMPLE_RATE = 16000;
    /** Silence after the last chunk that ends playback. */
    private static final long END_WAIT_MILLIS = 500;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final LinkedBlockingQueue<byte[]> queue = new LinkedBlockingQueue<>();
    private AudioTrack audioTrack;
    private Thread playThread;
    private volatile boolean playing;
    private NlsSynthesizerCallBack callBack;

    public void setCallBack(NlsSynthesizerCallBack callBack) {
        this.callBack = callBack;
    }

    /** Gets ready for a new readout, dropping what was left of the previous one. */
    public void startPlay() {
        stopPlay();
        queue.clear();
        if (audioTrack == null) {
            int bufferSize = AudioTrack.getMinBufferSize(SAMPLE_RATE, AudioFormat.CHANNEL_OUT_MONO, AudioFormat.ENCODING_PCM_16BIT);
            audioTrack = new AudioTrack(AudioManager.STREAM_MUSIC, SAMPLE_RATE, AudioFormat.CHANNEL_OUT_MONO,
                    AudioFormat.ENCODING_PCM_16BIT, Math.max(bufferSize, 3200), AudioTrack.MODE_STREAM);
        }
        audioTrack.play();
        playing = true;
        final AudioTrack track = audioTrack;
        playThread = new Thread(new Runnable() {
            @Override
            public void run() {
                boolean played = false;
                while (playing) {
                    byte[] chunk;
                    try {
                        chunk = queue.poll(END_WAIT_MILLIS, TimeUnit.MILLISECONDS);
                    } catch (InterruptedException e) {
                        return;
                    }
                    if (chunk != null) {
                        track.write(chunk, 0, chunk.length);
                        played = true;
                    } else if (played && playing) {
                        playing = false;
                        final NlsSynthesizerCallBack listener = callBack;
                        if (listener != null) {
                            mainHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    listener.success();
                                }
                            });
                        }
                    }
                }
            }
        });
        playThread.start();
    }

    public void setAudioData(byte[] data) {
        if (playing) {
            queue.offer(data);
        }
    }

    /** Cuts the readout off: nothing more is played and no end is reported. */
    public void stop() {
        playing = false;
        queue.clear();
        if (audioTrack != null && audioTrack.getState() == AudioTrack.STATE_INITIALIZED) {
            audioTrack.pause();
            audioTrack.flush();
        }
    }

    public void stopPlay() {
        playing = false;
        if (playThread != null) {
            playThread.interrupt();
            playThread = null;
        }
        if (audioTrack != null && audioTrack.getState() == AudioTrack.STATE_INITIALIZED) {
            audioTrack.stop();
        }
    }

    public void release() {
        stopPlay();
        if (audioTrack != null) {
            audioTrack.release();
            audioTrack = null;
        }
    }
}
