/*
 * Records 16 kHz mono 16-bit audio from the microphone into a WAV file while streaming the same
 * frames to a speech transcriber from NlsClient, and shows the running transcript. Record taps
 * alternate between startTranscribe and stopTranscribe. startTranscribe launches a RecordTask that
 * reads 640-byte frames, appends them to the file and sends them; stopTranscribe ends that loop.
 * startRecord then flips the button state and the seconds timer. Transcriber callbacks and the
 * task post messages to a static MyHandler on the main thread, which builds the text from finished
 * sentences plus the latest partial one and keeps each sentence's payload. Finish writes the WAV
 * header and, through a rename dialog, saves a RecorderItem with text and payloads; cancel clears
 * text, payloads and file, so a later record tap starts over on the same path.
 */
package com.sytenex.app.ui.soundrecord.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.idst.token.AccessToken;
import com.alibaba.idst.util.NlsClient;
import com.alibaba.idst.util.SpeechTranscriber;
import com.alibaba.idst.util.SpeechTranscriberWithRecorderCallback;
import com.carlos.voiceline.mylibrary.VoiceLineView;
import com.zenmerex.photopicker.utils.ImageUtil;
import com.alnelix.bizbase.base.BaseActivity;
import com.alnelix.bizbase.ossupload.OSSConfig;
import com.alnelix.bizbase.utils.BizUtils;
import com.sytenex.app.R;
import com.sytenex.app.ui.soundrecord.domain.AliSoundPayloadResult;
import com.sytenex.app.ui.soundrecord.domain.RecorderItem;
import com.sytenex.app.ui.soundrecord.domain.UpdateRecorderListEvent;
import com.sytenex.app.ui.soundrecord.utils.RecorderListSP;
import com.sytenex.app.ui.soundrecord.utils.RenameFileDialog;
import com.google.gson.Gson;
import com.netease.nim.uikit.business.team.CustomizeMsgDialog;
import com.zlw.main.recorderlib.recorder.wav.WavUtils;
import com.zlw.main.recorderlib.utils.ByteUtils;
import com.zlw.main.recorderlib.utils.FileUtils;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.lang.ref.WeakReference;
import java.nio.ByteBuffer;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;

/**
 * The activity is its own click listener, so the four buttons share onClick, which branches on the
 * view id.
 */
public class AliSoundRecordActivity extends BaseActivity implements View.OnClickListener {


    private RelativeLayout backButton;
    private TextView tv_time;
    VoiceLineView voicLine;
    private ImageView iv_record;
    private EditText mFullEdit;
    private ImageView iv_finish;
    private ImageView iv_cancel;


    private static final String TAG = "AliSoundRecordActivity";

    /**
     * Null until a record tap finds a token; from then on it holds the latest request, which
     * RecordTask feeds and stops.
     */
    private SpeechTranscriber speechTranscriber;
    private AliSoundPayloadResult aliSoundPayloadResult;
    /**
     * One PayloadBean per finished sentence, appended by message 1001 and emptied by 1011; it is
     * handed to aliSoundPayloadResult, which goes into the saved item.
     */
    private List<AliSoundPayloadResult.PayloadBean> payloadBeanList;

    private RecordTask recordTask;

    private NlsClient client;

    /**
     * Written by the token thread started in onCreate and empty until that thread stores a result;
     * startTranscribe skips transcription while it is null or empty.
     */
    private String accessToken = "";

    /**
     * Static so the static MyCallback can post to it without an activity reference; each onCreate
     * replaces it.
     */
    private static MyHandler handler;

    /**
     * Elapsed recording seconds, incremented on the timer thread; kept across pauses, zeroed only
     * by cancel, and saved as the item length.
     */
    private int seconds;
    private Timer timer;
    private TimerTask timerTask;
    private static final int STATE_CANCEL = 0;
    private static final int STATE_FINISH = 1;
    private static final int STATE_BACK = 2;
    private static final int STATE_RECORDING = 3;
    /**
     * Stays -1 until the first record tap, and every record tap sets STATE_RECORDING, pause taps
     * included, so back also asks before leaving a paused recording.
     */
    private int state = -1;

