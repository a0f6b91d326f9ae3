package com.fenrivex;

import android.app.Activity;
import android.content.Intent;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.fenrivex.soundfile.SoundFile;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Locale;

/**
 * Edits one audio file: the part to keep is chosen with a start and an end mark, and can be heard.
 * Opened with "fileName" (a path) it edits that file; without, it first records a new one.
 * Opened with "startTime"/"endTime" (ms, from the merge list) it hands the chosen part back
 * (result 200 with filePath, startTime, endTime); otherwise saving writes the part as a new file
 * in the audio folder (RESULT_OK).
 */
public class FenrivexEditActivity extends Activity implements View.OnClickListener {
    private static final int SAMPLE_RATE = 16000;
    private static final int RESULT_TRIMMED = 200;

    private String filePath;
    private boolean trimOnly;
    private SoundFile soundFile;
    private SamplePlayer player;
    private int durationMs;
    private SeekBar sbStart, sbEnd;
    private TextView tvInfo, tvStart, tvEnd;
    private ImageView ivRecord;
    private volatile boolean recording;
    private Thread recordThread;
    private boolean destroyed;
    private final Runnable stopAtEnd = new Runnable() {
        @Override
        public void run() {
            if (player != null && player.isPlaying()) {
                player.pause();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fenrivex_edit);
        tvInfo = (TextView) findViewById(R.id.tv_info);
        tvStart = (TextView) findViewById(R.id.tv_start);
        tvEnd = (TextView) findViewById(R.id.tv_end);
        sbStart = (SeekBar) findViewById(R.id.sb_start);
        sbEnd = (SeekBar) findViewById(R.id.sb_end);
        ivRecord = (ImageView) findViewById(R.id.iv_record);
        findViewById(R.id.backTv).setOnClickListener(this);
        findViewById(R.id.iv_play).setOnClickListener(this);
        findViewById(R.id.tv_save).setOnClickListener(this);
        ivRecord.setOnClickListener(this);
        SeekBar.OnSeekBarChangeListener marks = new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // The start never passes the end.
                if (seekBar == sbStart && progress > sbEnd.getProgress()) {
                    sbStart.setProgress(sbEnd.getProgress());
                } else if (seekBar == sbEnd && progress < sbStart.getProgress()) {
                    sbEnd.setProgress(sbStart.getProgress());
                }
                showMarks();
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        };
        sbStart.setOnSeekBarChangeListener(marks);
        sbEnd.setOnSeekBarChangeListener(marks);

        Intent intent = getIntent();
        trimOnly = intent.hasExtra("startTime");
        String fileName = intent.getStringExtra("fileName");
        if (TextUtils.isEmpty(fileName)) {
            ((TextView) findViewById(R.id.title)).setText(R.string.record);
            ivRecord.setVisibility(View.VISIBLE);
            tvInfo.setText("点击录音开始");
        } else {
            ivRecord.setVisibility(View.GONE);
            load(fileName);
            if (trimOnly && soundFile != null) {
                sbStart.setProgress((int) Math.min(durationMs, intent.getLongExtra("startTime", 0)));
                sbEnd.setProgress((int) Math.min(durationMs, intent.getLongExtra("endTime", durationMs)));
            }
        }
    }

    private void load(String path) {
        filePath = path;
        ((TextView) findViewById(R.id.title)).setText(new File(path).getName());
        try {
            soundFile = SoundFile.create(path, null);
        } catch (IOException | SoundFile.InvalidInputException e) {
            soundFile = null;
        }
        if (soundFile == null) {
            tvInfo.setText("文件无法读取");
            return;
        }
        durationMs = (int) (soundFile.getNumSamples() * 1000L / soundFile.getSampleRate());
        tvInfo.setText("时长 " + formatTime(durationMs));
        sbStart.setMax(durationMs);
        sbEnd.setMax(durationMs);
        sbStart.setProgress(0);
        sbEnd.setProgress(durationMs);
        player = new SamplePlayer(soundFile);
        showMarks();
    }

    private void showMarks() {
        tvStart.setText(formatTime(sbStart.getProgress()));
        tvEnd.setText(formatTime(sbEnd.getProgress()));
    }

