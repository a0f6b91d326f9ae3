/*
 * Records 16 kHz mono 16-bit speech while streaming it to the NUI speech SDK for live
 * transcription, then saves the audio as a WAV file together with the recognised text. onStart
 * initialises the SDK with nuiCallback. Once a dialog starts, the SDK pulls audio through
 * onNuiNeedAudioData, which reads the shared AudioRecord, posts a volume level and appends raw PCM
 * to file. Recognition events come back as messages to the static MyHandler, which builds the
 * transcript and payload list on the main thread. The record button toggles the dialog and timer,
 * cancel clears the take, and finish stops the dialog, adds the WAV header and saves a
 * RecorderItem once the user names it.
 */
package com.sytenex.app.ui.soundrecord.activity;

import android.content.Context;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.AsyncTask;
import android.os.Build;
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

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.idst.nui.AsrResult;
import com.alibaba.idst.nui.CommonUtils;
import com.alibaba.idst.nui.Constants;
import com.alibaba.idst.nui.INativeNuiCallback;
import com.alibaba.idst.nui.KwsResult;
import com.alibaba.idst.nui.NativeNui;
import com.carlos.voiceline.mylibrary.VoiceLineView;
import com.zenmerex.photopicker.utils.ImageUtil;
import com.alnelix.bizbase.base.BaseActivity;
import com.alnelix.bizbase.utils.BizUtils;
import com.sytenex.app.R;
import com.sytenex.app.ui.soundrecord.domain.AliSoundPayloadResult;
import com.sytenex.app.ui.soundrecord.domain.RecorderItem;
import com.sytenex.app.ui.soundrecord.domain.UpdateRecorderListEvent;
import com.sytenex.app.ui.soundrecord.utils.Auth;
import com.sytenex.app.ui.soundrecord.utils.RecorderListSP;
import com.sytenex.app.ui.soundrecord.utils.RenameFileDialog;
import com.google.gson.Gson;
import com.netease.nim.uikit.business.team.CustomizeMsgDialog;
import com.zlw.main.recorderlib.recorder.wav.WavUtils;
import com.zlw.main.recorderlib.utils.ByteUtils;
import com.zlw.main.recorderlib.utils.FileUtils;

import java.io.File;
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
 * Implements OnClickListener itself; onClick dispatches on the view id to the record, finish, back
 * and cancel buttons.
 */
public class AliSoundRecordUseNewSDKActivity extends BaseActivity implements View.OnClickListener {
    /**
     * One SDK instance, initialised in onStart and released in onStop, so each return to the
     * foreground initialises it again.
     */
    NativeNui nui_instance = new NativeNui();
    private static final String TAG = "AliSoundRecordActivity";
    public static final int SAMPLE_RATE = 16000;
    /**
     * Bytes in one 20 ms frame: 20 × 2 bytes × 1 channel × 16000 / 1000 = 640. onStart sizes the
     * recorder buffer at four frames, which is 2560 bytes.
     */
    static final int WAVE_FRAM_SIZE = 20 * 2 * 1 * SAMPLE_RATE / 1000; //20ms audio for 16k/16bit/mono
    /**
     * Static so the SDK callback can reach it, and replaced by a new handler in each onCreate. It
     * is created on the main thread, so all its messages and posted runnables run there, in queue
     * order.
     */
    private static MyHandler handler;

    private String accessToken = "";

    private RelativeLayout backButton;
    private EditText mFullEdit;

    private TextView tv_time;
    private RenameFileDialog renameFileDialog;
    private AliSoundPayloadResult aliSoundPayloadResult;
    /**
     * Payloads of finished sentences in arrival order. MyHandler appends to this list and hands it
     * to aliSoundPayloadResult, which is saved with the recording.
     */
    private List<AliSoundPayloadResult.PayloadBean> payloadBeanList;
    private RecordTask recordTask;
    /**
     * State starts at -1, which is none of these values. STATE_RECORDING stays set while paused,
     * so back still asks before discarding, and showDialog acts only on STATE_FINISH.
     */
    private static final int STATE_RECORDING = 3;
    private static final int STATE_BACK = 2;
    private static final int STATE_FINISH = 1;
    private static final int STATE_CANCEL = 0;
    private int state = -1;
    private ImageView iv_record;
    private ImageView iv_finish;
    private ImageView iv_cancel;
    boolean isRestart;
    CustomizeMsgDialog quitDialog;
    VoiceLineView voicLine;
    /**
     * Starts as the directory. The first record click appends the file name, so from then on it is
     * the full path of the WAV file, which showDialog stores in the item.
     */
    private String filePath = Environment.getExternalStorageDirectory()
            .getAbsolutePath()
            + "/com.sytenex.app/recorder/";
    /**
     * 文件
     */
    File file;

