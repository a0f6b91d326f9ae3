/*
 * Drives a voice recorder screen: the record button starts, pauses and resumes the shared
 * RecordManager, while a one-second Timer counts elapsed seconds into the on-screen clock. The
 * recorder's FFT callback turns each audio buffer into a level for the VoiceLineView. Its result
 * callback, when state is STATE_FINISH, builds a RecorderItem and asks the user for a name before
 * appending it to the saved list and posting UpdateRecorderListEvent. Click handling, the timer
 * thread and the recorder callbacks share state, the isStart and isPause flags, seconds and timer.
 * onClick therefore sets state before calling stop, so the result callback takes the right branch.
 */
package com.sytenex.app.ui.soundrecord.activity;

import android.content.Context;
import android.media.AudioFormat;
import android.os.Bundle;
import android.os.Environment;
import android.os.PowerManager;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.carlos.voiceline.mylibrary.VoiceLineView;
import com.zenmerex.photopicker.utils.ImageUtil;
import com.alnelix.bizbase.base.BaseActivity;
import com.alnelix.bizbase.utils.BizUtils;
import com.sytenex.app.DyApplication;
import com.sytenex.app.R;
import com.sytenex.app.ui.soundrecord.domain.RecorderItem;
import com.sytenex.app.ui.soundrecord.domain.UpdateRecorderListEvent;
import com.sytenex.app.ui.soundrecord.utils.RecorderListSP;
import com.sytenex.app.ui.soundrecord.utils.RenameFileDialog;
import com.netease.nim.uikit.business.team.CustomizeMsgDialog;
import com.zlw.main.recorderlib.RecordManager;
import com.zlw.main.recorderlib.recorder.RecordConfig;
import com.zlw.main.recorderlib.recorder.listener.RecordFftDataListener;
import com.zlw.main.recorderlib.recorder.listener.RecordResultListener;
import com.zlw.main.recorderlib.utils.ByteUtils;

import java.io.File;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;

public class SoundRecordActivity extends BaseActivity implements View.OnClickListener {


    /**
     * 录音管理
     */
    final RecordManager recordManager = RecordManager.getInstance();
    /**
     * 计时器
     */
    private TextView tv_time;
    private ImageView iv_record;
    private ImageView iv_cancel;
    private ImageView iv_finish;
    private RelativeLayout backButton;
    /**
     * Created on the first back press while recording and then reused; its button listeners are
     * attached again each time quit runs.
     */
    CustomizeMsgDialog quitDialog;

    /**
     * Values of state, which the result callback and the back button read; state is -1 until the
     * record button is first pressed.
     */
    private final static int STATE_CANCEL=0;
    private final static int STATE_FINISH=1;
    private final static int STATE_BACK=2;
    private final static int STATE_RECORDING=3;
    /**
     * Set to false by the finish button and to true by onDestroy, so a result that arrives during
     * teardown shows no rename dialog and saves nothing.
     */
    boolean hideDialog;//页面关闭时需要隐藏重命名窗口

    VoiceLineView voicLine;
    private int state=-1;
    private RenameFileDialog renameFileDialog;
    /**
     * Elapsed seconds, incremented on the Timer thread and copied into the RecorderItem length;
     * only the cancel button resets it to 0.
     */
    private int seconds;

    @Override
    protected int setLayoutId() {
        return R.layout.activity_soundrecord;
    }

    /**
     * Created only when PowerManager is available, acquired in onResume and released in onPause,
     * so it is held only while the activity is in front.
     */
    PowerManager.WakeLock mWakeLock = null;//电源管理——
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        //录音期间保持屏幕常亮、CPU不休眠
        PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
        if(pm != null) {
            mWakeLock = pm.newWakeLock(PowerManager.FULL_WAKE_LOCK, "WakeLock");
        }

