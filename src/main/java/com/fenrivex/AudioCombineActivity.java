/*
 * Lets the user trim up to four audio clips, passed in as intent extras "file0" to "file3",
 * preview each one alone or all of them back to back, and merge the trimmed parts into one new
 * .m4a file. loadFile decodes the clips one after another on a worker thread. It fills each clip's
 * start and end fields with 0.0 and the clip length in seconds, and it builds a MultiSamplePlayer
 * over the decoded clips if the progress listeners have marked loading complete. Play clicks turn
 * the text fields into second ranges on one joined timeline, where each clip is shifted by the
 * lengths of the clips before it, and store them in timesDot. A 30 ms handler loop then passes the
 * player position to onUpdate, which moves the marker on the matching bar. Dragging a seeker image
 * rewrites the matching field, and saving reads the fields as per-clip ranges, merges them on a
 * second worker thread and writes the result under the app's files directory.
 */
package com.fenrivex;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.tu.loadingdialog.LoadingDailog;
import com.fenrivex.model.FileParam;
import com.fenrivex.soundfile.SoundFile;
import com.fenrivex.utils.SoundFileMergeUtils;
import com.fenrivex.widget.BarAudioView;
import com.fenrivex.widget.ConfirmDialog;

import java.io.File;
import java.io.RandomAccessFile;

/**
 * Acts as its own click, touch and player-progress listener, so every button press goes through
 * onClick, every seeker drag through onTouch and every progress tick through onUpdate.
 */
public class AudioCombineActivity extends Activity implements View.OnClickListener, View.OnTouchListener, MultiSamplePlayer.OnProgressListener {

    private ImageView ivTopLeftStart, ivTopLeftEnd;
    private ImageView ivTopRightStart, ivTopRightEnd;
    private ImageView ivBottomLeftStart, ivBottomLeftEnd;
    private ImageView ivBottomRightStart, ivBottomRightEnd;
    private BarAudioView barTopLeft, barTopRight, barBottomLeft, barBottomRight;
    private LinearLayout llTopLeftReply, llTopLeftHuitui, llTopLeftPlay, llTopLeftQianjin;
    private LinearLayout llTopRightReply, llTopRightHuitui, llTopRightPlay, llTopRightQianjin;
    private LinearLayout llBottomLeftReply, llBottomLeftHuitui, llBottomLeftPlay, llBottomLeftQianjin;
    private LinearLayout llBottomRightReply, llBottomRightHuitui, llBottomRightPlay, llBottomRightQianjin;
    private LinearLayout llReplay, llHoutui, llPlay, llQianjin;
    private LinearLayout llBottomLeft, llBottomRight;//没有对应文件时隐藏

    private ImageView ivPlay;//整体播放
    private ImageView ivTopLeftPlay;
    private ImageView ivTopRightPlay;
    private ImageView ivBottomLeftPlay;
    private ImageView ivBottomRightPlay;
    /**
     * Holds one pair per slot: 0-1 top left, 2-3 top right, 4-5 bottom left, 6-7 bottom right.
     * Playback code stores joined-timeline seconds here, with later clips shifted by earlier clip
     * lengths, so these are not the raw field values.
     */
    private Double[] timesDot = new Double[8];//各文件的起止时间点
    /**
     * Counts how many of the four extras were present. It sizes fileList and the arrays built by
     * computePlayTime and computeCombineTime, and it bounds the readiness loops. Because those
     * loops and copies read slots 0 to editFileNum-1, the present clips are expected to fill the
     * lowest slots.
     */
    private int editFileNum = 0;
    private Button btnSave;
    private LoadingDailog loadingDialog;
    private Thread loadThread;
    private Thread saveThread;
    private SoundFile soundFileTopLeft;
    private SoundFile soundFileTopRight;
    private SoundFile soundFileBottomLeft;
    private SoundFile soundFileBottomRight;
    /**
     * Indexed by slot and sized editFileNum. The same array is handed to the player for preview
     * and to SoundFileMergeUtils for saving, so its order sets the order of clips in both.
     */
    private SoundFile[] fileList;
    /**
     * Each listener sets its own flag on its first progress report, not when its decode finishes.
     */
    private boolean hasPrepared[] = new boolean[4];//0,1,2,3 整体判断有没有准备完成数组的定义
    /**
     * Recomputed on every progress report from the flags of slots 0 to editFileNum-1. It decides
     * whether the load thread builds the player and gates every playback button.
     */
    private boolean allPrepared = false;
    private MultiSamplePlayer samplePlayer;
    /**
     * Set only after the player has been built and both listeners attached, so clicks arriving
     * during loading do nothing.
     */
    private boolean samplePlayerPrepared;
    private EditText etTopLeftStart, etTopLeftEnd;
    private EditText etTopRightStart, etTopRightEnd;
    private EditText etBottomLeftStart, etBottomLeftEnd;
    private EditText etBottomRightStart, etBottomRightEnd;
    private boolean isPlaying = false;//是否在播放
    /**
     * Length in seconds of the range now being played. The progress runnable divides the player
     * position by it to get the fraction of the range that has elapsed.
     */
    private Double totalTime = 0.0;//总的时长
    private Double startTime1, endTime1, startTime2, endTime2;
    private TextView tvTopLeftName, tvTopRightName, tvBottomLeftName, tvBottomRightName;
    /**
     * The clip lengths are in seconds truncated to two decimals and are written on the UI thread
     * once each clip decodes. Besides filling the end fields, they shift later clips onto the
     * joined timeline.
     */
    private double topLeftLength;
    private Double topRightLength = 0.0;
    private double bottomLeftLength;
    private double bottomRightLength;