    /**
     * Starts as the folder path; the first record tap appends the file name, and from then on it
     * names the WAV file that showDialog stores and measures.
     */
    private String filePath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/com.sytenex.app/recorder/";
    CustomizeMsgDialog quitDialog;
    private RenameFileDialog renameFileDialog;
    File file;
    /**
     * Held only between onResume and onPause, keeping the screen on while the activity is in
     * front.
     */
    PowerManager.WakeLock mWakeLock = null;

    @Override
    protected int setLayoutId() {
        return R.layout.activity_ali_soundrecord;
    }

    @Override
    public void onDestroy() {
        // The transcriber and the record loop are stopped before the client is released. The state
        // then becomes STATE_FINISH, but the isDestroyed() check in onPostExecute keeps the save
        // dialog from opening afterwards.
        if (speechTranscriber != null) {
            speechTranscriber.stop();
        }
        if (recordTask != null) {
            recordTask.stop();
        }
        client.release();
        state = STATE_FINISH;
        if (timer != null) {
            timer.cancel();
        }
        super.onDestroy();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Pans the window instead of resizing it when the soft keyboard appears.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        PowerManager powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
        if (powerManager != null) {
            mWakeLock = powerManager.newWakeLock(PowerManager.FULL_WAKE_LOCK, "WakeLock");
        }

        mFullEdit = findViewById(R.id.editText);
        voicLine = findViewById(R.id.voicLine);
        tv_time = findViewById(R.id.chronometer);
        iv_record = findViewById(R.id.iv_record);
        iv_finish = findViewById(R.id.iv_finish);
        iv_cancel = findViewById(R.id.iv_cancel);
        backButton = findViewById(R.id.backButton);

        aliSoundPayloadResult = new AliSoundPayloadResult();
        payloadBeanList = new ArrayList<>();

        iv_record.setOnClickListener(this);
        backButton.setOnClickListener(this);
        iv_finish.setOnClickListener(this);
        iv_cancel.setOnClickListener(this);
        // Finish and cancel stay unclickable until startRecord enables them, so recordTask is
        // already set whenever their branches of onClick run.
        iv_finish.setClickable(false);
        iv_cancel.setClickable(false);
        // The box only displays the transcript: the handler fills it with setText, and the user
        // cannot type in it.
        mFullEdit.setCursorVisible(false);
        mFullEdit.setEnabled(false);
        mFullEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                //每次输入后设置光标到文本末尾
                mFullEdit.setSelection(mFullEdit.getText().toString().length());

            }
        });

        // The token is fetched on a worker thread so onCreate does not wait for it; a record tap
        // before it arrives records audio without transcription, and a later resume can pick the
        // token up.
        new Thread(new Runnable() {
            @Override
            public void run() {
                AccessToken accessTokenApplicant = new AccessToken(OSSConfig.accessKeyId, OSSConfig.accessKeySecret);
                try {
                    // If apply() throws, only the stack trace is printed and whatever getToken()
                    // then returns is stored; startTranscribe treats null or empty as no token.
                    accessTokenApplicant.apply();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                String myToken = accessTokenApplicant.getToken();
                accessToken = myToken;
                long expireTime = accessTokenApplicant.getExpireTime();
                Log.i(TAG, accessToken + "   " + expireTime);
            }
        }).start();
        client = new NlsClient();
        handler = new MyHandler(this);
    }


    /**
     * Acts only once state is STATE_FINISH and the file holds data, so a finish tap before any
     * frame was written shows nothing.
     */
    private void showDialog() {
        if (state == STATE_FINISH && FileUtils.isFile(file) && file.length() != 0) {
            // The header describes the raw PCM already on disk with the recorder's format, 16000
            // Hz, mono, 16-bit; for example, 10 s of audio is 16000 × 2 × 10 = 320,000 bytes.
            byte[] header = WavUtils.generateWavFileHeader((int) file.length(), 16000, 1, 16);
            WavUtils.writeHeader(file, header);
            RecorderItem item = new RecorderItem();
            item.setFilePath(filePath);
            // The length comes from the timer count, not from the file size.
            item.setLength(seconds);
            item.setSize(ImageUtil.getFileSizes(filePath));
            item.setName(BizUtils.getCurrenTime(System.currentTimeMillis()));
            item.setTime(System.currentTimeMillis());
            item.setAliSoundPayloadResult(aliSoundPayloadResult);
            // type字段1为语音转写录音
            item.setType(1);
            if (renameFileDialog == null) {
                renameFileDialog = new RenameFileDialog(this, R.style.MyDialog);
            }
            renameFileDialog.et_msg.setText(item.getName());
            renameFileDialog.et_msg.setSelection(item.getName().length());
            renameFileDialog.okButton.setText("确定");
            // Neither the back key nor a tap outside closes the dialog.
            renameFileDialog.setCancelable(false);
            renameFileDialog.setCanceledOnTouchOutside(false);

            renameFileDialog.okButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A blank or all-space name only shows a toast and leaves the dialog open.
                    if (renameFileDialog.et_msg.getText().toString().trim().isEmpty()) {
                        Toast.makeText(AliSoundRecordActivity.this, "文件名不能为空", Toast.LENGTH_SHORT).show();
                    } else {
                        item.setName(renameFileDialog.et_msg.getText().toString().trim());
                        item.setWords(mFullEdit.getText().toString());
                        // The item is saved before finish(); UpdateRecorderListEvent is then
                        // posted on EventBus so that subscribers can reload the list.
                        RecorderListSP.getInstance().appendRecorderList(AliSoundRecordActivity.this, item);
                        renameFileDialog.dismiss();
                        finish();
                        EventBus.getDefault().post(new UpdateRecorderListEvent());
                    }

                }
            });
            renameFileDialog.show();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mWakeLock != null) {
            mWakeLock.acquire();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mWakeLock != null) {
            mWakeLock.release();
        }
    }

    /**
     * Static, so it holds no activity reference; each callback that updates the screen posts
     * through the static handler, which runs on the main thread where it was created.
     */
    private static class MyCallback implements SpeechTranscriberWithRecorderCallback {

        @Override
        public void onTranscriptionStarted(String taskId, int status) {
            Log.d(TAG, "OnTranscriptionStarted " + taskId + ": " + String.valueOf(status));
        }

        @Override
        public void onTaskFailed(String taskId, int status) {
            Log.d(TAG, "OnTaskFailed " + taskId + ": " + String.valueOf(status));
            handler.sendEmptyMessage(0);
        }

        @Override
        public void onTranscriptionResultChanged(String taskId, int status) {
            Log.d(TAG, "OnTranscriptionResultChanged " + taskId + ": " + String.valueOf(status));
            // Forwards its first String argument as message 1002; the handler parses that string
            // as JSON.
            Message msg = new Message();
            msg.what = 1002;
            msg.obj = taskId;
            handler.sendMessage(msg);
        }

        @Override
        public void onSentenceBegin(String msg, int code) {
            Log.i(TAG, "Sentence begin");
        }

        @Override
        public void onSentenceEnd(String msg, int code) {
            Log.d(TAG, "OnSentenceEnd " + msg + ": " + String.valueOf(code));
            Message message = new Message();
            // The sentence JSON goes out as message 1001, which adds a finished sentence to the
            // transcript.
            message.what = 1001;
            message.obj = msg;
            handler.sendMessage(message);
        }


        @Override
        public void onTranscriptionCompleted(String taskId, int status) {
            Log.d(TAG, "OnTranscriptionCompleted " + taskId + ": " + status);
            Message msg = new Message();
            msg.obj = taskId;
            handler.sendMessage(msg);
        }

        @Override
        public void onChannelClosed(String taskId, int status) {
            Log.d(TAG, "OnChannelClosed " + taskId + ": " + String.valueOf(status));
        }

        @Override
        public void onVoiceData(byte[] data, int size) {
            //  随音频流返回的原始音频数据，如不需要可以无视
        }


        @Override
        public void onVoiceVolume(int volume) {
        }
    }

    /**
     * Message codes: 1001 = sentence end (JSON), 1002 = intermediate result (JSON), 1010 = volume
     * as Double, 1011 = drop the cancelled recording (text box, sentences, payloads, file), 1012
     * = the microphone could not be used. onTaskFailed
     * sends 0 with no obj, which is logged and dropped. onTranscriptionCompleted sends 0 with the task id, which matches neither JSON
     * branch and changes nothing.
     */
    static private class MyHandler extends Handler {
        /**
         * Finished sentences joined in order. It lives as long as this handler, so it survives
         * pause and resume and is reset only by clearResult on message 1011.
         */
        StringBuilder fullResult = new StringBuilder();
        private final WeakReference<AliSoundRecordActivity> mActivity;

        public MyHandler(AliSoundRecordActivity activity) {
            // A weak reference, so pending messages do not keep a finished activity alive.
            mActivity = new WeakReference<AliSoundRecordActivity>(activity);
        }

        public void clearResult() {
            fullResult = new StringBuilder();
        }

        @SuppressLint("LongLogTag")
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1010) {
                // The task posts a boxed Double; the int cast truncates it, so 37.8 becomes 37.
                double fs = (Double) msg.obj;
                mActivity.get().voicLine.setVolume((int) fs);
            } else if (msg.what == 1011) {
                mActivity.get().mFullEdit.setText("");
                clearResult();
                mActivity.get().payloadBeanList.clear();
                // The next record tap reuses this path, and RandomAccessFile in "rw" mode creates
                // the file again.
                mActivity.get().file.delete();
            } else if (msg.what == 1012) {
                Toast.makeText(mActivity.get(), "无法使用麦克风", Toast.LENGTH_SHORT).show();
            } else {
                // Catches message 0 from onTaskFailed, which has no text to parse.
                if (msg.obj == null) {
                    Log.i(TAG, "Empty message received.");
                    return;
                }
                String s = (String) msg.obj;
                String text = null;

                if (s != null) {
                    if (!s.equals("")) {
                        if (msg.what == 1001) {
                            // Only JSON with a payload object changes the screen; other strings
                            // are parsed and ignored.
                            JSONObject jsonObject = JSONObject.parseObject(s);
                            if (jsonObject.containsKey("payload")) {
                                jsonObject = jsonObject.getJSONObject("payload");
                                String s1 = jsonObject.toString();
                                Log.i("payloadlog", s1);
                                // Gson turns the payload object into the bean that is saved with
                                // the recording.
                                AliSoundPayloadResult.PayloadBean payloadBean = new Gson().fromJson(s1, AliSoundPayloadResult.PayloadBean.class);
                                mActivity.get().payloadBeanList.add(payloadBean);
                                String result = jsonObject.getString("result");
                                int time = jsonObject.getIntValue("time");
                                // A sentence whose time is not -1 joins fullResult: with
                                // fullResult "Hello." and result "World." at time 3200, both
                                // fullResult and the box become "Hello.World.". With time -1 the
                                // sentence is shown after fullResult but not kept, so the next
                                // update drops it.
                                if (time != -1) {
                                    fullResult.append(result);
                                    text = fullResult.toString();
                                } else {
                                    text = fullResult.toString() + result;
                                }
                                // Refreshed on each sentence, so the result always points at the
                                // current list.
                                mActivity.get().aliSoundPayloadResult.setPayloadBeanList(mActivity.get().payloadBeanList);
                                System.out.println(text);
                                mActivity.get().mFullEdit.setText(text);
                            }
                        }
                        if (msg.what == 1002) {
                            JSONObject jsonObject = JSONObject.parseObject(s);
                            if (jsonObject.containsKey("payload")) {
                                jsonObject = jsonObject.getJSONObject("payload");
                                String result = jsonObject.getString("result");
                                System.out.println(text);
                                // Partial text is shown after the finished sentences without being
                                // stored, so each 1002 replaces the previous partial; "Hello."
                                // plus "Wor" is followed by "Hello." plus "World".
                                mActivity.get().mFullEdit.setText(fullResult.toString() + result);
                            }
                        }
                    }
                }
            }
        }
    }


    /**
     * Called from onClick when not recording. A transcription request is started only if a token
     * is present, so audio is recorded with or without text.
     */
    public void startTranscribe() {

        Toast.makeText(this, "开始录音", Toast.LENGTH_SHORT).show();
        MyCallback listener = new MyCallback();
        if (accessToken != null && !accessToken.isEmpty()) {
            speechTranscriber = client.createTranscriberRequest(listener);
            speechTranscriber.setToken(accessToken);
            speechTranscriber.setAppkey(OSSConfig.appKeyId);
            speechTranscriber.enableIntermediateResult(true);
            speechTranscriber.enablePunctuationPrediction(true);
            // Results come back with punctuation added and spoken forms written out, for example
            // numbers as digits.
            speechTranscriber.enableInverseTextNormalization(true);
            speechTranscriber.start();
        } else {
            Toast.makeText(this, "暂无网络，无法转文字", Toast.LENGTH_SHORT).show();
        }
        // A new task and, with a token, a new transcriber request are created on every resume;
        // each pause ends both, and the task releases its recorder.
        recordTask = new RecordTask(this);
        recordTask.execute();
    }

    /**
     * An inner class, so the loop reads the activity's file, speechTranscriber and state directly;
     * the weak reference is used only for sendAudio and stop.
     */
    class RecordTask extends AsyncTask<Void, Integer, Void> {
        WeakReference<AliSoundRecordActivity> activityWeakReference;
        /**
         * Set true as the loop starts and false by stop(); the loop checks it once per frame, so a
         * frame already being read is still written after stop().
         */
        private boolean sending;

        public RecordTask(AliSoundRecordActivity activity) {
            this.activityWeakReference = new WeakReference<>(activity);
        }

        public void stop() {
            sending = false;
        }

        static final int SAMPLE_RATE = 16000;
        /**
         * A byte count: each read takes 320 16-bit samples.
         */
        static final int SAMPLES_PER_FRAME = 640; // 20ms, 16000*0.02*2

        @Override
        protected Void doInBackground(Void... params) {
            AliSoundRecordActivity activity = this.activityWeakReference.get();
            Log.d(TAG, "Init audio recorder");
            int rate = SAMPLE_RATE;
            int channel = AudioFormat.CHANNEL_IN_MONO;
            int format = AudioFormat.ENCODING_PCM_16BIT;
            int buffSize = AudioRecord.getMinBufferSize(rate, channel, format);
            // Asks for twice the platform's minimum buffer for this rate, channel and format.
            AudioRecord audioRecorder = new AudioRecord(MediaRecorder.AudioSource.DEFAULT,
                    rate, channel, format, buffSize * 2);
            // Recording not allowed or the microphone taken: the user is told, and nothing is
            // recorded.
            if (audioRecorder.getState() == AudioRecord.STATE_UNINITIALIZED) {
                Log.e(TAG, "Failed to initialize AudioRecord!");
                audioRecorder.release();
                handler.sendEmptyMessage(1012);
                return null;
            }


            audioRecorder.startRecording();

            // AudioRecord.read(ByteBuffer, int) needs a direct buffer.
            ByteBuffer dataBuffer = ByteBuffer.allocateDirect(SAMPLES_PER_FRAME);
            sending = true;
            while (sending) {
                dataBuffer.clear();
                int readBytes = audioRecorder.read(dataBuffer, SAMPLES_PER_FRAME);
                // A negative count is an error code (the microphone lost): the user is told, and
                // the loop ends as on a failed send, keeping what was recorded.
                if (readBytes < 0) {
                    Log.i(TAG, "Failed to read audio: " + readBytes);
                    handler.sendEmptyMessage(1012);
                    break;
                }
                // A fresh array for each frame, because it goes both to the file and to sendAudio.
                byte[] bytes = new byte[SAMPLES_PER_FRAME];
                dataBuffer.get(bytes, 0, bytes.length);

                try {
                    long sum = 0;
                    double resault = 0;
                    for (int i = 0; i < ByteUtils.toShorts(bytes).length; i++) {
                        sum = sum + ByteUtils.toShorts(bytes)[i] * ByteUtils.toShorts(bytes)[i];
                    }

                    // Rough level in dB: sum of squared samples divided by bytes read, then
                    // 10·log10. Example: 320 samples of amplitude 100 give sum 3,200,000;
                    // 3,200,000 / 640 = 5000; 10·log10(5000) ≈ 37. If readBytes is 0 the quotient
                    // is infinite or NaN; the handler's int cast turns these into
                    // Integer.MAX_VALUE or 0.
                    resault = Math.log10((double) sum / readBytes) * 10;
                    Log.d("volumelog", "分贝值:" + resault);
                    Message msg = new Message();
                    msg.what = 1010;
                    msg.obj = resault;
                    handler.sendMessage(msg);


                    // Each frame is appended at the current end, so frames from every pause and
                    // resume land in one file, in order; the file is opened and closed per frame.
                    RandomAccessFile randomAccessFile = new RandomAccessFile(file, "rw");
                    randomAccessFile.seek(file.length());
                    randomAccessFile.write(bytes);
                    randomAccessFile.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Frames go to the transcriber only when they hold data, while sending is still
                // true and a request exists.
                if (readBytes > 0 && sending && speechTranscriber != null) {
                    int sendBytes = activity.speechTranscriber.sendAudio(bytes, bytes.length);
                    // A negative return stops the request and ends the loop; the recorder is then
                    // stopped and released below.
                    if (sendBytes < 0) {
                        Log.i(TAG, "Failed to send audio!");
                        activity.speechTranscriber.stop();
                        break;
                    }
                }
                dataBuffer.position(readBytes);
                dataBuffer.flip();
            }

            // Runs however the loop ended, stopping the request and freeing the microphone for the
            // next RecordTask.
            if (speechTranscriber != null) {
                activity.speechTranscriber.stop();
            }
            audioRecorder.stop();
            audioRecorder.release();
            return null;
        }

        /** Finish was tapped while the loop still ran: the file is whole only now. */
        @Override
        protected void onPostExecute(Void result) {
            if (state == STATE_FINISH && !isDestroyed())
                showDialog();
        }
    }
    /**
     * Pausing only clears the loop flag and stops the request; the task releases the recorder
     * itself when its loop exits.
     */
    public void stopTranscribe() {
        Toast.makeText(this, "暂停录音", Toast.LENGTH_SHORT).show();
        iv_record.setImageResource(R.drawable.ic_recorder_luying_btn);
        recordTask.stop();
        if (speechTranscriber != null)
            speechTranscriber.stop();
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.iv_record) {
            // Only the first record tap creates the folder and picks the file name, so every later
            // pause and resume writes to the same file.
            if (isFirst) {
                File fileParent = new File(filePath);
                if (!fileParent.exists()) {
                    fileParent.mkdirs();
                }
                // The name carries the time of that first tap in yyyyMMdd_HH_mm_ss form.
                filePath = filePath + "record_" + FileUtils.getNowString(new SimpleDateFormat("yyyyMMdd_HH_mm_ss")) + ".wav";
                file = new File(filePath);
                isFirst = false;
            }
            // isStart is read before startRecord flips it, so true means this tap pauses.
            if (isStart) {
                stopTranscribe();
            } else {
                startTranscribe();
            }
            state = STATE_RECORDING;
            startRecord();
        } else if (view.getId() == R.id.iv_finish) {
            // The timer and the task are stopped first, so the seconds count and the file stop
            // growing before the header is written.
            state = STATE_FINISH;
            if (timer != null) {
                timer.cancel();
            }
            recordTask.stop();
            if (speechTranscriber != null)
                speechTranscriber.stop();
            // The header goes on once the record loop has written its last frame: now if the loop
            // has ended, else when it ends (RecordTask.onPostExecute).
            if (recordTask.getStatus() == AsyncTask.Status.FINISHED)
                showDialog();
        } else if (view.getId() == R.id.backButton) {
            // When recording or paused, the task is stopped, the controls are reset and the user
            // is asked; before any record tap the screen just closes.
            if (state == STATE_RECORDING) {
                stopTranscribe();
                iv_record.setImageResource(R.drawable.ic_recorder_luying_btn);
                isPause = true;
                isStart = false;
                if (timer != null) {
                    timer.cancel();
                }
                quit();
            } else {
                finish();
            }
        } else if (view.getId() == R.id.iv_cancel) {
            // STATE_CANCEL keeps the ending task's onPostExecute from opening the save dialog.
            state = STATE_CANCEL;
            if (isStart) {
                stopTranscribe();
            }
            if (timer != null) {
                timer.cancel();
            }
            iv_finish.setClickable(false);
            iv_cancel.setClickable(false);
            iv_finish.setImageResource(R.drawable.ic_recorder_wancheng_disable);
            iv_cancel.setImageResource(R.drawable.ic_recorder_quxiao_disable);
            // The flags return to their start values but isFirst does not, so the next record tap
            // reuses the same file path.
            isRestart = false;
            isStart = false;
            isPause = false;
            // Drops the recording 500 ms later through message 1011 rather than directly, once the
            // record task has ended.
            handler.sendEmptyMessageDelayed(1011, 500);
            tv_time.setText("00:00:00");
            // Only cancel resets the count; pausing keeps it for the resume.
            seconds = 0;
        }
    }

    /**
     * Cancel keeps the paused recording; ok finishes the activity without saving a RecorderItem.
     */
    private void quit() {
        if (quitDialog == null) {
            quitDialog = new CustomizeMsgDialog(AliSoundRecordActivity.this, R.style.MyDialog);
        }
        quitDialog.tv_title.setText("提示");
        quitDialog.tv_msg.setText("确认放弃录音？");
        quitDialog.cancelButton.setText(R.string.cancel);
        quitDialog.okButton.setText(R.string.ok);
        quitDialog.cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                quitDialog.dismiss();

            }
        });
        quitDialog.okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                quitDialog.dismiss();
                finish();
            }
        });
        quitDialog.show();
    }

    /**
     * isStart is true while recording and false while paused or before the first tap; startRecord
     * toggles it.
     */
    boolean isFirst = true;
    boolean isRestart;
    private boolean isStart = false;
    private boolean isPause = false;

    /**
     * Runs after onClick has started or paused the task. Both start branches restart the timer,
     * which continues from the current seconds.
     */
    private void startRecord() {
        iv_finish.setClickable(true);
        iv_cancel.setClickable(true);
        iv_finish.setImageResource(R.drawable.ic_recorder_wancheng_btn);
        iv_cancel.setImageResource(R.drawable.ic_recorder_quxiao_btn);
        if (isStart) {
            iv_record.setImageResource(R.drawable.ic_recorder_luying_btn);
            isPause = true;
            isStart = false;
            if (timer != null) {
                timer.cancel();
            }
        } else {
            if (isPause) {
                startTimer();
            } else {
                startTimer();
            }
            iv_record.setImageResource(R.drawable.ic_recorder_zanting_btn);
            isStart = true;
        }
    }

    /**
     * Replaces any running Timer so that only one ticks; a cancelled Timer cannot be scheduled
     * again, so a new one is made each time.
     */
    private void startTimer() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        if (timerTask != null) {
            timerTask = null;
        }
        timerTask = new TimerTask() {
            @Override
            public void run() {
                seconds++;
                // 3725 seconds give hour 1, min 62 % 60 = 2 and sec 5, shown as "01:02:05".
                int sec = seconds % 60;
                int min = seconds / 60 % 60;
                int hour = seconds / 3600;
                final String time = String.format(Locale.CHINA, "%02d:%02d:%02d", hour, min, sec);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        tv_time.setText(time);
                    }
                });
            }
        };
        timer = new Timer();
        // With a delay of 0 the first tick runs at once, so seconds rises as soon as recording
        // starts or resumes; the first tap shows 00:00:01 right away.
        timer.schedule(timerTask, 0, 1000);
    }

}
