package com.fenrivex;

import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;

import com.fenrivex.soundfile.SoundFile;

import java.nio.ShortBuffer;

/**
 * Plays the decoded samples of a SoundFile through an AudioTrack on its own thread, from a
 * position that can be moved with seekTo; the position advances with what has been written.
 */
public class SamplePlayer {
    public interface OnCompletionListener {
        void onCompletion();
    }

    private final ShortBuffer mSamples;
    private final int mSampleRate;
    private final int mChannels;
    private final int mNumSamples;  // Number of samples per channel.
    private final AudioTrack mAudioTrack;
    private final short[] mBuffer;
    private volatile int mPlaybackStart;  // Start offset, in samples.
    private volatile int mWritten;  // Samples written since mPlaybackStart.
    private Thread mPlayThread;
    private volatile boolean mKeepPlaying;
    private OnCompletionListener mListener;

    public SamplePlayer(SoundFile sf) {
        mSamples = sf.getSamples();
        mSampleRate = sf.getSampleRate();
        mChannels = sf.getChannels();
        mNumSamples = sf.getNumSamples();
        int bufferSize = AudioTrack.getMinBufferSize(mSampleRate,
                mChannels == 1 ? AudioFormat.CHANNEL_OUT_MONO : AudioFormat.CHANNEL_OUT_STEREO,
                AudioFormat.ENCODING_PCM_16BIT);
        // make sure minBufferSize can contain at least 1 second of audio (16 bits sample).
        if (bufferSize < mChannels * mSampleRate * 2) {
            bufferSize = mChannels * mSampleRate * 2;
        }
        mBuffer = new short[bufferSize / 2 / 10]; // a tenth of a second per write
        mAudioTrack = new AudioTrack(AudioManager.STREAM_MUSIC, mSampleRate,
                mChannels == 1 ? AudioFormat.CHANNEL_OUT_MONO : AudioFormat.CHANNEL_OUT_STEREO,
                AudioFormat.ENCODING_PCM_16BIT, bufferSize, AudioTrack.MODE_STREAM);
    }

    public void setOnCompletionListener(OnCompletionListener listener) {
        mListener = listener;
    }

    public boolean isPlaying() {
        return mAudioTrack.getPlayState() == AudioTrack.PLAYSTATE_PLAYING;
    }

    public boolean isPaused() {
        return mAudioTrack.getPlayState() == AudioTrack.PLAYSTATE_PAUSED;
    }

    public void start() {
        if (isPlaying()) {
            return;
        }
        stop();
        mKeepPlaying = true;
        mAudioTrack.flush();
        mAudioTrack.play();
        mWritten = 0;
        mPlayThread = new Thread() {
            public void run() {
                int position = mPlaybackStart * mChannels;
                int first = position;
                long began = System.nanoTime();
                while (mKeepPlaying && position < mNumSamples * mChannels) {
                    int numSamplesLeft = mNumSamples * mChannels - position;
                    int count = Math.min(mBuffer.length, numSamplesLeft);
                    ShortBuffer src = mSamples.duplicate();
                    src.position(position);
                    src.get(mBuffer, 0, count);
                    mAudioTrack.write(mBuffer, 0, count);
                    position += count;
                    mWritten += count / mChannels;
                    // Real time, one chunk ahead: wait until all but the samples just written have played.
                    long ahead = (position - count - first) / mChannels * 1000L / mSampleRate - (System.nanoTime() - began) / 1000000L;
                    if (ahead > 0) {
                        try {
                            Thread.sleep(ahead);
                        } catch (InterruptedException e) {
                            return;
                        }
                    }
                }
                if (mKeepPlaying) {
                    mAudioTrack.stop();
                    if (mListener != null) {
                        mListener.onCompletion();
                    }
                }
            }
        };
        mPlayThread.start();
    }

    public void pause() {
        if (isPlaying()) {
            mPlaybackStart = Math.min(mNumSamples, mPlaybackStart + mWritten);
            mWritten = 0;
            mKeepPlaying = false;
            mAudioTrack.pause();
        }
    }

    public void stop() {
        if (isPlaying() || isPaused()) {
            mKeepPlaying = false;
            mAudioTrack.pause();  // pause() stops the playback immediately.
            mAudioTrack.stop();   // Unblock mAudioTrack.write() to avoid deadlocks.
            if (mPlayThread != null) {
                try {
                    mPlayThread.join(500);
                } catch (InterruptedException e) {
                }
                mPlayThread = null;
            }
            mAudioTrack.flush();  // just in case...
        }
    }

    public void release() {
        stop();
        mAudioTrack.release();
    }

    public void seekTo(int msec) {
        boolean wasPlaying = isPlaying();
        stop();
        mPlaybackStart = (int) (msec * (mSampleRate / 1000.0));
        if (mPlaybackStart > mNumSamples) {
            mPlaybackStart = mNumSamples;  // Nothing to play...
        }
        mWritten = 0;
        if (wasPlaying) {
            start();
        }
    }

    public int getCurrentPosition() {
        return (int) ((mPlaybackStart + mWritten) * (1000.0 / mSampleRate));
    }
}