    /**
     * Turns the fraction into a whole percent by truncation: 0.999 becomes 99, so this test only
     * passes on a report of exactly 1.0. allPrepared is true only when this clip reports 100 and
     * every slot up to editFileNum has reported at least once.
     */
    SoundFile.ProgressListener topLeftProgressListener = new SoundFile.ProgressListener() {
        public boolean reportProgress(double fractionComplete) {
            topLeftProgress = (int) (fractionComplete * 100);
            Log.e("File", topLeftProgress + "%");
            hasPrepared[0] = true;
            allPrepared = topLeftProgress == 100;
            for (int k = 0; k < editFileNum; k++) {
                allPrepared = hasPrepared[k] && allPrepared;
            }
            return true;
        }
    };
    SoundFile.ProgressListener topRightProgressListener = new SoundFile.ProgressListener() {
        public boolean reportProgress(double fractionComplete) {
            topRightProgress = (int) (fractionComplete * 100);
            hasPrepared[1] = true;
            allPrepared = topLeftProgress == 100;
            for (int k = 0; k < editFileNum; k++) {
                allPrepared = hasPrepared[k] && allPrepared;
            }
            return true;
        }
    };
    /**
     * Unlike the first listener, this one and the next start the readiness check from true, so the
     * result depends only on the slot flags.
     */
    SoundFile.ProgressListener bottomLeftProgressListener = new SoundFile.ProgressListener() {
        public boolean reportProgress(double fractionComplete) {
            bottomLeftProgress = (int) (fractionComplete * 100);
            hasPrepared[2] = true;
            allPrepared = true;
            for (int k = 0; k < editFileNum; k++) {
                allPrepared = hasPrepared[k] && allPrepared;
            }
            return true;
        }
    };
    SoundFile.ProgressListener bottomRightProgressListener = new SoundFile.ProgressListener() {
        public boolean reportProgress(double fractionComplete) {
            bottomRightProgress = (int) (fractionComplete * 100);
            hasPrepared[3] = true;
            allPrepared = true;
            for (int k = 0; k < editFileNum; k++) {
                allPrepared = hasPrepared[k] && allPrepared;
            }
            return true;
        }
    };
    /**
     * Whole percentages from 0 to 100, written by the listeners while decoding runs on the load
     * thread.
     */
    private int topLeftProgress = 0;
    private int topRightProgress = 0;
    private int bottomLeftProgress = 0;
    private int bottomRightProgress = 0;
    /**
     * The seeker image pressed last. onTouch sets it on ACTION_DOWN and updateDisplay sends drags
     * to it. While it is still null, a drag changes nothing.
     */
    private ImageView currentFocusView = null;
    /**
     * Created with the activity on the main thread, so the runnables posted to it also run there
     * and may touch views.
     */
    private Handler mHandler = new Handler();

