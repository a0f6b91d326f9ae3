// Stand-in for the ZlwAudioRecorder library (com.zlw.main.recorderlib, not served by Maven Central): called members only.
// Records 16-bit PCM from the microphone (android.media.AudioRecord) on its own thread into a WAV file
// in the record directory, with pause/resume; hands the level data to the FFT listener and the file
// to the result listener (on the main thread) when stopped.
package com.zlw.main.recorderlib;

import android.app.Application;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.Handler;
import android.os.Looper;

import com.zlw.main.recorderlib.recorder.RecordConfig;
import com.zlw.main.recorderlib.recorder.listener.RecordFftDataListener;
import com.zlw.main.recorderlib.recorder.listener.RecordResultListener;
import com.zlw.main.recorderlib.recorder.wav.WavUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class RecordManager {
    private static final RecordManager INSTANCE = new RecordManager();

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private RecordConfig config = new RecordConfig();
    private RecordResultListener resultListener;
    private RecordFftDataListener fftDataListener;
    private volatile boolean recording;
    private volatile boolean paused;
    private Thread thread;

    public static RecordManager getInstance() {
        return INSTANCE;
    }

    public void init(Application application, boolean showLog) {
    }

    public void changeFormat(RecordConfig.RecordFormat format) {
        config.setFormat(format);
    }

    public RecordConfig getRecordConfig() {
        return config;
    }

    public void changeRecordConfig(RecordConfig config) {
        this.config = config;
    }

    public void changeRecordDir(String dir) {
        config.setRecordDir(dir);
    }

    public void setRecordResultListener(RecordResultListener listener) {
        this.resultListener = listener;
    }

    public void setRecordFftDataListener(RecordFftDataListener listener) {
        this.fftDataListener = listener;
    }

    public synchronized void start() {
        if (recording) {
            return;
        }
        File dir = new File(config.getRecordDir());
        dir.mkdirs();
        final File file = new File(dir, "record_" + new SimpleDateFormat("yyyyMMdd_HH_mm_ss", Locale.SIMPLIFIED_CHINESE)
                .format(new Date()) + config.getFormat().getExtension());
        recording = true;
        paused = false;
        thread = new Thread(new Runnable() {
            @Override
            public void run() {
                record(file);
            }
        });
        thread.start();
    }

    public void pause() {
        paused = true;
    }

    public void resume() {
        paused = false;
    }

    public synchronized void stop() {
        recording = false;
        paused = false;
    }

    private void record(final File file) {
        int sampleRate = config.getSampleRate();
        int bufferSize = Math.max(AudioRecord.getMinBufferSize(sampleRate, AudioFormat.CHANNEL_IN_MONO,
                config.getEncodingConfig()), 1280);
        AudioRecord audioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, sampleRate, AudioFormat.CHANNEL_IN_MONO,
                config.getEncodingConfig(), bufferSize);
        long dataLength = 0;
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[44]);
            audioRecord.startRecording();
            byte[] buffer = new byte[bufferSize];
            while (recording) {
                int read = audioRecord.read(buffer, 0, buffer.length);
                if (read > 0 && !paused) {
                    out.write(buffer, 0, read);
                    dataLength += read;
                    RecordFftDataListener listener = fftDataListener;
                    if (listener != null) {
                        byte[] data = new byte[read];
                        System.arraycopy(buffer, 0, data, 0, read);
                        listener.onFftData(data, sampleRate);
                    }
                }
                // One buffer's worth of time, as the microphone would take.
                try {
                    Thread.sleep(Math.max(1, bufferSize * 1000L / (sampleRate * 2)));
                } catch (InterruptedException e) {
                    break;
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            audioRecord.stop();
            audioRecord.release();
        }
        WavUtils.writeHeader(file, WavUtils.generateWavFileHeader((int) dataLength, sampleRate, 1, 16));
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (resultListener != null) {
                    resultListener.onResult(file);
                }
            }
        });
    }
}