        tv_time= findViewById(R.id.chronometer);
        iv_record=findViewById(R.id.iv_record);
        iv_cancel=findViewById(R.id.iv_cancel);
        iv_finish=findViewById(R.id.iv_finish);
        backButton=findViewById(R.id.backButton);
        voicLine=findViewById(R.id.voicLine);
        tv_time.setText("00:00:00");
        iv_record.setOnClickListener(this);
        iv_cancel.setOnClickListener(this);
        iv_finish.setOnClickListener(this);
        // setOnClickListener makes a view clickable, so this call must come after it to keep
        // finish disabled until startRecord enables it.
        iv_finish.setClickable(false);
        backButton.setOnClickListener(this);
        initRecord();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mWakeLock != null) {
            mWakeLock.acquire();//保持cpu 后台不进入休眠
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        Log.i("SoundRecord","onPause");
        if ( mWakeLock != null ) {
            mWakeLock.release();//释放
        }
    }

    /**
     * Calls init first, then sets WAV format, 16000 Hz and 16-bit PCM. Each change reads the
     * current config back, so earlier settings carry over.
     */
    private void initRecord() {
        //初始化录音配置
        recordManager.init(DyApplication.getInstance(), true);
        recordManager.changeFormat(RecordConfig.RecordFormat.WAV);
        recordManager.changeRecordConfig(recordManager.getRecordConfig().setSampleRate(16000));
        recordManager.changeRecordConfig(recordManager.getRecordConfig().setEncodingConfig(AudioFormat.ENCODING_PCM_16BIT));
        // Resolves to the external storage root followed by com.sytenex.app/recorder/, with a
        // trailing slash.
        String RECORDER_DIR = String.format(Locale.getDefault(), "%s/com.sytenex.app/recorder/", Environment.getExternalStorageDirectory().getAbsolutePath());
        recordManager.changeRecordDir(RECORDER_DIR);//保存路径

        initRecordEvent();
    }


    private void initRecordEvent() {
        // Called once stop has produced the file; the branch depends on the state value set just
        // before stop.
        recordManager.setRecordResultListener(new RecordResultListener() {
            @Override
            public void onResult(File file) {
                //录音完成
                if(state==STATE_FINISH){//录音完成
                    RecorderItem item=new RecorderItem();
                    item.setFilePath(file.getAbsolutePath());
                    // The length comes from the timer's second count, not from the file itself.
                    item.setLength(seconds);
                    item.setSize(ImageUtil.getFileSizes(file.getAbsolutePath()));
                    item.setName(BizUtils.getCurrenTime(System.currentTimeMillis()));
                    item.setTime(System.currentTimeMillis());
                    item.setType(2);
                    if(!hideDialog) {
                        // Created lazily and reused, so a second finish refills the same dialog.
                        if(renameFileDialog==null){
                            renameFileDialog=new RenameFileDialog(SoundRecordActivity.this, R.style.MyDialog);
                        }
                        renameFileDialog.et_msg.setText(item.getName());
                        // Puts the cursor after the default name so the user can edit it in place.
                        renameFileDialog.et_msg.setSelection(item.getName().length());
                        renameFileDialog.okButton.setText("确定");
                        // The dialog cannot be dismissed, so the only way out is to confirm a
                        // nonblank name.
                        renameFileDialog.setCancelable(false);
                        renameFileDialog.setCanceledOnTouchOutside(false);
                        renameFileDialog.okButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // Names made only of spaces count as empty; otherwise the trimmed
                                // text becomes the saved name.
                                if(renameFileDialog.et_msg.getText().toString().trim().isEmpty()){
                                    Toast.makeText(SoundRecordActivity.this, "文件名不能为空", Toast.LENGTH_SHORT).show();
                                }else{
                                    item.setName(renameFileDialog.et_msg.getText().toString().trim());
                                    // The item is appended before the event is posted, so
                                    // listeners that reload the list see the new entry.
                                    RecorderListSP.getInstance().appendRecorderList(SoundRecordActivity.this,item);
                                    renameFileDialog.dismiss();
                                    // finish leads to onDestroy, which stops the recorder again
                                    // and clears both listeners.
                                    finish();
                                    EventBus.getDefault().post(new UpdateRecorderListEvent());
                                }
                            }
                        });
                        renameFileDialog.show();
                    }

                }else if(state==STATE_CANCEL){//放弃录音

                }
            }
        });
        // Turns each buffer into a decibel-style level for the voice line.
        recordManager.setRecordFftDataListener(new RecordFftDataListener() {
            @Override
            public void onFftData(byte[] data,int samplerate) {//获取音频数据
                // Combines byte pairs into 16-bit samples.
                short[] shorts = ByteUtils.toShorts(data);
                long v = 0;
                // 将 buffer 内容取出，进行平方和运算
                for (int i = 0; i < shorts.length; i++) {
                    // One square is at most 32768*32768 = 1073741824, which fits an int; the
                    // running sum is a long.
                    v += shorts[i] * shorts[i] ;
                }
                // 平方和除以采样率，取对数得到分贝值
                double mean = v / (double) samplerate;
                // The sum is divided by the sample rate, not by the number of samples. For
                // example, 512 samples of amplitude 1000 at 16000 Hz give 512000000/16000 = 32000,
                // and 10*log10(32000) ≈ 45.05, which is passed as 45. A silent buffer gives
                // log10(0), negative infinity, which the int cast turns into Integer.MIN_VALUE.
                double volume = 10 * Math.log10(mean);
                Log.d("SoundRecord", "分贝值:" + volume);
                //设置音量条高度
                voicLine.setVolume((int)volume);
            }
        });
    }


    /**
     * Reached only from the back button while recording, after the recording is paused. Cancel
     * leaves it paused, so the record button resumes it; OK finishes the activity, and onDestroy
     * then stops the recorder without saving.
     */
    private void quit() {
        if(quitDialog==null){
            quitDialog=new CustomizeMsgDialog(this, R.style.MyDialog);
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
    @Override
    public void onClick(View view) {
        // state becomes STATE_RECORDING even when this press pauses, so the back button treats a
        // paused session as still recording.
        if(view.getId()==R.id.iv_record){
            startRecord();
            state=STATE_RECORDING;
        }else if(view.getId()==R.id.iv_finish){//保存
            // state must be set before stop so that the result callback takes the save branch.
            state=STATE_FINISH;
            hideDialog=false;
            if(timer != null){
                timer.cancel();
            }
            recordManager.stop();

        }else if(view.getId()==R.id.backButton){//返回
            if(state==STATE_RECORDING){//录音中
                recordManager.pause();
                iv_record.setImageResource(R.drawable.ic_recorder_luying_btn);
                isPause =true;
                isStart=false;
                if (timer != null) {//暂停计时
                    timer.cancel();
                }
                quit();
            }else{
                finish();
            }

        }else if(view.getId()==R.id.iv_cancel){//放弃
            // The result callback does nothing for STATE_CANCEL, so no list entry is made. The
            // flags, buttons and clock return to their initial values, so the next press calls
            // start rather than resume.
            state=STATE_CANCEL;
            if(timer != null){
                timer.cancel();
            }
            recordManager.stop();
            iv_finish.setClickable(false);
            iv_cancel.setClickable(false);
            iv_finish.setImageResource(R.drawable.ic_recorder_wancheng_disable);
            iv_cancel.setImageResource(R.drawable.ic_recorder_quxiao_disable);

            isRestart =false;
            isStart=false;
            isPause =false;
            iv_record.setImageResource(R.drawable.ic_recorder_luying_btn);
            seconds=0;
            tv_time.setText("00:00:00");
        }
    }

    /**
     * isStart is true while audio is being captured; isPause is true after a pause and makes the
     * next record press resume instead of start.
     */
    private boolean isStart = false;
    private boolean isPause =false;//是否再暂停
    boolean isRestart;//是否再重新开始
    /**
     * 开始录音与暂停录音
     */
    private void startRecord() {
        // Any record press enables finish and cancel, including one that pauses.
        iv_finish.setClickable(true);
        iv_cancel.setClickable(true);
        iv_finish.setImageResource(R.drawable.ic_recorder_wancheng_btn);
        iv_cancel.setImageResource(R.drawable.ic_recorder_quxiao_btn);
        if(isStart){//暂停录音
            Toast.makeText(this, "暂停录音", Toast.LENGTH_SHORT).show();
            recordManager.pause();
            iv_record.setImageResource(R.drawable.ic_recorder_luying_btn);
            isPause =true;
            isStart=false;
            if (timer != null) {//暂停计时
                timer.cancel();
            }
        }else{//开始录音
            Toast.makeText(this, "开始录音", Toast.LENGTH_SHORT).show();
            // Resuming restarts the timer, but seconds keeps its count, so the clock continues
            // from where it paused.
            if (isPause) {//恢复计时
                recordManager.resume();
                isRestart=true;
                startTimer();
                isRestart=false;
            }else{//开始计时
                recordManager.start();
                startTimer();
            }
            iv_record.setImageResource(R.drawable.ic_recorder_zanting_btn);
            isStart=true;
        }
    }

    /**
     * 定时器
     */

    private Timer timer;
    private TimerTask timerTask;
    @Override
    protected void onDestroy() {
        // Marks the session as finished but sets hideDialog, so a late result neither shows the
        // rename dialog nor saves. The listeners are cleared only after stop.
        super.onDestroy();
        state=STATE_FINISH;
        hideDialog=true;//页面关闭时不再弹出重命名窗口
        if (timer != null) {//暂停计时
            timer.cancel();
        }
        recordManager.stop();
        recordManager.setRecordResultListener(null);
        recordManager.setRecordFftDataListener(null);

    }
    /**
     * 开始计时
     */
    private void startTimer() {
        // Cancels any earlier Timer so that only one thread increments seconds.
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
                // For example, 3725 seconds gives hh 1, minutes 3725/60 = 62, 62 % 60 = 2, and ss
                // 5, shown as 01:02:05.
                final int mminute = seconds / 60 % 60;
                final int ss = seconds % 60;
                final int hh=seconds/3600;
                final String time= String.format(Locale.CHINA,"%02d:%02d:%02d", hh,mminute, ss);
                // The task runs on the Timer's thread, so the TextView update is posted to the UI
                // thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        tv_time.setText(time);
                    }
                });
            }
        };

        timer = new Timer();
        // With a delay of 0 the first tick runs at once, so every start or resume adds one second
        // straight away.
        timer.schedule(timerTask, 0, 1000);
    }








}