    /**
     * Elapsed recording seconds, advanced on the timer thread. It keeps its value across pauses,
     * is reset only by cancel, and is saved as the item's length.
     */
    private int seconds;

    /**
     * 定时器
     */
    private Timer timer;
    /**
     * Each start builds a new Timer and task, since a cancelled Timer cannot be scheduled again.
     */
    private TimerTask timerTask;
    /**
     * Shared recorder that the SDK reads through nuiCallback. onStart creates it, and
     * onNuiAudioStateChanged starts, stops and releases it.
     */
    private AudioRecord mAudioRecorder;
    /**
     * True only when initialize returned 0; finish calls stopDialog only then.
     */
    private Boolean mInit = false;
    /**
     * Keeps screen and CPU awake between onResume and onPause; stays null if no PowerManager is
     * available.
     */
    PowerManager.WakeLock mWakeLock = null;

    /**
     * Makes only the first record click choose the file path. It is never reset, so a cancelled
     * take is written again at the same path.
     */
    boolean isFirst = true;

    /**
     * Stops the background record loop, if one exists, and the timer before teardown; the SDK
     * itself was already released in onStop.
     */
    @Override
    public void onDestroy() {
        if (recordTask != null) {
            recordTask.stop();
        }
        state = STATE_FINISH;
        if (timer != null) {
            timer.cancel();
        }
        super.onDestroy();

    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_ali_soundrecord;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Pans the window instead of resizing it when the keyboard appears.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

        // WakeLock
        PowerManager pm = (PowerManager) this.getSystemService(Context.POWER_SERVICE);
        if (pm != null) {
            mWakeLock = pm.newWakeLock(PowerManager.FULL_WAKE_LOCK, "WakeLock");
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
        iv_finish.setClickable(false);
        iv_cancel.setClickable(false);
        // The transcript field is display-only: the handler writes it and the user cannot edit it.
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
                // Moves the caret to the end after each update, so a long transcript shows its
                // newest text.
                mFullEdit.setSelection(mFullEdit.getText().toString().length());
            }
        });
        // Must exist before any SDK callback or button press, since both use the static handler.
        handler = new MyHandler(AliSoundRecordUseNewSDKActivity.this);

    }

    /**
     * SDK callbacks. UI work from here goes through handler or runOnUiThread rather than touching
     * views directly.
     */
    private INativeNuiCallback nuiCallback = new INativeNuiCallback() {
        @Override
        public void onNuiEventCallback(Constants.NuiEvent event, int resultCode, int arg2, KwsResult kwsResult, AsrResult asrResult) {
            Log.i(TAG, "event=" + event);
            // The final result is only logged; the transcript is built from sentence-end and
            // partial events.
            if (event == Constants.NuiEvent.EVENT_ASR_RESULT) {
                // 流式ASR最终识别结果，识别结束

                Log.i("ASRResult", asrResult.asrResult);

            } else if (event == Constants.NuiEvent.EVENT_ASR_PARTIAL_RESULT) {
                // 流式中间结果
                Log.i("ASRResult", asrResult.asrResult);
                Message message = new Message();
                // 1002 is the partial text of the current sentence. MyHandler shows it after the
                // committed text without keeping it.
                message.what = 1002;
                message.obj = asrResult.asrResult;
                handler.sendMessage(message);
            } else if (event == Constants.NuiEvent.EVENT_SENTENCE_END) {
                // 当前句子结束
                Message message = new Message();
                // 1001 is a finished sentence. MyHandler stores its payload and commits its text.
                message.what = 1001;
                message.obj = asrResult.asrResult;
                handler.sendMessage(message);
                Log.i("ASRResult", asrResult.asrResult);
            } else if (event == Constants.NuiEvent.EVENT_ASR_ERROR) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(AliSoundRecordUseNewSDKActivity.this, "ERROR with " + resultCode, Toast.LENGTH_SHORT).show();
                    }
                });
                // Message 0 carries no obj, so MyHandler only logs it.
                handler.sendEmptyMessage(0);
            }
        }

        @Override
        public int onNuiNeedAudioData(byte[] buffer, int len) {
            if (mAudioRecorder.getState() != AudioRecord.STATE_INITIALIZED) {
                Log.e(TAG, "audio recorder not init");
                return -1;
            }
            int ret = mAudioRecorder.read(buffer, 0, len);

            try {
                // Volume in dB is the sum of squared 16-bit samples divided by the bytes read,
                // then 10·log10. For example, 320 samples of 1000 in a 640-byte frame give 3.2e8 /
                // 640 = 5e5, about 57 dB.
                long v = 0;
                double embu = 0;
                // 将 buffer 内容取出，进行平方和运算
                for (int i = 0; i < ByteUtils.toShorts(buffer).length; i++) {
                    v += ByteUtils.toShorts(buffer)[i] * ByteUtils.toShorts(buffer)[i];

                }
                // 平方和除以数据总长度，得到音量大小。
                double mean = v / (double) ret;
                embu = 10 * Math.log10(mean);
                Log.d("vicenttt", "分贝值:" + embu);
                Message message = new Message();
                // 1010 is the volume, drawn by the voice line view.
                message.what = 1010;
                message.obj = embu;
                handler.sendMessage(message);
                // Appends raw PCM to the end of file, opening and closing it for each frame. The
                // file has no header until showDialog adds one.
                RandomAccessFile randomAccessFile = new RandomAccessFile(file, "rw");
                //设置从什么地方开始写入数据
                randomAccessFile.seek(file.length());
                // max(ret, 0) writes nothing when read returned a negative error code.
                randomAccessFile.write(buffer, 0, Math.max(ret, 0));
                randomAccessFile.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return ret;
        }

        @Override
        public void onNuiAudioStateChanged(Constants.AudioState state) {
            Log.i(TAG, "onNuiAudioStateChanged");
            // The SDK drives the recorder: open starts it, pause stops it and close releases it.
            // After close, only the next onStart builds a recorder again.
            if (state == Constants.AudioState.STATE_OPEN) {
                Log.i(TAG, "audio recorder start");
                mAudioRecorder.startRecording();
                Log.i(TAG, "audio recorder start done");
            } else if (state == Constants.AudioState.STATE_CLOSE) {
                Log.i(TAG, "audio recorder close");
                mAudioRecorder.release();
            } else if (state == Constants.AudioState.STATE_PAUSE) {
                Log.i(TAG, "audio recorder pause");
                mAudioRecorder.stop();
            }
        }

        @Override
        public void onNuiAudioRMSChanged(float vol) {
            Log.i(TAG, "onNuiAudioRMSChanged vol " + vol);
        }

        @Override
        public void onNuiVprEventCallback(Constants.NuiVprEvent event) {
            Log.i(TAG, "onNuiVprEventCallback event " + event);
        }
    };

    @Override
    protected void onStart() {
        super.onStart();
        // If the asset data cannot be copied, neither the recorder nor the SDK is set up during
        // this start.
        if (CommonUtils.copyAssetsData(AliSoundRecordUseNewSDKActivity.this)) {
            Log.i(TAG, "copy assets data done");
        } else {
            Log.i(TAG, "copy assets failed");
            return;
        }
        // CAMCORDER source at 16 kHz, mono, 16-bit, matching the WAV header that showDialog
        // writes, with a 2560-byte buffer.
        mAudioRecorder = new AudioRecord(MediaRecorder.AudioSource.CAMCORDER,
                SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO,
                AudioFormat.ENCODING_PCM_16BIT, WAVE_FRAM_SIZE * 4);
        int ret = 0;
        String debugPath = getAliSDKParam();
        // Passes the callback and the context JSON from getAliSDKParam, with verbose logging.
        ret = nui_instance.initialize(nuiCallback, debugPath,
                Constants.LogLevel.LOG_LEVEL_VERBOSE, false);

        Log.i(TAG, "result = " + ret);
        if (ret == 0) {
            mInit = true;
        }
        // Applied after initialize; see genParams.
        nui_instance.setParams(genParams());
        // onStop released the SDK, so returning to the foreground with a take running starts
        // recognition again.
        if (isStart && state == STATE_RECORDING) {
            startDialog();
        }

    }

    /**
     * Builds the SDK parameter JSON with intermediate results on, which makes the partial 1002
     * events arrive, and service_type 4. It returns an empty string if building fails.
     */
    private String genParams() {
        String params = "";
        try {
            JSONObject nls_config = new JSONObject();
            nls_config.put("enable_intermediate_result", true);

            JSONObject js = new JSONObject();
            js.put("nls_config", nls_config);
            js.put("service_type", 4);

            params = js.toString();

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return params;
    }

    /**
     * 获取阿里SDK的InsideUserContext参数
     */
    private String getAliSDKParam() {
        // Starts from the JSON returned by Auth.getAliYunTicket. It adds the gateway address, the
        // device serial, a workspace at the SDK model path and a fresh debug directory named by
        // the current time. On JSONException it returns an empty string.
        String debug_path = "";
        try {
            JSONObject object = Auth.getAliYunTicket();
            final String ticket_path = CommonUtils.getModelPath(AliSoundRecordUseNewSDKActivity.this);
            createDir(ticket_path);

            final String debug_dir = AliSoundRecordUseNewSDKActivity.this.getExternalCacheDir().getAbsolutePath()
                    + "/debug_" + System.currentTimeMillis();
            createDir(debug_dir);
            object.put("url", "wss://nls-gateway.cn-shanghai.aliyuncs.com:443/ws/v1");
            object.put("device_id", Build.SERIAL);
            object.put("workspace", ticket_path);
            object.put("debug_path", debug_dir);
            debug_path = object.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Log.i(TAG, "InsideUserContext:" + debug_path);
        return debug_path;
    }

    /**
     * Returns 1 if the path already exists, 0 when mkdirs creates it and -1 on failure. The
     * trailing separator added below only changes the logged path, since the File was built first.
     */
    public static int createDir(String dirPath) {
        File file = new File(dirPath);
        if (file.exists()) {
            Log.w(TAG, "The directory [ " + dirPath + " ] has already exists");
            return 1;
        }
        if (!dirPath.endsWith(File.separator)) {//不是以 /"结尾，自动添加/
            dirPath = dirPath + File.separator;
        }
        if (file.mkdirs()) {

            Log.d(TAG, "create directory [ " + dirPath + " ] success");
            return 0;
        }
        Log.e(TAG, "create directory [ " + dirPath + " ] failed");
        return -1;

    }

    private void showDialog() {
        // Acts only for STATE_FINISH and a non-empty file; otherwise nothing is saved and the
        // activity stays open.
        if (state == AliSoundRecordUseNewSDKActivity.STATE_FINISH) {
            if (FileUtils.isFile(file)) {

                if (file.length() == 0) {
                    return;
                }
                // The header is sized from the raw PCM length now in the file, at 16 kHz, 1
                // channel and 16 bits, matching the recorder format.
                byte[] header = WavUtils.generateWavFileHeader(
                        (int) file.length(), SAMPLE_RATE, 1, 16);
                WavUtils.writeHeader(file, header);

                final RecorderItem item = new RecorderItem();
                // filePath is now the WAV file's path, so the size is taken from that file.
                item.setFilePath(filePath);
                item.setLength(seconds);
                item.setSize(ImageUtil.getFileSizes(filePath));
                // The default name is the current time; the user may change it in the dialog.
                item.setName(BizUtils.getCurrenTime(System.currentTimeMillis()));
                item.setTime(System.currentTimeMillis());
                item.setAliSoundPayloadResult(aliSoundPayloadResult);
                item.setType(1);
                // The dialog is built once and reused. The OK listener is replaced on each call so
                // it captures the current item.
                if (null == renameFileDialog) {
                    renameFileDialog = new RenameFileDialog(this, R.style.MyDialog);
                }
                renameFileDialog.et_msg.setText(item.getName());
                renameFileDialog.et_msg.setSelection(item.getName().length());
                renameFileDialog.okButton.setText("确定");
                renameFileDialog.setCancelable(false);
                renameFileDialog.setCanceledOnTouchOutside(false);
                renameFileDialog.okButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A blank name is refused and the dialog stays open. A valid name saves
                        // the item with the transcript, closes the activity and posts
                        // UpdateRecorderListEvent to listeners.
                        if (renameFileDialog.et_msg.getText().toString().trim().isEmpty()) {
                            Toast.makeText(AliSoundRecordUseNewSDKActivity.this, "文件名不能为空", Toast.LENGTH_SHORT).show();
                        } else {
                            item.setName(renameFileDialog.et_msg.getText().toString().trim());
                            item.setWords(mFullEdit.getText().toString());
                            RecorderListSP.getInstance().appendRecorderList(AliSoundRecordUseNewSDKActivity.this, item);
                            renameFileDialog.dismiss();
                            finish();
                            EventBus.getDefault().post(new UpdateRecorderListEvent());

                        }
                    }
                });
                renameFileDialog.show();
            }

        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Acquire here and release in onPause are paired, so the lock is held only while the
        // activity is in front.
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

    @Override
    protected void onStop() {
        super.onStop();
        // Releases the SDK whenever the activity leaves view; onStart initialises it again.
        nui_instance.release();
    }

    // 以按键说话模式开始识别
    private void startDialog() {
        // Posted to the main-thread handler, so start and stop requests run in click order, after
        // messages already queued.
        handler.post(new Runnable() {
            @Override
            public void run() {
                // Push-to-talk mode: recognition runs from this call until stopDialog.
                int ret = nui_instance.startDialog(Constants.VadMode.TYPE_P2T,
                        genDialogParams());
                Log.i(TAG, "start done with " + ret);
            }
        });
    }

    /**
     * Always yields an empty JSON object, so the dialog gets no extra options.
     */
    private String genDialogParams() {
        String params = "";
        try {
            JSONObject js = new JSONObject();
            params = js.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Log.i(TAG, "dialog params: " + params);
        return params;
    }

    /**
     * 停止识别
     */
    private void stopDialog() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                long status = -1;
                status = nui_instance.stopDialog();
                Log.i(TAG, "cancel dialog " + status + " end");

            }
        });

    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.iv_record) {//开始录音
            // The first press creates the directory and a time-stamped .wav path. Later presses
            // reuse it, so pausing and resuming append to one file.
            if (isFirst) {
                File fileDir = new File(filePath);
                if (!fileDir.exists()) {
                    fileDir.mkdirs();
                }
                filePath += "record_" + FileUtils.getNowString(new SimpleDateFormat("yyyyMMdd_HH_mm_ss")) + ".wav";
                file = new File(filePath);
                isFirst = false;
            }

            // Toggles the dialog: a running one is stopped (pause) and a stopped one started.
            // startRecord then flips the isStart flag and the timer to match.
            if (isStart) {
                stopDialog();
            } else {
                startDialog();
            }
            // The state stays STATE_RECORDING after a pause as well.
            state = STATE_RECORDING;
            startRecord();
        } else if (view.getId() == R.id.iv_finish) {//完成录音
            // Set before showDialog, which checks for it.
            state = STATE_FINISH;
            if (timer != null) {
                timer.cancel();
            }
            if (mInit) {
                stopDialog();
            }
            // Posted after the stop, so the SDK has taken its last frame into the file before the
            // header goes on.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    showDialog();
                }
            });
        } else if (view.getId() == R.id.backButton) {//退出或者暂停录音
            // A started or paused take is paused and the user is asked to confirm. Cancelling the
            // prompt leaves the take paused. With nothing recorded, back just closes.
            if (state == STATE_RECORDING) {//录音中
                stopDialog();
                iv_record.setImageResource(R.drawable.ic_recorder_luying_btn);
                isPause = true;
                isStart = false;
                //停止计时
                if (timer != null) {
                    timer.cancel();
                }
                quit();

            } else {
                finish();
            }
        } else if (view.getId() == R.id.iv_cancel) {//取消录音
            // Resets the take: buttons are disabled and the flags and timer cleared. Message 1011
            // clears the transcript, payloads and file.
            state = STATE_CANCEL;
            if (isStart) {
                stopDialog();
            }
            if (timer != null) {
                timer.cancel();
            }
            iv_finish.setClickable(false);
            iv_cancel.setClickable(false);
            iv_finish.setImageResource(R.drawable.ic_recorder_wancheng_disable);
            iv_cancel.setImageResource(R.drawable.ic_recorder_quxiao_disable);
            isRestart = false;
            isStart = false;
            isPause = false;
            // Delayed 500 ms, so it runs after the stop request posted above.
            handler.sendEmptyMessageDelayed(1011, 500);
            tv_time.setText("00:00:00");
            seconds = 0;
        }

    }

    /**
     * Built once. Confirming finishes the activity without saving; cancelling only dismisses the
     * prompt.
     */
    private void quit() {
        if (null == quitDialog) {
            quitDialog = new CustomizeMsgDialog(this, R.style.MyDialog);
        }
        quitDialog.tv_title.setText("提示");
        quitDialog.tv_msg.setText("确认放弃录音？");
        quitDialog.cancelButton.setText(R.string.cancel);
        quitDialog.okButton.setText(R.string.ok);
        quitDialog.cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                quitDialog.dismiss();
            }
        });
        quitDialog.okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                quitDialog.dismiss();
                finish();
            }
        });
        quitDialog.show();
    }

    /**
     * isStart means recognition and timer are running; isPause means a take was started and is now
     * paused. startRecord, back and cancel keep the two consistent.
     */
    private boolean isStart = false;
    private boolean isPause = false;

    /**
     * Called after the dialog toggle in onClick. It enables finish and cancel, then pauses or
     * starts the timer and flips isStart. The icon shows pause while running and record while
     * paused.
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
            //停止计时
            if (timer != null) {
                timer.cancel();
            }
        } else {
            // Both branches start the timer, and a resume keeps counting from the current seconds.
            if (isPause) {// 继续录音
                startTimer();
            } else {// 开始录音
                startTimer();
            }
            iv_record.setImageResource(R.drawable.ic_recorder_zanting_btn);
            isStart = true;
        }
    }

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
                // For example, seconds 3725 gives h 1, m 2 and s 5, shown as 01:02:05. The text is
                // set on the UI thread because the TimerTask runs on the timer's own thread.
                seconds++;
                final int s = seconds % 60;
                final int m = seconds / 60 % 60;
                final int h = seconds / 3600;
                final String time = String.format(Locale.CHINA, "%02d:%02d:%02d", h, m, s);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        tv_time.setText(time);
                    }
                });

            }
        };
        timer = new Timer();
        //一秒后执行，每秒刷新一次计时
        timer.schedule(timerTask, 1000, 1000);
    }


    /**
     * Alternative capture loop on a background thread with its own recorder from the default
     * source. It reads 640-byte frames, posts volume and appends to file until stop clears
     * sending.
     */
    class RecordTask extends AsyncTask<Void, Integer, Void> {
        /**
         * Used as a byte count: 640 bytes are 320 samples, or 20 ms at 16 kHz.
         */
        static final int SAMPLES_PER_FRAME = 640;
        static final int SAMPLE_RATE = 16000;
        WeakReference<AliSoundRecordUseNewSDKActivity> activityWeakReference;
        private boolean sending;

        public RecordTask(AliSoundRecordUseNewSDKActivity activity) {
            activityWeakReference = new WeakReference<>(activity);
        }

        public void stop() {
            sending = false;
        }

        @Override
        protected Void doInBackground(Void... params) {
            AliSoundRecordUseNewSDKActivity activity = activityWeakReference.get();

            final int samples = SAMPLES_PER_FRAME;
            Log.d(TAG, "Init audio recorder");

            // Twice the minimum buffer the platform reports for 16 kHz mono 16-bit.
            int bufferSize = AudioRecord.getMinBufferSize(SAMPLE_RATE,
                    AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT);
            final AudioRecord audioRecord = new AudioRecord(
                    MediaRecorder.AudioSource.DEFAULT, SAMPLE_RATE,
                    AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT,
                    bufferSize * 2);

            // Throws inside doInBackground when the recorder cannot be initialised.
            if (audioRecord.getState() == AudioRecord.STATE_UNINITIALIZED) {
                throw new IllegalStateException("Failed to initialize AudioRecord!");
            }
            audioRecord.startRecording();

            final ByteBuffer buffer = ByteBuffer.allocateDirect(samples);

            sending = true;

            while (sending) {
                buffer.clear();

                // 从录音机读取数据
                int ret = audioRecord.read(buffer, samples);
                // Copies the whole frame, so the volume and the file both use all 640 bytes.
                byte[] buffers = new byte[samples];
                buffer.get(buffers, 0, samples);
                try {
                    long v = 0;
                    double embu = 0;
                    // 将 buffer 内容取出，进行平方和运算
                    for (int i = 0; i < ByteUtils.toShorts(buffers).length; i++) {
                        v += ByteUtils.toShorts(buffers)[i] * ByteUtils.toShorts(buffers)[i];

                    }
                    // 平方和除以数据总长度，得到音量大小。
                    double mean = v / (double) ret;

                    embu = 10 * Math.log10(mean);
                    Log.d("vicenttt", "分贝值:" + embu);

                    Message message = new Message();
                    message.what = 1010;
                    message.obj = embu;
                    handler.sendMessage(message);
                    RandomAccessFile randomAccessFile = new RandomAccessFile(file, "rw");
                    randomAccessFile.seek(file.length());
                    randomAccessFile.write(buffers);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                buffer.position(ret);
                buffer.flip();
            }

            // Reached once stop() ends the loop.
            audioRecord.stop();

            return null;
        }

    }

    /**
     * Holds the activity through a weak reference and updates all UI and result state on the main
     * thread. Codes are 1010 volume, 1011 reset, 1001 sentence end and 1002 partial; any other
     * message without obj is logged and dropped.
     */
    private static class MyHandler extends Handler {
        private final WeakReference<AliSoundRecordUseNewSDKActivity> mActivity;

        public MyHandler(AliSoundRecordUseNewSDKActivity activity) {
            mActivity = new WeakReference<>(activity);
        }

        /**
         * Committed transcript of finished sentences. It lives in the handler, so clearResult or a
         * new handler from onCreate empties it.
         */
        StringBuilder fullResult = new StringBuilder();

        public void clearResult() {
            fullResult = new StringBuilder();
        }

        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1010) {//更新分贝
                // Volume in dB, truncated to int for the view.
                double current = (double) msg.obj;

                mActivity.get().voicLine.setVolume((int) current);

            } else if (msg.what == 1011) {
                mActivity.get().mFullEdit.setText("");
                clearResult();
                mActivity.get().payloadBeanList.clear();
                // Deletes the raw file. The next recorded frame creates it again at the same path,
                // because RandomAccessFile in "rw" mode creates a missing file.
                mActivity.get().file.delete();
            } else {
                if (msg.obj == null) {
                    Log.i(TAG, "Empty message received.");
                    return;
                }
                final String text = (String) msg.obj;
                if (text != null && !text.equals("")) {
                    String resultText = null;
                    if (msg.what == 1001) {
                        // Parses the SDK JSON; only messages with a payload object are used.
                        JSONObject jsonObject = JSONObject.parseObject(text);
                        if (jsonObject.containsKey("payload")) {
                            JSONObject payLoad = jsonObject.getJSONObject("payload");
                            String payLoadJsonString = payLoad.toString();
                            Log.i("vicentt", payLoadJsonString);
                            Gson gson = new Gson();
                            // Each sentence payload is kept whole through Gson so it can be saved.
                            AliSoundPayloadResult.PayloadBean aliSoundPayloadResult =
                                    gson.fromJson(payLoadJsonString,
                                            AliSoundPayloadResult.PayloadBean.class);

                            mActivity.get().payloadBeanList.add(aliSoundPayloadResult);
                            String result = payLoad.getString("result");
                            int time = payLoad.getIntValue("time");
                            // A time other than -1 commits the result to fullResult. With -1 it is
                            // shown after the committed text but not kept. For example, committed
                            // "A." plus result "B" shows "A.B" either way, but only a committed
                            // "B" survives the next update.
                            if (time != -1) {
                                fullResult.append(result);

                                resultText = fullResult.toString();
                            } else {
                                resultText = fullResult.toString() + result;
                            }
                            // Hands the same list to the saved result object, so later sentences
                            // also show up in it.
                            mActivity.get().aliSoundPayloadResult.setPayloadBeanList(mActivity.get().payloadBeanList);
                            System.out.println(resultText);
                            mActivity.get().mFullEdit.setText(resultText);

                        }
                    }
                    if (text != null && !text.equals("")) {
                        // Each partial replaces the last: it is shown as committed text plus the
                        // latest partial and is never stored.
                        if (msg.what == 1002) {
                            JSONObject jsonObject = JSONObject.parseObject(text);
                            if (jsonObject.containsKey("payload")) {
                                JSONObject payLoad = jsonObject.getJSONObject("payload");
                                String result = payLoad.getString("result");
                                System.out.println(resultText);
                                mActivity.get().mFullEdit.setText(fullResult.toString() + result);

                            }

                        }
                    }
                }
            }
        }
    }


}