    private static String formatTime(long ms) {
        long s = ms / 1000;
        return String.format(Locale.CHINA, "%02d:%02d.%01d", s / 60, s % 60, (ms % 1000) / 100);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.backTv) {
            finish();
        } else if (id == R.id.iv_record) {
            if (recording) {
                stopRecording();
            } else {
                startRecording();
            }
        } else if (id == R.id.iv_play) {
            if (player == null) {
                return;
            }
            if (player.isPlaying()) {
                saveHandler.removeCallbacks(stopAtEnd);
                player.pause();
            } else {
                saveHandler.removeCallbacks(stopAtEnd);
                player.seekTo(sbStart.getProgress());
                player.start();
                saveHandler.postDelayed(stopAtEnd, sbEnd.getProgress() - sbStart.getProgress());
            }
        } else if (id == R.id.tv_save) {
            if (soundFile == null) {
                Toast.makeText(this, "没有可保存的音频", Toast.LENGTH_SHORT).show();
            } else if (sbEnd.getProgress() <= sbStart.getProgress()) {
                Toast.makeText(this, "截取的时长不能为0", Toast.LENGTH_SHORT).show();
            } else if (trimOnly) {
                Intent data = new Intent();
                data.putExtra("filePath", filePath);
                data.putExtra("startTime", (long) sbStart.getProgress());
                data.putExtra("endTime", (long) sbEnd.getProgress());
                setResult(RESULT_TRIMMED, data);
                finish();
            } else {
                String title = new File(filePath).getName();
                if (title.contains(".")) {
                    title = title.substring(0, title.lastIndexOf('.'));
                }
                new FileSaveDialog(this, getResources(), title, Message.obtain(saveHandler)).show();
            }
        }
    }

    private final Handler saveHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            save(String.valueOf(msg.obj));
        }
    };

    /** Writes the marked part to the audio folder under the title (letters, digits, '-' kept). */
    private void save(String title) {
        StringBuilder name = new StringBuilder();
        for (char c : title.toCharArray()) {
            if (Character.isLetterOrDigit(c) || c == '-') {
                name.append(c);
            }
        }
        if (name.length() == 0) {
            Toast.makeText(this, "请输入文件名", Toast.LENGTH_SHORT).show();
            return;
        }
        File dir = new File(getFilesDir(), "soundFile");
        dir.mkdirs();
        File out = new File(dir, name + ".wav");
        for (int i = 1; out.exists(); i++) {
            out = new File(dir, name.toString() + i + ".wav");
        }
        int startFrame = (int) (sbStart.getProgress() * (long) soundFile.getSampleRate() / 1000 / soundFile.getSamplesPerFrame());
        int endFrame = (int) Math.ceil(sbEnd.getProgress() * (double) soundFile.getSampleRate() / 1000 / soundFile.getSamplesPerFrame());
        try {
            soundFile.WriteFile(out, startFrame, Math.max(1, endFrame - startFrame));
        } catch (IOException e) {
            Toast.makeText(this, "保存失败", Toast.LENGTH_SHORT).show();
            return;
        }
        Toast.makeText(this, "已保存", Toast.LENGTH_SHORT).show();
        setResult(RESULT_OK);
        finish();
    }

    /** Records 16 kHz mono 16-bit audio until stopped; it then becomes the file being edited. */
    private void startRecording() {
        final int bufferSize = Math.max(AudioRecord.getMinBufferSize(SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO,
                AudioFormat.ENCODING_PCM_16BIT), 3200);
        final AudioRecord audioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, SAMPLE_RATE,
                AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT, bufferSize);
        if (audioRecord.getState() != AudioRecord.STATE_INITIALIZED) {
            Toast.makeText(this, "无法使用麦克风", Toast.LENGTH_SHORT).show();
            audioRecord.release();
            return;
        }
        final File file = new File(getCacheDir(), "record_" + System.currentTimeMillis() + ".wav");
        recording = true;
        ivRecord.setImageResource(R.drawable.ic_recorder_wancheng_btn);
        tvInfo.setText("录音中…");
        recordThread = new Thread(new Runnable() {
            @Override
            public void run() {
                ByteArrayOutputStream pcm = new ByteArrayOutputStream();
                byte[] buffer = new byte[bufferSize];
                audioRecord.startRecording();
                while (recording) {
                    int read = audioRecord.read(buffer, 0, buffer.length);
                    if (read > 0) {
                        pcm.write(buffer, 0, read);
                    }
                }
                audioRecord.stop();
                audioRecord.release();
                writeWav(file, pcm.toByteArray());
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (destroyed) {
                            return;
                        }
                        ivRecord.setVisibility(View.GONE);
                        load(file.getAbsolutePath());
                    }
                });
            }
        });
        recordThread.start();
    }

    private void stopRecording() {
        recording = false;
        ivRecord.setImageResource(R.drawable.ic_recorder_wancheng_disable);
    }

    private static void writeWav(File file, byte[] data) {
        int byteRate = SAMPLE_RATE * 2;
        byte[] h = new byte[44];
        putString(h, 0, "RIFF");
        putInt(h, 4, 36 + data.length);
        putString(h, 8, "WAVE");
        putString(h, 12, "fmt ");
        putInt(h, 16, 16);
        h[20] = 1;
        h[22] = 1;
        putInt(h, 24, SAMPLE_RATE);
        putInt(h, 28, byteRate);
        h[32] = 2;
        h[34] = 16;
        putString(h, 36, "data");
        putInt(h, 40, data.length);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(h);
            out.write(data);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private static void putString(byte[] b, int off, String s) {
        for (int i = 0; i < s.length(); i++) {
            b[off + i] = (byte) s.charAt(i);
        }
    }

    private static void putInt(byte[] b, int off, int v) {
        b[off] = (byte) v;
        b[off + 1] = (byte) (v >> 8);
        b[off + 2] = (byte) (v >> 16);
        b[off + 3] = (byte) (v >> 24);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        destroyed = true;
        recording = false;
        saveHandler.removeCallbacks(stopAtEnd);
        if (player != null) {
            player.release();
        }
    }
}