    /**
     * Polls the player every 30 ms while playing. It treats the position as milliseconds: a
     * position of 1500 in a 3.0 s range gives 1500 / 3.0 / 1000 = 0.5, the fraction that onUpdate
     * expects.
     */
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            float tempTime = samplePlayer.getCurrentPosition();
            Log.i("PERCENT21", tempTime + ";" + String.valueOf(totalTime));
            onUpdate((float) (tempTime / totalTime / 1000));
            // Reposts itself, so the loop runs until removeCallbacksAndMessages clears the
            // handler, as handleStop, the completion callback and onDestroy do.
            mHandler.postDelayed(this, 30);//延时处理
        }
    };
    /**
     * Stays true until a save is started or the user confirms leaving. While it is true, the back
     * button asks before closing. onSave clears it as soon as the name dialog opens, before any
     * file is written.
     */
    private boolean noSave = true;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be inflated before any findViewById below, or each lookup returns null.
        setContentView(R.layout.activity_combine);
        llBottomLeft = (LinearLayout) findViewById(R.id.ll_bottom_left);
        llBottomRight = (LinearLayout) findViewById(R.id.ll_bottom_right);
        barTopLeft = (BarAudioView) findViewById(R.id.pb_top_left);
        ivTopLeftStart = (ImageView) findViewById(R.id.iv_start_seeker);
        // All eight seekers share this one touch listener, and onTouch tells them apart by object
        // identity.
        ivTopLeftStart.setOnTouchListener(this);
        ivTopLeftEnd = (ImageView) findViewById(R.id.iv_end_seeker);
        ivTopLeftEnd.setOnTouchListener(this);
        barTopRight = (BarAudioView) findViewById(R.id.pb_top_right);
        ivTopRightStart = (ImageView) findViewById(R.id.iv_top_right_start_seeker);
        ivTopRightStart.setOnTouchListener(this);
        ivTopRightEnd = (ImageView) findViewById(R.id.iv_top_right_end_seeker);
        ivTopRightEnd.setOnTouchListener(this);
        barBottomLeft = (BarAudioView) findViewById(R.id.pb_bottom_left);
        ivBottomLeftStart = (ImageView) findViewById(R.id.iv_bottom_left_start_seeker);
        ivBottomLeftEnd = (ImageView) findViewById(R.id.iv_bottom_left_end_seeker);
        ivBottomLeftStart.setOnTouchListener(this);
        ivBottomLeftEnd.setOnTouchListener(this);
        barBottomRight = (BarAudioView) findViewById(R.id.pb_bottom_right);
        ivBottomRightStart = (ImageView) findViewById(R.id.iv_bottom_right_start_seeker);
        ivBottomRightEnd = (ImageView) findViewById(R.id.iv_bottom_right_end_seeker);
        ivBottomRightStart.setOnTouchListener(this);
        ivBottomRightEnd.setOnTouchListener(this);
        llTopLeftReply = (LinearLayout) findViewById(R.id.ll_top_left_replay);
        llTopLeftHuitui = (LinearLayout) findViewById(R.id.ll_top_left_houtui);
        llTopLeftPlay = (LinearLayout) findViewById(R.id.ll_top_left_bofang);
        llTopLeftQianjin = (LinearLayout) findViewById(R.id.ll_top_left_qianjin);
        etTopLeftStart = (EditText) findViewById(R.id.et_top_left_start);
        etTopLeftEnd = (EditText) findViewById(R.id.et_top_left_end);

        tvTopLeftName = (TextView) findViewById(R.id.tv_top_left_name);
        tvTopRightName = (TextView) findViewById(R.id.tv_top_right_name);
        tvBottomLeftName = (TextView) findViewById(R.id.tv_bottom_left_name);
        tvBottomRightName = (TextView) findViewById(R.id.tv_bottom_right_name);
        llTopRightReply = (LinearLayout) findViewById(R.id.ll_top_right_replay);
        llTopRightHuitui = (LinearLayout) findViewById(R.id.ll_top_right_houtui);
        llTopRightPlay = (LinearLayout) findViewById(R.id.ll_top_right_bofang);
        llTopRightQianjin = (LinearLayout) findViewById(R.id.ll_top_right_qianjin);
        etTopRightStart = (EditText) findViewById(R.id.et_top_right_start);
        etTopRightEnd = (EditText) findViewById(R.id.et_top_right_end);
        llBottomLeftReply = (LinearLayout) findViewById(R.id.ll_bottom_left_replay);
        llBottomLeftHuitui = (LinearLayout) findViewById(R.id.ll_bottom_left_houtui);
        llBottomLeftPlay = (LinearLayout) findViewById(R.id.ll_bottom_left_bofang);
        llBottomLeftQianjin = (LinearLayout) findViewById(R.id.ll_bottom_left_qianjin);
        etBottomLeftStart = (EditText) findViewById(R.id.et_bottom_left_start);
        etBottomLeftEnd = (EditText) findViewById(R.id.et_bottom_left_end);
        llBottomRightReply = (LinearLayout) findViewById(R.id.ll_bottom_right_replay);
        llBottomRightHuitui = (LinearLayout) findViewById(R.id.ll_bottom_right_houtui);
        llBottomRightPlay = (LinearLayout) findViewById(R.id.ll_bottom_right_bofang);
        llBottomRightQianjin = (LinearLayout) findViewById(R.id.ll_bottom_right_qianjin);
        etBottomRightStart = (EditText) findViewById(R.id.et_bottom_right_start);
        etBottomRightEnd = (EditText) findViewById(R.id.et_bottom_right_end);


        llPlay = (LinearLayout) findViewById(R.id.ll_bofang);
        llQianjin = (LinearLayout) findViewById(R.id.ll_qianjin);
        llHoutui = (LinearLayout) findViewById(R.id.ll_houtui);
        llReplay = (LinearLayout) findViewById(R.id.ll_replay);
        ivPlay = (ImageView) findViewById(R.id.iv_play);
        ivTopLeftPlay = (ImageView) findViewById(R.id.iv_top_left_play);
        ivTopRightPlay = (ImageView) findViewById(R.id.iv_top_right_play);
        ivBottomLeftPlay = (ImageView) findViewById(R.id.iv_bottom_left_play);
        ivBottomRightPlay = (ImageView) findViewById(R.id.iv_bottom_right_play);

        // Every button sends its clicks to onClick, which branches on the view id.
        llTopLeftHuitui.setOnClickListener(this);
        llTopLeftPlay.setOnClickListener(this);
        llTopLeftQianjin.setOnClickListener(this);
        llTopLeftReply.setOnClickListener(this);
        llTopRightHuitui.setOnClickListener(this);
        llTopRightPlay.setOnClickListener(this);
        llTopRightQianjin.setOnClickListener(this);
        llTopRightReply.setOnClickListener(this);
        llBottomLeftHuitui.setOnClickListener(this);
        llBottomLeftPlay.setOnClickListener(this);
        llBottomLeftQianjin.setOnClickListener(this);
        llBottomLeftReply.setOnClickListener(this);
        llBottomRightHuitui.setOnClickListener(this);
        llBottomRightPlay.setOnClickListener(this);
        llBottomRightQianjin.setOnClickListener(this);
        llBottomRightReply.setOnClickListener(this);

        llPlay.setOnClickListener(this);
        llQianjin.setOnClickListener(this);
        llHoutui.setOnClickListener(this);
        llReplay.setOnClickListener(this);
        btnSave = (Button) findViewById(R.id.btn_save);
        btnSave.setOnClickListener(this);
        // Runs last because it writes file names into the text views found above and hides the
        // bottom rows.
        loadFile();
    }


    /**
     * Reads the four optional FileParam extras, shows their names, then decodes the files on a
     * worker thread and, if loading is complete, builds the shared player at the end.
     */
    private void loadFile() {
        final FileParam topLeftFile = (FileParam) getIntent().getSerializableExtra("file0");
        final FileParam topRIghtFile = (FileParam) getIntent().getSerializableExtra("file1");
        final FileParam bottomLeftFile = (FileParam) getIntent().getSerializableExtra("file2");
        final FileParam bottomRightFile = (FileParam) getIntent().getSerializableExtra("file3");
        // Each present extra adds one to editFileNum before the worker starts, since the worker
        // sizes fileList from it.
        if (topLeftFile != null) {
            editFileNum++;
            tvTopLeftName.setText(topLeftFile.getFileName());
        }
        if (topRIghtFile != null) {
            editFileNum++;
            tvTopRightName.setText(topRIghtFile.getFileName());
        }
        if (bottomLeftFile != null) {
            editFileNum++;
            tvBottomLeftName.setText(bottomLeftFile.getFileName());
        } else {
            llBottomLeft.setVisibility(View.INVISIBLE);
        }
        if (bottomRightFile != null) {
            editFileNum++;
            tvBottomRightName.setText(bottomRightFile.getFileName());

        } else {
            llBottomRight.setVisibility(View.INVISIBLE);
        }

        // The dialog appears only when there is something to load. It can be cancelled, and
        // cancelling does not stop the worker.
        if (editFileNum > 0) {
            if (loadingDialog == null) {
                loadingDialog = new LoadingDailog.Builder(this)
                        .setCancelable(true)
                        .setMessage("加载中...")
                        .setCancelOutside(true).create();
            }
            loadingDialog.show();
        }
        // The files are decoded one after another on this single thread, and each runOnUiThread
        // block below is queued after its own file finishes.
        loadThread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // The sum of all clips' samples, passed to the player as its total size.
                    int totalSamples = 0;
                    fileList = new SoundFile[editFileNum];
                    if (topLeftFile != null) {
                        Log.e("File", "第一个文件:" + topLeftFile.getFilePath());
                        // Decoding runs on this worker thread and reports into
                        // topLeftProgressListener, which updates hasPrepared and allPrepared as it
                        // goes.
                        soundFileTopLeft = SoundFile.create(AudioCombineActivity.this, topLeftFile.getFilePath(), topLeftProgressListener);
                        totalSamples = soundFileTopLeft.getNumSamples() + totalSamples;
                        Log.e("File", "第一个文件准备完了");
                        // The fields, the length and timesDot are set on the UI thread, so they
                        // may land after the next file has started decoding.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                etTopLeftStart.setText("0.0");
                                // The long cast keeps samples × 100 from overflowing int for long
                                // clips, and the integer division truncates to hundredths. For
                                // example, 441000 samples at 44100 Hz gives 1000 and then 10.0 s,
                                // while 100000 samples at 44100 Hz gives 10000000 / 44100 = 226
                                // and then 2.26 s.
                                topLeftLength = (long) soundFileTopLeft.getNumSamples() * 100 / soundFileTopLeft.getSampleRate() / 100.00;
                                etTopLeftEnd.setText(topLeftLength + "");
                                timesDot[0] = 0.0;
                                timesDot[1] = topLeftLength;
                            }
                        });
                        // The slot index is fixed by position, not by how many earlier extras were
                        // present.
                        fileList[0] = soundFileTopLeft;

                    }
                    if (topRIghtFile != null) {
                        soundFileTopRight = SoundFile.create(AudioCombineActivity.this, topRIghtFile.getFilePath(), topRightProgressListener);
                        totalSamples = soundFileTopRight.getNumSamples() + totalSamples;
                        Log.e("File", "第二个文件准备完了");
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                etTopRightStart.setText("0.0");
                                topRightLength = (long) soundFileTopRight.getNumSamples() * 100 / soundFileTopRight.getSampleRate() / 100.00;
                                etTopRightEnd.setText(String.valueOf(topRightLength));
                                timesDot[2] = 0.0;
                                timesDot[3] = topRightLength;
                            }
                        });
                        fileList[1] = soundFileTopRight;


                    }
                    if (bottomLeftFile != null) {
                        soundFileBottomLeft = SoundFile.create(AudioCombineActivity.this, bottomLeftFile.getFilePath(), bottomLeftProgressListener);
                        totalSamples = soundFileBottomLeft.getNumSamples() + totalSamples;
                        Log.e("File", "第三个文件准备完了");
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                etBottomLeftStart.setText("0.0");
                                bottomLeftLength = (long) soundFileBottomLeft.getNumSamples() * 100 / soundFileBottomLeft.getSampleRate() / 100.00;
                                etBottomLeftEnd.setText(bottomLeftLength + "");
                                timesDot[4] = 0.0;
                                timesDot[5] = bottomLeftLength;
                            }
                        });
                        fileList[2] = soundFileBottomLeft;

                    }
                    if (bottomRightFile != null) {
                        soundFileBottomRight = SoundFile.create(AudioCombineActivity.this, bottomRightFile.getFilePath(), bottomRightProgressListener);
                        totalSamples = soundFileBottomRight.getNumSamples() + totalSamples;
                        Log.e("File", "第四个文件准备完了");
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                etBottomRightStart.setText("0.0");
                                bottomRightLength = (long) soundFileBottomRight.getNumSamples() * 100 / soundFileBottomRight.getSampleRate() / 100.00;
                                etBottomRightEnd.setText(bottomRightLength + "");
                                timesDot[6] = 0.0;
                                timesDot[7] = bottomRightLength;
                            }
                        });
                        fileList[3] = soundFileBottomRight;
                    }
                    // Tested once, after the last decode. If it is false here, no other method in
                    // this class creates the player, so samplePlayerPrepared stays false and the
                    // playback buttons do nothing.
                    if (allPrepared) {
                        // The sample rate and channel count of the top-left clip are used for the
                        // whole player, so this line needs the "file0" extra to be present.
                        samplePlayer = new MultiSamplePlayer(soundFileTopLeft.getSampleRate(), soundFileTopLeft.getChannels(), totalSamples, fileList);
                        samplePlayer.setOnProgressListener(AudioCombineActivity.this);
                        samplePlayer.setOnCompletionListener(new SamplePlayer.OnCompletionListener() {
                            @Override
                            public void onCompletion() {
                                // Half a second after playback completes, this clears every
                                // pending callback, including the progress loop, and resets the
                                // buttons through handleStop on the main thread.
                                mHandler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        mHandler.removeCallbacksAndMessages(null);
                                        handleStop();
                                    }
                                }, 500);
                            }
                        });
                        samplePlayerPrepared = true;
                        loadingDialog.dismiss();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    loadingDialog.dismiss();
                }
            }
        });
        loadThread.start();
    }

    /**
     * Each clip row has four buttons: play plays only that clip's range, two buttons move the
     * playhead back or forward by 1000 position units, and one seeks to 0. The bottom row of
     * buttons does the same for all clips played in sequence. Save opens the name dialog.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.ll_top_left_bofang) {
            if (samplePlayerPrepared && allPrepared && !isPlaying) {
                isPlaying = true;
                // Zeroing the other pairs makes their lengths 0, so onUpdate, which walks the
                // pairs in order, sends all progress to this clip's bar.
                resetTimeDot();
                try {
                    // A field that does not parse as a number cancels the start and clears
                    // isPlaying again.
                    timesDot[0] = Double.parseDouble(etTopLeftStart.getText().toString());
                    timesDot[1] = Double.parseDouble(etTopLeftEnd.getText().toString());
                } catch (NumberFormatException e) {
                    isPlaying = false;
                    return;
                }
                // Setting totalTime to this clip's range length makes the runnable's fraction run
                // from 0 to 1 across this clip alone.
                totalTime = timesDot[1] - timesDot[0];
                samplePlayer.start(true, new Double[]{timesDot[0], timesDot[1]});
                ivTopLeftPlay.setImageDrawable(getDrawable(R.drawable.zanting_icon));
                mHandler.postDelayed(runnable, 30);//延时处理
            } else if (samplePlayerPrepared && allPrepared && isPlaying) {
                handleStop();
                barTopLeft.setNowPosition(-1);
            }
        } else if (id == R.id.ll_top_left_houtui) {
            // Compares drawable constant states to check whether this clip's play icon currently
            // shows zanting_icon, which the start branch above and onUpdate set. Seeking is
            // allowed only in that case. computePlayTime, passed as the second argument, also
            // rewrites timesDot and totalTime from all fields.
            if (ivTopLeftPlay.getDrawable().getConstantState().equals(getDrawable(R.drawable.zanting_icon).getConstantState())) {
                Log.e("File", "Click");
                int nowTime = samplePlayer.getCurrentPosition();
                samplePlayer.seekTo(nowTime - 1000, computePlayTime());
            }
        } else if (id == R.id.ll_top_left_qianjin) {
            if (ivTopLeftPlay.getDrawable().getConstantState().equals(getDrawable(R.drawable.zanting_icon).getConstantState())) {
                int nowTime = samplePlayer.getCurrentPosition();
                samplePlayer.seekTo(nowTime + 1000, computePlayTime());
            }
        } else if (id == R.id.ll_top_left_replay) {
            if (ivTopLeftPlay.getDrawable().getConstantState().equals(getDrawable(R.drawable.zanting_icon).getConstantState())) {
                samplePlayer.seekTo(0, computePlayTime());
            }
        } else if (id == R.id.ll_top_right_bofang) {
            if (samplePlayerPrepared && allPrepared && !isPlaying) {
                isPlaying = true;
                resetTimeDot();
                try {
                    // Adds topLeftLength to place the range on the joined timeline. For example, a
                    // 10.0 s first clip and a field value of 2.5 give 12.5.
                    timesDot[2] = topLeftLength + Double.parseDouble(etTopRightStart.getText().toString());
                    timesDot[3] = topLeftLength + Double.parseDouble(etTopRightEnd.getText().toString());
                } catch (NumberFormatException e) {
                    isPlaying = false;
                    return;
                }
                totalTime = timesDot[3] - timesDot[2];
                samplePlayer.start(true, new Double[]{timesDot[2], timesDot[3]});
                ivTopRightPlay.setImageDrawable(getDrawable(R.drawable.zanting_icon));
                mHandler.postDelayed(runnable, 30);//延时处理
            } else if (samplePlayerPrepared && allPrepared && isPlaying) {
                handleStop();
                barTopLeft.setNowPosition(-1);
            }
        } else if (id == R.id.ll_top_right_houtui) {
            if (ivTopRightPlay.getDrawable().getConstantState().equals(getDrawable(R.drawable.zanting_icon).getConstantState())) {
                int nowTime = samplePlayer.getCurrentPosition();
                samplePlayer.seekTo(nowTime - 1000, computePlayTime());
            }
        } else if (id == R.id.ll_top_right_qianjin) {
            if (ivTopRightPlay.getDrawable().getConstantState().equals(getDrawable(R.drawable.zanting_icon).getConstantState())) {
                int nowTime = samplePlayer.getCurrentPosition();
                samplePlayer.seekTo(nowTime + 1000, computePlayTime());
            }
        } else if (id == R.id.ll_top_right_replay) {
            if (ivTopRightPlay.getDrawable().getConstantState().equals(getDrawable(R.drawable.zanting_icon).getConstantState())) {
                samplePlayer.seekTo(0, computePlayTime());
            }
        } else if (id == R.id.ll_bottom_left_bofang) {
            if (samplePlayerPrepared && allPrepared && !isPlaying) {
                isPlaying = true;
                resetTimeDot();
                try {
                    // Shifted by both top clips, so with lengths of 10.0 s and 6.0 s, a field
                    // value of 1.0 becomes 17.0.
                    timesDot[4] = topLeftLength + topRightLength + Double.parseDouble(etBottomLeftStart.getText().toString());
                    timesDot[5] = topLeftLength + topRightLength + Double.parseDouble(etBottomLeftEnd.getText().toString());
                } catch (NumberFormatException e) {
                    isPlaying = false;
                    return;
                }
                totalTime = timesDot[5] - timesDot[4];
                samplePlayer.start(true, new Double[]{timesDot[4], timesDot[5]});
                ivBottomLeftPlay.setImageDrawable(getDrawable(R.drawable.zanting_icon));
                mHandler.postDelayed(runnable, 30);//延时处理
            } else if (samplePlayerPrepared && allPrepared && isPlaying) {
                handleStop();
                barTopLeft.setNowPosition(-1);
            }
        } else if (id == R.id.ll_bottom_left_houtui) {
            if (ivBottomLeftPlay.getDrawable().getConstantState().equals(getDrawable(R.drawable.zanting_icon).getConstantState())) {
                int nowTime = samplePlayer.getCurrentPosition();
                samplePlayer.seekTo(nowTime - 1000, computePlayTime());
            }
        } else if (id == R.id.ll_bottom_left_qianjin) {
            if (ivBottomLeftPlay.getDrawable().getConstantState().equals(getDrawable(R.drawable.zanting_icon).getConstantState())) {
                int nowTime = samplePlayer.getCurrentPosition();
                samplePlayer.seekTo(nowTime + 1000, computePlayTime());
            }
        } else if (id == R.id.ll_bottom_left_replay) {
            if (ivBottomLeftPlay.getDrawable().getConstantState().equals(getDrawable(R.drawable.zanting_icon).getConstantState())) {
                samplePlayer.seekTo(0, computePlayTime());
            }
        } else if (id == R.id.ll_bottom_right_bofang) {
            if (samplePlayerPrepared && allPrepared && !isPlaying) {
                isPlaying = true;
                resetTimeDot();
                try {
                    // Shifted by the three earlier clips' lengths.
                    timesDot[6] = topLeftLength + topRightLength + bottomLeftLength + Double.parseDouble(etBottomRightStart.getText().toString());
                    timesDot[7] = topLeftLength + topRightLength + bottomLeftLength + Double.parseDouble(etBottomRightEnd.getText().toString());
                } catch (NumberFormatException e) {
                    isPlaying = false;
                    return;
                }
                totalTime = timesDot[7] - timesDot[6];
                samplePlayer.start(true, new Double[]{timesDot[6], timesDot[7]});
                ivBottomRightPlay.setImageDrawable(getDrawable(R.drawable.zanting_icon));
                mHandler.postDelayed(runnable, 30);//延时处理
            } else if (samplePlayerPrepared && allPrepared && isPlaying) {
                handleStop();
                barTopLeft.setNowPosition(-1);
            }
        } else if (id == R.id.ll_bottom_right_houtui) {
            if (ivBottomRightPlay.getDrawable().getConstantState().equals(getDrawable(R.drawable.zanting_icon).getConstantState())) {
                int nowTime = samplePlayer.getCurrentPosition();
                samplePlayer.seekTo(nowTime - 1000, computePlayTime());
            }
        } else if (id == R.id.ll_bottom_right_qianjin) {
            if (ivBottomRightPlay.getDrawable().getConstantState().equals(getDrawable(R.drawable.zanting_icon).getConstantState())) {
                int nowTime = samplePlayer.getCurrentPosition();
                samplePlayer.seekTo(nowTime + 1000, computePlayTime());
            }
        } else if (id == R.id.ll_bottom_right_replay) {
            if (ivBottomRightPlay.getDrawable().getConstantState().equals(getDrawable(R.drawable.zanting_icon).getConstantState())) {
                samplePlayer.seekTo(0, computePlayTime());
            }
        } else if (id == R.id.ll_bofang) {
            // Plays all clips' ranges in order. computePlayTime parses every visible field, which
            // is why a NumberFormatException can be thrown here.
            if (allPrepared && !isPlaying && samplePlayerPrepared) {
                //当此时没有播放时
                isPlaying = true;
                try {
                    // The range array holds one start and end pair per present clip, in
                    // joined-timeline seconds.
                    samplePlayer.start(true, computePlayTime());
                } catch (NumberFormatException e) {
                    isPlaying = false;
                    return;
                }

                mHandler.postDelayed(runnable, 30);//延时处理
                ivPlay.setImageDrawable(getDrawable(R.drawable.zanting_icon));
            } else if (allPrepared && isPlaying && samplePlayerPrepared) {
                isPlaying = false;
                handleStop();
            }
        } else if (id == R.id.ll_houtui) {
            // Unlike the per-clip buttons, these check isPlaying rather than an icon.
            if (allPrepared && isPlaying && samplePlayerPrepared) {
                int nowTime = samplePlayer.getCurrentPosition();
                samplePlayer.seekTo(nowTime - 1000, computePlayTime());
            }
        } else if (id == R.id.ll_qianjin) {
            if (allPrepared && isPlaying && samplePlayerPrepared) {
                int nowTime = samplePlayer.getCurrentPosition();
                samplePlayer.seekTo(nowTime + 1000, computePlayTime());
            }
        } else if (id == R.id.ll_replay) {
            if (allPrepared && isPlaying && samplePlayerPrepared) {
                samplePlayer.seekTo(0, computePlayTime());
            }
        } else if (id == R.id.btn_save) {
            onSave();
        }
    }


    /**
     * Zeroes all eight slots, so only the pair written afterwards has a non-zero length.
     */
    private void resetTimeDot() {
        for (int i = 0; i < timesDot.length; i++) {
            timesDot[i] = 0.0;
        }
    }

    /**
     * Stops the player, sets every play icon back to bofang_icon and clears the handler queue,
     * which ends the progress loop and drops any pending completion runnable. The -1 marker
     * position is set on bars by count, on the assumption that present clips fill the lowest
     * slots.
     */
    private void handleStop() {
        samplePlayer.stop();
        ivPlay.setImageDrawable(getDrawable(R.drawable.bofang_icon));
        ivTopLeftPlay.setImageDrawable(getDrawable(R.drawable.bofang_icon));
        ivTopRightPlay.setImageDrawable(getDrawable(R.drawable.bofang_icon));
        ivBottomRightPlay.setImageDrawable(getDrawable(R.drawable.bofang_icon));
        ivBottomLeftPlay.setImageDrawable(getDrawable(R.drawable.bofang_icon));
        isPlaying = false;
        mHandler.removeCallbacksAndMessages(null);
        if (editFileNum > 0) {
            barTopLeft.setNowPosition(-1);
        }
        if (editFileNum > 1) {
            barTopRight.setNowPosition(-1);
        }
        if (editFileNum > 2) {
            barBottomLeft.setNowPosition(-1);
        }
        if (editFileNum > 3) {
            barBottomRight.setNowPosition(-1);
        }
    }

    /**
     * Builds an unused output path in the soundFile folder under getFilesDir. The title is reduced
     * to its letters and digits, so "My Song!" becomes "MySong". The method then tries MySong.m4a,
     * MySong1.m4a, and so on up to MySong99.m4a, and returns the first name that does not exist
     * yet.
     */
    private String makeRingtoneFilename(CharSequence title, String extension) {
        String subDir;
        String parentdir = this.getFilesDir().getPath();
        subDir = "soundFile";
        File f = new File(parentdir + File.separator + subDir);
        // Creates the folder on first use.
        if (!(f.exists() && f.isDirectory())) {
            f.mkdirs();
        }
        String filename = "";
        for (int i = 0; i < title.length(); i++) {
            if (Character.isLetterOrDigit(title.charAt(i))) {
                filename += title.charAt(i);
            }
        }
        // Try to make up a filename that isn't already used.
        String path = null;
        for (int i = 0; i < 100; i++) {
            String candidate;
            if (i > 0) {
                candidate = f.getPath() + File.separator + filename + i + extension;
            } else {
                candidate = f.getPath() + File.separator + filename + extension;
            }
            try {
                // Opening a missing file for reading throws, so reaching the catch means the name
                // is free. Opening an existing file succeeds, so it is closed and the next number
                // is tried.
                new RandomAccessFile(new File(candidate), "r").close();
            } catch (Exception e) {
                path = candidate;
                break;
            }
        }
        // Returns null when all 100 names are taken. new File(null) then throws in saveRingtone,
        // and its catch shows the failure toast.
        return path;
    }

    /**
     * On ACTION_DOWN, the touched seeker gets focus and its focus image. On ACTION_MOVE, the x
     * coordinate relative to that seeker's own view is passed to updateDisplay. Returning true
     * consumes ACTION_DOWN, which Android requires before it delivers the following move events.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // The old focus must be cleared before currentFocusView is replaced, because
                // setLoseFocusDrawable reads it. Touching the same seeker twice clears its focus
                // and then sets it again, so it stays focused.
                setLoseFocusDrawable();
                ImageView targetView = (ImageView) v;
                setFoucsDrawable(targetView);
                currentFocusView = targetView;
                event.getX();
                break;
            case MotionEvent.ACTION_MOVE:
                float moveX = event.getX();
                Log.i("Move", ";moveX:" + moveX);
                updateDisplay(moveX);
                break;
        }
        return true;
    }

    /**
     * Start seekers and end seekers use different focused images, and any other view is left
     * unchanged.
     */
    private void setFoucsDrawable(ImageView targetView) {
        if (targetView == ivTopLeftStart || targetView == ivTopRightStart || targetView == ivBottomRightStart || targetView == ivBottomLeftStart) {
            targetView.setImageDrawable(getDrawable(R.drawable.huadong_focus_shang));
        } else {
            if (targetView == ivTopLeftEnd || targetView == ivTopRightEnd || targetView == ivBottomRightEnd || targetView == ivBottomLeftEnd) {
                targetView.setImageDrawable(getDrawable(R.drawable.huadong_focus_xia));
            }
        }
    }

    /**
     * On the first touch, currentFocusView is null, matches no branch and nothing changes.
     */
    private void setLoseFocusDrawable() {
        if (currentFocusView == ivTopLeftStart || currentFocusView == ivTopRightStart || currentFocusView == ivBottomRightStart || currentFocusView == ivBottomLeftStart) {
            currentFocusView.setImageDrawable(getDrawable(R.drawable.huadong_shang));
        } else {
            if (currentFocusView == ivTopLeftEnd || currentFocusView == ivTopRightEnd ||  currentFocusView == ivBottomRightEnd|| currentFocusView == ivBottomLeftEnd) {
                currentFocusView.setImageDrawable(getDrawable(R.drawable.huadong_xia));
            }
        }
    }

    //用于更新时在UI上也设置下时间
    private void updateDisplay(float offset) {
        // Moves the focused seeker's offset on its bar, then writes the value read back from the
        // bar, scaled by the clip length in seconds and truncated (not rounded) to two decimals,
        // into the matching field. For example, 0.5 × 7.33 s gives 366.5, which is cast to 366 and
        // shown as 3.66.
        if (currentFocusView == ivTopLeftEnd) {
            barTopLeft.setEndOffset(offset);
            etTopLeftEnd.setText(((int)(barTopLeft.getEndOffset() * topLeftLength * 100) ) / 100.0 + "");
        } else if (currentFocusView == ivTopLeftStart) {
            barTopLeft.setStartOffset(offset);
            etTopLeftStart.setText(((int) (barTopLeft.getStartOffset() * topLeftLength * 100) )/ 100.0+ "");
        }else if (currentFocusView == ivTopRightStart) {
            barTopRight.setStartOffset(offset);
            etTopRightStart.setText(((int) (barTopRight.getStartOffset() * topRightLength * 100)) / 100.0 + "");
        } else if (currentFocusView == ivTopRightEnd) {
            barTopRight.setEndOffset(offset);
            etTopRightEnd.setText(((int) (barTopRight.getEndOffset() * topRightLength * 100) )/ 100.0 + "");
        } else if (currentFocusView == ivBottomLeftStart) {
            barBottomLeft.setStartOffset(offset);
            etBottomLeftStart.setText(((int)(barBottomLeft.getStartOffset() * bottomLeftLength * 100)) / 100.0  + "");
        } else if (currentFocusView == ivBottomLeftEnd) {
            barBottomLeft.setEndOffset(offset);
            etBottomLeftEnd.setText(((int) (barBottomLeft.getEndOffset() * bottomLeftLength * 100) )/ 100.0  + "");
        } else if (currentFocusView == ivBottomRightStart) {
            barBottomRight.setStartOffset(offset);
            etBottomRightStart.setText(((int) (barBottomRight.getStartOffset() * bottomRightLength * 100) )/ 100.0  + "");
        } else if (currentFocusView == ivBottomRightEnd) {
            barBottomRight.setEndOffset(offset);
            etBottomRightEnd.setText(((int) (barBottomRight.getEndOffset() * bottomRightLength * 100) )/ 100.0  + "");
        }
    }

    /**
     * Converts the overall fraction into elapsed seconds and finds the clip whose cumulative
     * window contains them. It then sets that clip's bar to the fraction played within the clip
     * and switches the icons so only the current clip shows zanting_icon. Example: ranges 0-4 and
     * 10-16 with totalTime 10 at percentage 0.7 give 7 s, past the first window of 4 s, so the
     * top-right bar moves to (7 - 4) / 6 = 0.5.
     */
    @Override
    public void onUpdate(float percentage) {
        if (totalTime * percentage < timesDot[1] - timesDot[0]) {
            Log.e("PERCENT", totalTime * percentage + "/" + (timesDot[1] - timesDot[0]));
            double tempPercentage = (percentage * totalTime) / (timesDot[1] - timesDot[0]);
            barTopLeft.setNowPosition(tempPercentage);
            if (ivTopLeftPlay.getDrawable().getConstantState().equals(getDrawable(R.drawable.bofang_icon).getConstantState())) {
                ivTopLeftPlay.setImageDrawable(getDrawable(R.drawable.zanting_icon));
            }
        } else if (totalTime * percentage > timesDot[1] - timesDot[0] && totalTime * percentage < timesDot[3] - timesDot[2] + timesDot[1] - timesDot[0]) {
            Log.e("PERCENT", totalTime * percentage - timesDot[1] - timesDot[0] + "/" + (timesDot[3] - timesDot[2]));
            double tempPercentage = (percentage * totalTime - timesDot[1] + timesDot[0]) / (timesDot[3] - timesDot[2]);
            barTopRight.setNowPosition(tempPercentage);
            if (ivTopRightPlay.getDrawable().getConstantState().equals(getDrawable(R.drawable.bofang_icon).getConstantState())) {
                ivTopRightPlay.setImageDrawable(getDrawable(R.drawable.zanting_icon));
                ivTopLeftPlay.setImageDrawable(getDrawable(R.drawable.bofang_icon));
            }
        } else if (fileList.length > 2 && totalTime * percentage > timesDot[3] - timesDot[2] + timesDot[1] - timesDot[0] && totalTime * percentage < timesDot[5] - timesDot[4] + timesDot[3] - timesDot[2] + timesDot[1] - timesDot[0]) {
            double tempPercentage = (percentage * totalTime - timesDot[1] + timesDot[0] - timesDot[3] + timesDot[2]) / (timesDot[5] - timesDot[4]);
            barBottomLeft.setNowPosition(tempPercentage);
            if (ivBottomLeftPlay.getDrawable().getConstantState().equals(getDrawable(R.drawable.bofang_icon).getConstantState())) {
                ivBottomLeftPlay.setImageDrawable(getDrawable(R.drawable.zanting_icon));
                ivTopLeftPlay.setImageDrawable(getDrawable(R.drawable.bofang_icon));
                ivTopRightPlay.setImageDrawable(getDrawable(R.drawable.bofang_icon));
            }
        } else if (fileList.length > 3 && totalTime * percentage > timesDot[5] - timesDot[4] + timesDot[3] - timesDot[2] + timesDot[1] - timesDot[0]) {
            double tempPercentage = (percentage * totalTime - timesDot[5] + timesDot[4] - timesDot[1] + timesDot[0] - timesDot[3] + timesDot[2]) / (timesDot[7] - timesDot[6]);
            barBottomRight.setNowPosition(tempPercentage);
            if (ivBottomRightPlay.getDrawable().getConstantState().equals(getDrawable(R.drawable.bofang_icon).getConstantState())) {
                ivBottomRightPlay.setImageDrawable(getDrawable(R.drawable.zanting_icon));
                ivTopLeftPlay.setImageDrawable(getDrawable(R.drawable.bofang_icon));
                ivTopRightPlay.setImageDrawable(getDrawable(R.drawable.bofang_icon));
                ivBottomLeftPlay.setImageDrawable(getDrawable(R.drawable.bofang_icon));
            }
        }
    }

    //整体播放时各文件在总时间轴上的起止时间点
    private Double[] computePlayTime() {
        totalTime = 0.0;
        if (hasPrepared[0]) {
            timesDot[0] = Double.parseDouble(etTopLeftStart.getText().toString());
            timesDot[1] = Double.parseDouble(etTopLeftEnd.getText().toString());
            totalTime = totalTime + (timesDot[1] - timesDot[0]);
        }
        if (hasPrepared[1]) {
            timesDot[2] = topLeftLength + Double.parseDouble(etTopRightStart.getText().toString());
            timesDot[3] = topLeftLength + Double.parseDouble(etTopRightEnd.getText().toString());
            totalTime = totalTime + (timesDot[3] - timesDot[2]);
        }
        // The bottom slots also need editFileNum to reach them, so a flag set for a slot beyond
        // the loaded count is ignored.
        if (hasPrepared[2] && editFileNum > 2) {
            timesDot[4] = topLeftLength + topRightLength + Double.parseDouble(etBottomLeftStart.getText().toString());
            timesDot[5] = topLeftLength + topRightLength + Double.parseDouble(etBottomLeftEnd.getText().toString());
            totalTime = totalTime + (timesDot[5] - timesDot[4]);
        }
        if (hasPrepared[3] && editFileNum > 3) {
            timesDot[6] = topLeftLength + topRightLength + bottomLeftLength + Double.parseDouble(etBottomRightStart.getText().toString());
            timesDot[7] = topLeftLength + topRightLength + bottomLeftLength + Double.parseDouble(etBottomRightEnd.getText().toString());
            totalTime = totalTime + (timesDot[7] - timesDot[6]);
        }
        Double[] playTime = new Double[editFileNum * 2];
        for (int i = 0; i < editFileNum; i++) {
            playTime[i * 2] = timesDot[i * 2];
            playTime[i * 2 + 1] = timesDot[i * 2 + 1];
        }
        return playTime;
    }

    //合成保存时的参数，每个文件各自的裁切起止时间
    public Double[] computeCombineTime() {
        Double[] tempDot = new Double[8];
        if (hasPrepared[0]) {
            tempDot[0] = Double.parseDouble(etTopLeftStart.getText().toString());
            tempDot[1] = Double.parseDouble(etTopLeftEnd.getText().toString());
        }
        if (hasPrepared[1]) {
            tempDot[2] = Double.parseDouble(etTopRightStart.getText().toString());
            tempDot[3] = Double.parseDouble(etTopRightEnd.getText().toString());
        }
        if (hasPrepared[2]) {
            tempDot[4] = Double.parseDouble(etBottomLeftStart.getText().toString());
            tempDot[5] = Double.parseDouble(etBottomLeftEnd.getText().toString());
        }
        if (hasPrepared[3]) {
            tempDot[6] = Double.parseDouble(etBottomRightStart.getText().toString());
            tempDot[7] = Double.parseDouble(etBottomRightEnd.getText().toString());
        }

        Double[] playTime = new Double[editFileNum * 2];
        for (int i = 0; i < editFileNum; i++) {
            playTime[i * 2] = tempDot[i * 2];
            playTime[i * 2 + 1] = tempDot[i * 2 + 1];
        }
        return playTime;
    }


    /**
     * Stops any playback, marks the work as saved and opens FileSaveDialog with a Message bound to
     * the handler below. The handler expects the chosen title in Message.obj and starts
     * saveRingtone with it on the main thread.
     */
    private void onSave() {
        if (isPlaying) {
            handleStop();
        }
        noSave = false;
        CharSequence title = "";
        final Handler handler = new Handler() {
            public void handleMessage(Message response) {
                CharSequence title = (CharSequence) response.obj;
                saveRingtone(title.toString());
            }

        };
        FileSaveDialog dlog = new FileSaveDialog(this, getResources(), title, Message
                .obtain(handler));
        dlog.show();
    }

    /**
     * Shows the progress dialog, then merges and writes the file on saveThread. The dialog built
     * by loadFile is reused when it exists, so the builder and message here apply only when
     * loadFile created no dialog.
     */
    private void saveRingtone(final String title) {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDailog.Builder(this)
                    .setCancelable(true)
                    .setMessage("合成中...")
                    .setCancelOutside(true).create();
        }
        loadingDialog.show();
        saveThread = new Thread((new Runnable() {
            @Override
            public void run() {
                try {
                    // fileList is in slot order and computeCombineTime returns pairs in the same
                    // order, so pair i trims clip i.
                    SoundFile file = SoundFileMergeUtils.mergeMultiByTime(AudioCombineActivity.this, fileList, computeCombineTime());
                    String outPath = makeRingtoneFilename(title, ".m4a");
                    // Writes every frame of the merged result, starting at frame 0.
                    file.WriteFile(new File(outPath), 0, file.getNumFrames());
                    Log.e("File", "合成完成");
                    loadingDialog.dismiss();
                    // Reports code 999 to the calling activity. The activity does not finish
                    // itself here.
                    setResult(999);
                } catch (Exception e) {
                    e.printStackTrace();
                    loadingDialog.dismiss();
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(AudioCombineActivity.this, "合成文件失败，请重新命名", Toast.LENGTH_SHORT).show();
                        }
                    });

                }
            }
        }));
        saveThread.start();
    }

    /**
     * Blocks the calling thread until the given thread ends, ignoring interruption. When onDestroy
     * calls this on the main thread, it waits for any decode or save still running.
     */
    private void closeThread(Thread thread) {
        if (thread != null && thread.isAlive()) {
            try {
                thread.join();
            } catch (InterruptedException e) {
            }
        }
    }

    /**
     * Asks for confirmation while nothing has been saved. Otherwise the activity closes normally.
     */
    @Override
    public void onBackPressed() {
        if (noSave) {
            showConfirmDialog("录音文件还未保存，是否退出");
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Joins the worker threads before releasing anything, so neither can still be using the dialog
     * or player afterwards. It then dismisses the dialog, clears the handler queue to end the
     * progress loop, and stops and releases the player.
     */
    @Override
    protected void onDestroy() {
        closeThread(saveThread);
        closeThread(loadThread);
        saveThread = null;
        loadThread = null;
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
        mHandler.removeCallbacksAndMessages(null);
        if (samplePlayer != null) {
            // Stops the player only when it is playing or paused, then always releases it.
            if (samplePlayer.isPlaying() || samplePlayer.isPaused()) {
                samplePlayer.stop();
            }
            samplePlayer.release();
            samplePlayer = null;
        }

        super.onDestroy();
    }

    /**
     * The positive button clears noSave before finishing, so this back-button check will not ask
     * again. The negative button only closes the dialog.
     */
    private void showConfirmDialog(final String content) {
        final ConfirmDialog confirmDialog = new ConfirmDialog(this);
        confirmDialog.setContent(content)
                .setTitle("提示")
                .setPositiveListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        noSave = false;
                        confirmDialog.dismiss();
                        AudioCombineActivity.this.finish();
                    }
                })
                .setNegativeListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        confirmDialog.dismiss();
                    }
                }).show();
    }
}
