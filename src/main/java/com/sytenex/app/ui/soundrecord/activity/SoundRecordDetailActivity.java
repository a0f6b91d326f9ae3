/*
 * Shows one saved recording: it plays the audio through SamplePlayer with a seek bar and a Handler
 * ticker, and shows its transcript either as plain text in txtLog or as timed rows in a
 * RecyclerView. A transcript comes from ASRUtils when the soundType preference is 2. Otherwise the
 * file is uploaded to an OSS bucket and a JSON result object is polled until it appears.
 * Transcript results and row edits go into payloadBeanList, which is the same list the adapter
 * renders, and updateRecorder then saves the item through RecorderListSP and posts
 * UpdateRecorderListEvent. onCreate has to run initView before initData, because initData writes
 * into the views and creates the player.
 */
package com.sytenex.app.ui.soundrecord.activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import cafe.adriel.androidaudioconverter.AndroidAudioConverter;
import cafe.adriel.androidaudioconverter.callback.IConvertCallback;
import cafe.adriel.androidaudioconverter.model.AudioFormat;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.common.OSSLog;
import com.alibaba.sdk.android.oss.common.auth.OSSCustomSignerCredentialProvider;
import com.alibaba.sdk.android.oss.common.utils.OSSUtils;
import com.alibaba.sdk.android.oss.model.GetObjectRequest;
import com.alibaba.sdk.android.oss.model.GetObjectResult;
import com.alibaba.sdk.android.oss.model.ResumableUploadRequest;
import com.alibaba.sdk.android.oss.model.ResumableUploadResult;
import com.alnelix.ailogin.asr.ASRUtils;
import com.alnelix.ailogin.ocr.modal.AsrJsonResult;
import com.alnelix.bizbase.base.BaseActivity;
import com.alnelix.bizbase.ossupload.OSSConfig;
import com.alnelix.bizbase.utils.SPUtils;
import com.alnelix.bizbase.utils.ToastUtils;
import com.alnelix.bizbase.view.dialogfragment.BottomMenu;
import com.alnelix.bizbase.view.dialogfragment.listener.OnBottomMenuItemClickListener;
import com.alnelix.dysourcedata.utils.FileUtils;
import com.dy.vertiness.basic.util.PopupWindowUtil;
import com.dy.vertiness.fastselect.info.FastFileInfo;
import com.dy.vertiness.fastselect.util.BigSourceUploadUtil;
import com.dy.vertiness.fastselect.util.SourceUploadUtil;
import com.sytenex.app.R;
import com.sytenex.app.manager.User.UserinfoSP;
import com.sytenex.app.ui.discovery.Model.ShareNewsBean;
import com.sytenex.app.ui.discovery.widget.ShareNewsDialog;
import com.sytenex.app.ui.logincopy.model.GetAppListsResp;
import com.sytenex.app.ui.soundrecord.adapter.TransferWordsWithTimeAdapter;
import com.sytenex.app.ui.soundrecord.domain.AliSoundPayloadResult;
import com.sytenex.app.ui.soundrecord.domain.RecorderItem;
import com.sytenex.app.ui.soundrecord.domain.RecorderUploadSuccessBean;
import com.sytenex.app.ui.soundrecord.domain.UpdateRecorderListEvent;
import com.sytenex.app.ui.soundrecord.listeners.SoftKeyBoardListener;
import com.sytenex.app.ui.soundrecord.utils.RecordUtils;
import com.sytenex.app.ui.soundrecord.utils.RecorderListSP;
import com.sytenex.app.ui.soundrecord.utils.RenameFileDialog;
import com.google.gson.Gson;
import com.fenrivex.SamplePlayer;
import com.fenrivex.soundfile.SoundFile;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class SoundRecordDetailActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Client for the upload path, created on the background thread in transferWords; getResult
     * builds its own separate client for each poll.
     */
    private OSS oss;
    private TextView tv_start_time, tv_change, tv_end_time, tv_copy, tv_towords, tv_show_words;
    private EditText txtLog, et_send;
    private SamplePlayer mPlayer;
    private PowerManager.WakeLock mWakeLock = null;
    private ImageView iv_play, iv_towords, iv_copy, iv_more;
    private RelativeLayout backButton, rl_seekbar, rl_top, rl_translating, rl_bottom_edit;
    private LinearLayout ll_copy, ll_towords, ll_bottom;
    private TextView tv_notice, tv_confirm;
    private View view_top;
    private SeekBar seekBar;
    private RecyclerView recyclerView;
    /**
     * Starts false while txtLog is hidden, so false means the timed list is showing and true means
     * the plain text is showing; the tv_change branch flips it after swapping the views.
     */
    private volatile boolean isNormalModel = false;
    private PopupWindow morePopup;
    /**
     * Share targets built by initCMMEditOrTopicData; an empty list makes the transcript button
     * show a toast instead of opening ShareNewsDialog.
     */
    private List<ShareNewsBean> beans = new ArrayList<>();
    private RecorderItem recorderItem;
    private LinearLayoutManager linearLayoutManager;
    /**
     * Set by the choice in initTypePopup and passed unchanged to whichever upload utility upload
     * selects.
     */
    private boolean isPulic = false;
    private PopupWindow typePopupWindow;
    private int mPlayStartMsec = 0;
    /**
     * Set only when play starts, so a seek-bar drag before the first play computes 0 ms and seeks
     * to the start.
     */
    private int mPlayEndMsec;
    private SoundFile mSoundFile;
    private File mFile;
    /**
     * Index of the row opened by onItemEditClick; the tv_confirm branch writes the edited text
     * back into that row.
     */
    private int cusPos;
    boolean isTranslating;
    /**
     * The same instance is handed to the adapter, so code appends or edits it in place and then
     * calls notifyDataSetChanged instead of replacing it.
     */
    private List<AliSoundPayloadResult.PayloadBean> payloadBeanList;
    private TransferWordsWithTimeAdapter transferWordsWithTimeAdapter;
    /**
     * Wrapper created fresh in initData; updateRecorder attaches the current row list to it before
     * saving the item.
     */
    private AliSoundPayloadResult aliSoundPayloadResult;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initView reads this item's length straight away, so the intent is expected to carry a
        // RecorderItem under this key.
        recorderItem = (RecorderItem) getIntent().getSerializableExtra("recorderItem");
        PowerManager pm = (PowerManager) this.getSystemService(Context.POWER_SERVICE);
        if (pm != null) {
            // A full wake lock keeps the screen on while this screen is in front; onResume
            // acquires it and onPause releases it.
            mWakeLock = pm.newWakeLock(PowerManager.FULL_WAKE_LOCK, "WakeLock");
        }
        // initView must come first because initData sets text and images on the views it looks up.
        initView();
        initData();
        SoftKeyBoardListener.setListener(this, new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {
            @Override
            public void keyBoardShow(int height) {

            }

            @Override
            public void keyBoardHide(int height) {
                // Closing the keyboard ends any row edit: the edit bar hides, the seek bar and
                // bottom bar come back, and every row's edit flag is cleared.
                rl_bottom_edit.setVisibility(View.GONE);
                rl_seekbar.setVisibility(View.VISIBLE);
                ll_bottom.setVisibility(View.VISIBLE);
                for (int i = 0; i < payloadBeanList.size(); i++) {
                    payloadBeanList.get(i).setHideEdit(false);
                }
                transferWordsWithTimeAdapter.notifyDataSetChanged();
            }
        });
    }

    private void initView() {
        rl_top = findViewById(R.id.rl_top);
        view_top = findViewById(R.id.view_top);
        rl_translating = findViewById(R.id.rl_translating);
        tv_notice = findViewById(R.id.tv_notice);
        rl_seekbar = findViewById(R.id.rl_seekbar);
        ll_bottom = findViewById(R.id.ll_bottom);
        seekBar = findViewById(R.id.seekBar);
        recyclerView = findViewById(R.id.recyclerView);
        // The ticker writes the player position in whole seconds into this bar, and the end label
        // formats this same length, so the bar and the labels share one scale.
        seekBar.setMax(recorderItem.getLength());
        tv_start_time = findViewById(R.id.tv_start_time);
        tv_end_time = findViewById(R.id.tv_end_time);
        tv_start_time.setText(RecordUtils.formatMiss(0));
        tv_end_time.setText(RecordUtils.formatMiss(recorderItem.getLength()));
        et_send = findViewById(R.id.et_send);
        tv_confirm = findViewById(R.id.tv_confirm);
        txtLog = findViewById(R.id.editText);
        txtLog = findViewById(R.id.editText);
        txtLog.setVisibility(View.GONE);
        iv_play = findViewById(R.id.iv_play);
        backButton = findViewById(R.id.backButton);
        tv_copy = findViewById(R.id.tv_copy);
        tv_towords = findViewById(R.id.tv_towords);
        iv_towords = findViewById(R.id.iv_towords);
        iv_copy = findViewById(R.id.iv_copy);
        tv_change = findViewById(R.id.tv_change);
        tv_show_words = findViewById(R.id.tv_show_words);
        iv_more = findViewById(R.id.iv_more);
        ll_copy = findViewById(R.id.ll_copy);
        ll_towords = findViewById(R.id.ll_towords);
        rl_bottom_edit = findViewById(R.id.rl_bottom_edit);
        ll_towords.setOnClickListener(this);
        iv_play.setOnClickListener(this);
        backButton.setOnClickListener(this);
        ll_copy.setOnClickListener(this);
        tv_change.setOnClickListener(this);
        iv_more.setOnClickListener(this);
        tv_confirm.setOnClickListener(this);
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Maps the drag onto the decoded length; with mPlayEndMsec 60000, length 60 and
                // progress 15, it seeks to 60000*15/60 = 15000 ms, and the long cast keeps the
                // product from overflowing int.
                if (fromUser && mPlayer != null)
                    mPlayer.seekTo((int) ((long) mPlayEndMsec * progress / recorderItem.getLength()));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
    }

    private void initData() {
        payloadBeanList = new ArrayList<>();
        // Reloads any timed rows saved with the item, so the timeline reappears without another
        // transcription.
        if (recorderItem != null && recorderItem.getAliSoundPayloadResult() != null) {
            payloadBeanList.addAll(recorderItem.getAliSoundPayloadResult().getPayloadBeanList());
        }
        // With no saved words the button is set up to start transcription, copy is greyed out and
        // the notice shows; otherwise the button is set up for export and the header with the
        // character count shows.
        if (recorderItem.getWords() == null || recorderItem.getWords().isEmpty()) {
            iv_towords.setImageResource(R.drawable.btn_zhuanwenzi);
            tv_towords.setText("转文字");
            tv_copy.setTextColor(ContextCompat.getColor(this, R.color.color_CCCCCC));
            iv_copy.setImageResource(R.drawable.btn_fuzhi_disable);
            tv_notice.setVisibility(View.VISIBLE);
            rl_translating.setVisibility(View.GONE);
            rl_top.setVisibility(View.GONE);
            view_top.setVisibility(View.GONE);
        } else {
            txtLog.setText(recorderItem.getWords());
            // The count is the Java string length of the saved transcript, shown next to a unit
            // label.
            tv_show_words.setText(recorderItem.getWords().length() + "字");
            iv_towords.setImageResource(R.drawable.btn_daochu);
            tv_towords.setText("导出");
            tv_copy.setTextColor(ContextCompat.getColor(this, R.color.color_333333));
            iv_copy.setImageResource(R.drawable.btn_fuzhi);
            tv_notice.setVisibility(View.GONE);
            rl_translating.setVisibility(View.GONE);
            rl_top.setVisibility(View.VISIBLE);
            view_top.setVisibility(View.VISIBLE);
        }
        ll_towords.setVisibility(View.VISIBLE);
        // Decodes the audio now; if decoding fails, mPlayer stays null and the play and seek
        // handlers do nothing.
        loadFromFile(recorderItem.getFilePath());
        txtLog.setCursorVisible(false);
        // The plain-text view is read-only; edits are made one row at a time through et_send, and
        // txtLog is then rebuilt from the rows.
        txtLog.setEnabled(false);
        txtLog.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Moves the cursor to the end after every change, including programmatic setText
                // calls.
                txtLog.setSelection(txtLog.getText().toString().length());
            }
        });

        aliSoundPayloadResult = new AliSoundPayloadResult();
        // Fills beans before any click can reach the share dialog.
        initCMMEditOrTopicData();
        linearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(linearLayoutManager);
        transferWordsWithTimeAdapter = new TransferWordsWithTimeAdapter(this, payloadBeanList);
        transferWordsWithTimeAdapter.setItemClickListener(new TransferWordsWithTimeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int pos) {
                // begin_time is in milliseconds, the same unit the ticker compares against
                // getCurrentPosition, so tapping a row jumps playback to its start.
                int begintime = payloadBeanList.get(pos).getBegin_time();
                Log.e("CLICK", "ITEM:" + begintime);
                if (mPlayer != null) {
                    mPlayer.seekTo(begintime);
                }
            }

            @Override
            public void onItemEditClick(int pos) {
                // Only the chosen row keeps its edit flag false and every other row gets true,
                // which the adapter uses to mark which row is being edited.
                for (int i = 0; i < payloadBeanList.size(); i++) {
                    if (i == pos) {
                        payloadBeanList.get(i).setHideEdit(false);
                    } else {
                        payloadBeanList.get(i).setHideEdit(true);
                    }
                }
                cusPos = pos;
                rl_bottom_edit.setVisibility(View.VISIBLE);
                rl_seekbar.setVisibility(View.GONE);
                ll_bottom.setVisibility(View.GONE);
                // Shows the keyboard and focuses et_send so that typing goes into the bottom edit
                // bar, which replaces the seek bar and bottom bar while editing.
                showSoftKeyboard(true);
                et_send.setFocusable(true);
                et_send.setFocusableInTouchMode(true);
                et_send.requestFocus();
                et_send.setText(payloadBeanList.get(pos).getResult());
                // Fills the editor with the row's current text and puts the cursor at its end.
                et_send.setSelection(payloadBeanList.get(pos).getResult().length());
                transferWordsWithTimeAdapter.notifyDataSetChanged();
            }
        });
        recyclerView.setAdapter(transferWordsWithTimeAdapter);
    }

    private void initCMMEditOrTopicData() {
        // Each app item whose module id equals one of the ten ids below becomes a ShareNewsBean
        // whose type is that id and whose name and URL come from the item; other ids are skipped
        // and repeated ids each add an entry.
        List<GetAppListsResp.ItemsBean> appApplist = UserinfoSP.getInstance().getAppList().getItems();
        if (appApplist != null && appApplist.size() > 0) {
            for (GetAppListsResp.ItemsBean bean : appApplist) {
                if ("Topic".equals(bean.getModuleId())) {
                    ShareNewsBean bean1 = new ShareNewsBean();
                    bean1.setType("Topic");
                    bean1.setName(bean.getModuleName());
                    bean1.setUrl(bean.getAppServiceUrl());
                    beans.add(bean1);
                } else if ("Report".equals(bean.getModuleId())) {
                    ShareNewsBean bean1 = new ShareNewsBean();
                    bean1.setType("Report");
                    bean1.setName(bean.getModuleName());
                    bean1.setUrl(bean.getAppServiceUrl());
                    beans.add(bean1);
                } else if ("Tonggao".equals(bean.getModuleId())) {
                    ShareNewsBean bean1 = new ShareNewsBean();
                    bean1.setType("Tonggao");
                    bean1.setName(bean.getModuleName());
                    bean1.setUrl(bean.getAppServiceUrl());
                    beans.add(bean1);
                } else if ("Web".equals(bean.getModuleId())) {
                    ShareNewsBean bean1 = new ShareNewsBean();
                    bean1.setType("Web");
                    bean1.setName(bean.getModuleName());
                    bean1.setUrl(bean.getAppServiceUrl());
                    beans.add(bean1);
                } else if ("Weibo".equals(bean.getModuleId())) {
                    ShareNewsBean bean1 = new ShareNewsBean();
                    bean1.setType("Weibo");
                    bean1.setName(bean.getModuleName());
                    bean1.setUrl(bean.getAppServiceUrl());
                    beans.add(bean1);
                } else if ("Sina".equals(bean.getModuleId())) {
                    ShareNewsBean bean1 = new ShareNewsBean();
                    bean1.setType("Sina");
                    bean1.setName(bean.getModuleName());
                    bean1.setUrl(bean.getAppServiceUrl());
                    beans.add(bean1);
                } else if ("Wechat".equals(bean.getModuleId())) {
                    ShareNewsBean bean1 = new ShareNewsBean();
                    bean1.setType("Wechat");
                    bean1.setName(bean.getModuleName());
                    bean1.setUrl(bean.getAppServiceUrl());
                    beans.add(bean1);
                } else if ("Weixin".equals(bean.getModuleId())) {
                    ShareNewsBean bean1 = new ShareNewsBean();
                    bean1.setType("Weixin");
                    bean1.setName(bean.getModuleName());
                    bean1.setUrl(bean.getAppServiceUrl());
                    beans.add(bean1);
                } else if ("TV".equals(bean.getModuleId())) {
                    ShareNewsBean bean1 = new ShareNewsBean();
                    bean1.setType("TV");
                    bean1.setName(bean.getModuleName());
                    bean1.setUrl(bean.getAppServiceUrl());
                    beans.add(bean1);
                } else if ("Television".equals(bean.getModuleId())) {
                    ShareNewsBean bean1 = new ShareNewsBean();
                    bean1.setType("Television");
                    bean1.setName(bean.getModuleName());
                    bean1.setUrl(bean.getAppServiceUrl());
                    beans.add(bean1);
                }
            }
        }
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_soundrecord_detail;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pauses only a playing player; the ticker stops on its own because it re-posts only while
        // the player is playing.
        if (mPlayer != null && mPlayer.isPlaying()) {
            mPlayer.pause();
            iv_play.setImageResource(R.drawable.ic_recorder_bofang_icon);
        }
        if (mWakeLock != null) {
            // Balances the acquire in onResume.
            mWakeLock.release();
        }
    }

    private void loadFromFile(String filePath) {
        // mFile is kept because the ASR path sends this same File to ASRUtils.
        mFile = new File(filePath);
        try {
            // The second argument is the progress listener, passed as null here, and the decode
            // runs synchronously on the calling thread.
            mSoundFile = SoundFile.create(mFile.getAbsolutePath(), null);
        } catch (IOException e) {
            e.printStackTrace();
        } catch (SoundFile.InvalidInputException e) {
            e.printStackTrace();
        }
        // If the file cannot be decoded, mPlayer stays null. Seeking, the display update, play and
        // item-click paths check for null; the ticker starts only from play.
        if (mSoundFile == null) {
            return;
        }
        mPlayer = new SamplePlayer(mSoundFile);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mWakeLock != null) {
            mWakeLock.acquire();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        Log.i("TOUCHEVENT", "activity click");
        return super.onTouchEvent(event);
    }

    @Override
    public void onClick(View v) {
        // Clicks from the more-menu items also arrive here, so every click first closes that
        // popup.
        if (morePopup != null && morePopup.isShowing()) {
            morePopup.dismiss();
        }
        // 在源文件转为文字的位置，如果文字识别结果为空，进行文字识别，如果不为空，跳转列选
        if (v.getId() == R.id.ll_towords) {
            // The choice depends on what txtLog shows rather than on the stored item: an empty
            // view starts transcription, and otherwise the text is offered to the share dialog.
            if (txtLog.getText().toString().isEmpty()) {
                //进行文字识别
                transferWords();
                // The progress panel is hidden again by the success or failure callbacks.
                rl_translating.setVisibility(View.VISIBLE);
            } else {
                // 跳转到报选题
                if(beans != null && beans.size() > 0){
                    // The dialog gets the share targets, the recording name and the whole current
                    // transcript.
                    ShareNewsDialog dialog = new ShareNewsDialog(SoundRecordDetailActivity.this,
                            beans, recorderItem.getName(),txtLog.getText().toString());
                    dialog.show();
                }else{
                    ToastUtils.showToastInCenter(SoundRecordDetailActivity.this,"未配置稿件或报选题");
                }
            }
        } else if (v.getId() == R.id.iv_play) {
            //播放
            if (mPlayer != null && mPlayer.isPlaying()) {
                mPlayer.pause();
                // Removing the pending tick stops the display loop while paused.
                updateTime.removeMessages(UPDATE_WAV);
                iv_play.setImageResource(R.drawable.ic_recorder_bofang_icon);
            } else if (mPlayer != null) {
                iv_play.setImageResource(R.drawable.ic_recorder_zanting_btn);
                // Resumes from the current position; the pause and message removal before it clear
                // any state left from an earlier run.
                mPlayStartMsec = mPlayer.getCurrentPosition();
                mPlayer.pause();
                updateTime.removeMessages(UPDATE_WAV);
                // Length in ms is frames times samples per frame times 1000 over the sample rate,
                // rounded: 1000 frames of 1152 samples at 44100 Hz give 26122.4 + 0.5, which
                // truncates to 26122.
                mPlayEndMsec = (int) (1.0f * mSoundFile.getmNumFramesFloat() * (mSoundFile.getSamplesPerFrame() * 1000.0) / (mSoundFile.getSampleRate() * 1) + 0.5);
                mPlayer.seekTo(mPlayStartMsec);
                mPlayer.start();
                // The first tick is sent at once, and each tick schedules the next one while
                // playback continues.
                Message msg = new Message();
                msg.what = UPDATE_WAV;
                updateTime.sendMessage(msg);
            }
        } else if (v.getId() == R.id.backButton) {
            //返回
            finish();
        } else if (v.getId() == R.id.tv_rename) {
            renameFile();
        } else if (v.getId() == R.id.ll_copy) {
            // Copies the full plain transcript only when it has some non-blank text.
            if (!txtLog.getText().toString().trim().isEmpty()) {
                ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData mClipData = ClipData.newPlainText(null, txtLog.getText().toString());
                cm.setPrimaryClip(mClipData);
                Toast.makeText(this, "已复制", Toast.LENGTH_SHORT).show();
            }
        } else if (v.getId() == R.id.tv_upload) {
            initTypePopup();
        } else if (v.getId() == R.id.tv_change) {
            if (isNormalModel) {
                txtLog.setVisibility(View.GONE);
                recyclerView.setVisibility(View.VISIBLE);
                tv_change.setText("文本");
            } else {
                txtLog.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.GONE);
                tv_change.setText("时间线");
            }
            isNormalModel = !isNormalModel;
        } else if (v.getId() == R.id.iv_more) {
            showOptionMenu();
        } else if (v.getId() == R.id.tv_delete) {

            // Removes the item from the saved list, tells listeners to refresh, and leaves the
            // screen.
            RecorderListSP.getInstance().removeRecorderItem(this, recorderItem);
            EventBus.getDefault().post(new UpdateRecorderListEvent());
            finish();

        } else if (v.getId() == R.id.tv_confirm) {
            // Blank input is rejected and the edit bar stays open.
            if (et_send.getText().toString().trim().isEmpty()) {
                Toast.makeText(this, "内容不能为空", Toast.LENGTH_SHORT).show();
                return;
            }
            // Stores the trimmed text in the edited row, then rebuilds the plain transcript by
            // joining all rows with no separator, so rows "ab" and "cd" give "abcd".
            payloadBeanList.get(cusPos).setResult(et_send.getText().toString().trim());
            String resultlist = "";
            for (AliSoundPayloadResult.PayloadBean bean : payloadBeanList) {
                resultlist += bean.getResult();
            }
            txtLog.setText(resultlist);
            // Must follow the setText above, because updateRecorder reads the words from txtLog.
            updateRecorder();
            rl_bottom_edit.setVisibility(View.GONE);
            transferWordsWithTimeAdapter.notifyDataSetChanged();
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            // Hiding the keyboard fires keyBoardHide, which restores the seek bar and bottom bar
            // and clears the edit flags.
            imm.hideSoftInputFromWindow(et_send.getWindowToken(), 0);
        }
    }

    private void updateRecorder() {
        // Saves both forms of the transcript, the plain text and the timed rows, into the item,
        // then stores it and notifies the list screen.
        recorderItem.setWords(txtLog.getText().toString());
        aliSoundPayloadResult.setPayloadBeanList(payloadBeanList);
        recorderItem.setAliSoundPayloadResult(aliSoundPayloadResult);
        RecorderListSP.getInstance().updateRecorder(this, recorderItem);
        EventBus.getDefault().post(new UpdateRecorderListEvent());
    }

    private void transferWords() {
        // A stored value of 2 selects the ASRUtils path; any other value, including the default 0,
        // uses the OSS upload path.
        int soundType = SPUtils.getInt(SoundRecordDetailActivity.this, "soundType", 0);
        //ASR 语音识别
        if (soundType == 2) {
            // This flag stays set unless recognition fails, so a second tap only shows the notice
            // instead of starting another task.
            if (isTranslating) {
                Toast.makeText(this, "正在识别", Toast.LENGTH_SHORT).show();
            } else {
                isTranslating = true;
                ToastUtils.showToastInCenter(SoundRecordDetailActivity.this, "开始识别");
                // Sends the decoded file mFile with the configured account and password; progress
                // updates are ignored.
                ASRUtils.getInstance(this).addAsrFileTask(OSSConfig.account, OSSConfig.password, mFile, new ASRUtils.ProgressListener() {
                    @Override
                    public void progress(int progress) {

                    }
                }, new ASRUtils.Callback() {

                    @Override
                    public void success(String result) {
                        // 显示结果
                        txtLog.setText(result);
                        rl_translating.setVisibility(View.GONE);
                        tv_notice.setVisibility(View.GONE);
                        rl_top.setVisibility(View.VISIBLE);
                        view_top.setVisibility(View.VISIBLE);
                        tv_show_words.setText(result.length() + "字");
                    }

                    @Override
                    public void fail(String message) {
                        Toast.makeText(SoundRecordDetailActivity.this, "识别失败", Toast.LENGTH_LONG).show();
                        rl_translating.setVisibility(View.GONE);
                        isTranslating = false;
                    }

                    @Override
                    public void success(List<AsrJsonResult.AsrResultsOuter> results) {
                        // Each inner result becomes one row, with inPoint as its start and
                        // outPoint as its end, appended after any rows already in the list, and
                        // then the item is saved.
                        for (AsrJsonResult.AsrResultsOuter asrOut : results)
                            for (AsrJsonResult.AsrResultInner asr : asrOut.getAsrResult()) {
                                AliSoundPayloadResult.PayloadBean payloadBean = new AliSoundPayloadResult.PayloadBean();
                                payloadBean.setBegin_time(asr.getInPoint());
                                payloadBean.setTime(asr.getOutPoint());
                                payloadBean.setResult(asr.getContent());
                                payloadBeanList.add(payloadBean);
                            }
                        updateRecorder();
                        transferWordsWithTimeAdapter.notifyDataSetChanged();
                    }
                });
            }
        }
        //阿里巴巴语音识别
        else if (recorderItem.getWords() == null || recorderItem.getWords().isEmpty()) {
            if (isTranslating) {
                Toast.makeText(this, "正在识别", Toast.LENGTH_SHORT).show();
            } else {

                isTranslating = true;
                // Clears the view so the text from getResult replaces it instead of adding to it.
                txtLog.setText("");
                ToastUtils.showToastInCenter(SoundRecordDetailActivity.this, "开始识别");
                // Each request is signed locally with OSSUtils.sign using the configured key id
                // and key secret.
                OSSCustomSignerCredentialProvider credentialProvider = new OSSCustomSignerCredentialProvider() {
                    @Override
                    public String signContent(String content) {
                        return OSSUtils.sign(OSSConfig.accessKeyId, OSSConfig.accessKeySecret, content);
                    }
                };
                // A separate thread is used because doesObjectExist is a blocking network call
                // that throws on failure.
                new Thread() {

                    @Override
                    public void run() {
                        oss = new OSSClient(SoundRecordDetailActivity.this, OSSConfig.endPoint, credentialProvider);
                        try {
                            // The object key is "filetrans/raw/" plus the local path from
                            // "record_" onward, so a path ending in "/record_1.wav" maps to
                            // "filetrans/raw/record_1.wav".
                            boolean exist = oss.doesObjectExist(OSSConfig.bucket, "filetrans/raw/" + recorderItem.getFilePath().substring(recorderItem.getFilePath().indexOf("record_")));
                            if (exist) {
                                Log.d("doesObjectExist", "object exist.");
                                // If the audio is already uploaded, the code goes straight to
                                // fetching the result.
                                getResult();
                            } else {

                                Log.d("doesObjectExist", "object does not exist.");
                                //文件不存在,开始上传
                                String recordDir = Environment.getExternalStorageDirectory().getAbsolutePath() + "/oss_record/";
                                File recordDirFile = new File(recordDir);
                                if (!recordDirFile.exists()) {
                                    recordDirFile.mkdirs();
                                }
                                // Arguments are bucket, object key, local source file and
                                // checkpoint folder; the key matches the existence check above.
                                ResumableUploadRequest resumableUploadRequest = new ResumableUploadRequest(
                                        OSSConfig.bucket,
                                        "filetrans/raw/" + recorderItem.getFilePath().substring(recorderItem.getFilePath().indexOf("record_")),
                                        recorderItem.getFilePath(),
                                        recordDir);
                                // 设置上传中每个part的上传回调
                                resumableUploadRequest.setProgressCallback(new OSSProgressCallback<ResumableUploadRequest>() {
                                    @Override
                                    public void onProgress(ResumableUploadRequest request, long currentSize, long totalSize) {
                                        Log.d("resumableUpload", "currentSize: " + currentSize + " totalSize: " + totalSize);

                                    }
                                });
                                oss.asyncResumableUpload(resumableUploadRequest,
                                        new OSSCompletedCallback<ResumableUploadRequest, ResumableUploadResult>() {
                                            @Override
                                            public void onSuccess(ResumableUploadRequest request, ResumableUploadResult result) {
                                                Log.d("resumableUpload", "success!");
                                                // Message 10010 makes the handler call getResult
                                                // after 2 s, which starts the polling loop for the
                                                // result JSON.
                                                updateTime.sendEmptyMessageDelayed(10010, 2000);
                                            }

                                            @Override
                                            public void onFailure(ResumableUploadRequest request, ClientException clientException, ServiceException serviceException) {
                                                Log.d("resumableUpload", "onerror");
                                                // A failed upload clears the flag so that another
                                                // tap can retry, and the panel is hidden on the UI
                                                // thread because this callback runs off it.
                                                isTranslating = false;
                                                SoundRecordDetailActivity.this.runOnUiThread(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        rl_translating.setVisibility(View.GONE);
                                                    }
                                                });
                                            }
                                        });
                            }
                        } catch (ClientException e) {
                            e.printStackTrace();
                        } catch (ServiceException e) {
                            e.printStackTrace();
                        }
                    }
                }.start();
            }
        }
    }

    private void showOptionMenu() {
        // The menu view is inflated again on every open, and its three items are looked up from
        // it.
        View view = View.inflate(this, R.layout.popumenu_soundrecord_more, null);
        TextView tv_upload = view.findViewById(R.id.tv_upload);
        TextView tv_rename = view.findViewById(R.id.tv_rename);
        TextView tv_delete = view.findViewById(R.id.tv_delete);
        boolean isVisibility = false;
        // The upload item shows only if some app item has module id ResourceLibrary or
        // ResourceLibrary_WT; when the app list or its items are null, the layout's default
        // visibility is left as is.
        if (null != UserinfoSP.getInstance().getAppList() && null != UserinfoSP.getInstance().getAppList().getItems()) {
            for (GetAppListsResp.ItemsBean item : UserinfoSP.getInstance().getAppList().getItems()) {
                if (item.getModuleId().equals("ResourceLibrary") || item.getModuleId().equals("ResourceLibrary_WT")) {
                    isVisibility = true;
                    break;
                }
            }
            if (isVisibility) {
                tv_upload.setVisibility(View.VISIBLE);
            } else {
                tv_upload.setVisibility(View.GONE);
            }
        }
        // All three items send their clicks to this activity's onClick, which matches them by view
        // id.
        tv_upload.setOnClickListener(this);
        tv_rename.setOnClickListener(this);
        tv_delete.setOnClickListener(this);
        // Kept so that onClick can close the popup on the next click.
        morePopup = PopupWindowUtil.showPopuDown(this, view, iv_more);
    }

    private void startTransferFile() {
        File flacFile = new File(recorderItem.getFilePath());
        // Converts the recording to MP3 before uploading it; a failed conversion is only logged.
        AndroidAudioConverter.with(this).setFile(flacFile).setFormat(AudioFormat.MP3).setCallback(new IConvertCallback() {
            @Override
            public void onSuccess(File convertedFile) {
                try {
                    String path = convertedFile.getAbsolutePath();
                    // The file name is the last part of the path after splitting on "/".
                    String[] arr = path.split("/");
                    String fileName = "";
                    if (arr.length > 0)
                        fileName = arr[arr.length - 1];
                    // A converted file whose length prints as "0" is rejected with an error toast
                    // instead of being uploaded.
                    if ((FileUtils.getFileLength(path) + "").equals("0")) {
                        Toast.makeText(SoundRecordDetailActivity.this, "文件数据错误", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(SoundRecordDetailActivity.this, "开始上传", Toast.LENGTH_SHORT).show();
                        upload(fileName, path);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(SoundRecordDetailActivity.this, "文件数据错误", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Exception error) {
                Log.i("devlog", "errorrrrr");
            }
        }).convert();
    }

    private void initTypePopup() {
        // The two entries are matched by their text in the click handler below, and the index is
        // ignored.
        ArrayList<String> menuItems = new ArrayList<>();
        menuItems.add("个人库");
        menuItems.add("公共库");
        BottomMenu.show(SoundRecordDetailActivity.this, menuItems, new OnBottomMenuItemClickListener() {
            @Override
            public void onClick(String text, int index) {
                if ("个人库".equals(text)) {
                    // isPulic must be set before startTransferFile, because upload reads it after
                    // the conversion finishes.
                    isPulic = false;
                    startTransferFile();
                } else if ("公共库".equals(text)) {
                    isPulic = true;
                    startTransferFile();
                }
            }
        });
    }

    private void upload(String fileName, String filePath) {
        // The isBigUpload preference, false by default, selects BigSourceUploadUtil; otherwise
        // SourceUploadUtil is used. Each gets a one-item list of paths.
        boolean isBigFile = SPUtils.getBoolean(SoundRecordDetailActivity.this, "isBigUpload", false);
        if (isBigFile) {
            List<String> localPaths = new ArrayList<>();
            localPaths.add(filePath);
            BigSourceUploadUtil.upload(SoundRecordDetailActivity.this, localPaths, new BigSourceUploadUtil.SourceUploadListener() {
                @Override
                public void uplaodComplete(String userAccount, String userId, String sourceId, long fileId) {
                    // In the big-file path the success toast shows when uplaodComplete is called.
                    ToastUtils.showToast(SoundRecordDetailActivity.this, "上传成功");
                }

                @Override
                public void uplaodAllFailed() {

                }

                @Override
                public void uplaodFailed(String userAccount) {
                    ToastUtils.showToast(SoundRecordDetailActivity.this, "上传失败");
                }
            }, isPulic);
        } else {
            List<String> localPaths = new ArrayList<>();
            localPaths.add(filePath);
            SourceUploadUtil.upload(SoundRecordDetailActivity.this, localPaths, false, new SourceUploadUtil.SourceUploadListener() {
                @Override
                public void uplaodComplete(ArrayList<FastFileInfo> fastFileInfoLists, ArrayList<String> filePath, String typeSourceId) {

                }

                @Override
                public void uplpading(int count, int total, String fileName, boolean has) {
                    // In the regular path the toast shows from the uplpading callback, and
                    // uplaodComplete does nothing here.
                    ToastUtils.showToast(SoundRecordDetailActivity.this, "上传成功");
                }
            }, isPulic);
        }
    }


    private void getResult() {
        //構建下載請求
        GetObjectRequest get = new GetObjectRequest(OSSConfig.bucket, "filetrans/result/" + recorderItem.getFilePath().substring(recorderItem.getFilePath().indexOf("record_")) + ".json");
        // 設置下載進度回調
        get.setProgressListener(new OSSProgressCallback<GetObjectRequest>() {
            @Override
            public void onProgress(GetObjectRequest request, long currentSize, long totalSize) {
                OSSLog.logDebug("getobj_progress: " + currentSize + "  total_size: " + totalSize, false);
            }
        });


        OSSCustomSignerCredentialProvider credentialProvider = new OSSCustomSignerCredentialProvider() {
            @Override
            public String signContent(String content) {
                return OSSUtils.sign(OSSConfig.accessKeyId, OSSConfig.accessKeySecret, content);
            }
        };
        // A new client is built on every poll, with the same signing scheme as the upload path.
        OSS oss1 = new OSSClient(SoundRecordDetailActivity.this, OSSConfig.endPoint, credentialProvider);
        oss1.asyncGetObject(get, new OSSCompletedCallback<GetObjectRequest, GetObjectResult>() {
            @Override
            public void onSuccess(GetObjectRequest request, GetObjectResult result) {

                // The body is read in 2048-byte chunks into memory, then decoded with the
                // platform's default charset.
                InputStream inputStream = result.getObjectContent();
                byte[] buffer = new byte[2048];
                int len;
                ByteArrayOutputStream os = new ByteArrayOutputStream();
                try {
                    while ((len = inputStream.read(buffer)) != -1) {
                        os.write(buffer, 0, len);
                    }
                    String txt = os.toString();
                    Log.i("devlog", "result = " + txt);
                    Gson gson = new Gson();
                    // Gson maps the JSON onto RecorderUploadSuccessBean; only a statusText of
                    // SUCCESS with a non-null sentence list updates anything.
                    RecorderUploadSuccessBean recorderUploadSuccessBean = gson.fromJson(txt, RecorderUploadSuccessBean.class);
                    if (recorderUploadSuccessBean.getStatusText().equals("SUCCESS")) {
                        if (recorderUploadSuccessBean.getResult() != null && recorderUploadSuccessBean.getResult().getSentences() != null) {
                            String finalResult = "";
                            for (RecorderUploadSuccessBean.ResultBean.SentencesBean sentencesBean : recorderUploadSuccessBean.getResult().getSentences()) {
                                // Sentence texts are joined with no separator to form the plain
                                // transcript.
                                finalResult += sentencesBean.getText();
                            }
                            final String finalResult1 = finalResult;
                            // The OSS callback is not on the main thread, so view updates are
                            // posted to the UI thread.
                            SoundRecordDetailActivity.this.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    txtLog.setText(finalResult1);
                                    tv_show_words.setText(finalResult1.length() + "字");
                                    rl_translating.setVisibility(View.GONE);
                                    tv_notice.setVisibility(View.GONE);
                                    rl_top.setVisibility(View.VISIBLE);
                                    view_top.setVisibility(View.VISIBLE);
                                    // Each sentence becomes a timed row, with beginTime and
                                    // endTime as its start and end, appended to the shared list.
                                    for (RecorderUploadSuccessBean.ResultBean.SentencesBean sentencesBean : recorderUploadSuccessBean.getResult().getSentences()) {
                                        AliSoundPayloadResult.PayloadBean payloadBean = new AliSoundPayloadResult.PayloadBean();
                                        payloadBean.setBegin_time(sentencesBean.getBeginTime());
                                        payloadBean.setTime(sentencesBean.getEndTime());
                                        payloadBean.setResult(sentencesBean.getText());
                                        payloadBeanList.add(payloadBean);
                                    }
                                    transferWordsWithTimeAdapter.notifyDataSetChanged();
                                    // Runs after txtLog is set, so the saved words match the text
                                    // shown; the buttons then switch to the export and
                                    // copy-enabled state.
                                    updateRecorder();
                                    iv_towords.setImageResource(R.drawable.btn_daochu);
                                    tv_towords.setText("导出");
                                    tv_copy.setTextColor(ContextCompat.getColor(SoundRecordDetailActivity.this, R.color.color_333333));
                                    iv_copy.setImageResource(R.drawable.btn_fuzhi);
                                }
                            });

                        }
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                } finally {
                    // Both streams are closed whether the read worked or not.
                    try {
                        inputStream.close();
                        os.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(GetObjectRequest request, ClientException clientExcepion, ServiceException serviceException) {
                // 請求異常
                if (clientExcepion != null) {
                    // 本地異常如網絡異常等
                    clientExcepion.printStackTrace();
                }
                if (serviceException != null) {
                    // 服務異常
                    if (serviceException.getErrorCode() != null && serviceException.getErrorCode().equals("NoSuchKey")) {
                        updateTime.sendEmptyMessageDelayed(10010, 2000);
                        Log.d("ErrorCode", "handler");
                    }

                    Log.e("ErrorCode", serviceException.getErrorCode());
                    Log.e("RequestId", serviceException.getRequestId());
                    Log.e("HostId", serviceException.getHostId());
                    Log.e("RawMessage", serviceException.getRawMessage());
                }

            }
        });
    }

    private void renameFile() {
        // The dialog is created once and reused, and its fields are reset from the current item
        // each time it opens.
        if (renameFileDialog == null) {
            renameFileDialog = new RenameFileDialog(SoundRecordDetailActivity.this, R.style.MyDialog);
        }
        renameFileDialog.et_msg.setText(recorderItem.getName());
        // Puts the cursor at the end of the prefilled name.
        renameFileDialog.et_msg.setSelection(recorderItem.getName().length());
        renameFileDialog.okButton.setText("确定");
        renameFileDialog.btn_cancel.setVisibility(View.VISIBLE);
        renameFileDialog.view2.setVisibility(View.VISIBLE);
        renameFileDialog.setCancelable(false);
        renameFileDialog.setCanceledOnTouchOutside(false);
        renameFileDialog.okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A blank name is rejected and the dialog stays open.
                if (renameFileDialog.et_msg.getText().toString().trim().isEmpty()) {
                    ToastUtils.showToastInCenter(SoundRecordDetailActivity.this, "文件名不能为空");
                } else {
                    // Stores the trimmed name, saves the item, closes the dialog and tells the
                    // list screen to refresh.
                    recorderItem.setName(renameFileDialog.et_msg.getText().toString().trim());
                    RecorderListSP.getInstance().updateRecorder(SoundRecordDetailActivity.this, recorderItem);
                    renameFileDialog.dismiss();
                    EventBus.getDefault().post(new UpdateRecorderListEvent());
                    ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                }
            }
        });
        renameFileDialog.btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                renameFileDialog.dismiss();
                ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
            }
        });
        renameFileDialog.show();
    }

    RenameFileDialog renameFileDialog = null;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clearing all messages stops both the playback ticker and any pending result poll, and
        // the player is released and set to null after that.
        showSoftKeyboard(false);
        updateTime.removeCallbacksAndMessages(null);
        if (mPlayer != null) {
            mPlayer.release();
            mPlayer = null;
        }
    }

    private void moveToPosition(LinearLayoutManager manager, int n) {
        // Scrolls so that row n sits at the top of the list with no offset.
        manager.scrollToPositionWithOffset(n, 0);
        manager.setStackFromEnd(false);
    }

    /**
     * Ticker message id; 10010 is the result-poll message.
     */
    private final int UPDATE_WAV = 100;
    /**
     * Created during construction on the main thread, so its messages run there and it can touch
     * views directly.
     */
    Handler updateTime = new Handler() {
        public void handleMessage(Message msg) {
            // Each tick refreshes the display and re-posts itself 100 ms later. It runs until
            // updateDisplay or a pause removes the pending messages.
            if (msg.what == UPDATE_WAV) {
                // Handles reaching the end of playback before the next tick is decided below.
                updateDisplay();
                Message mesg = new Message();
                mesg.what = UPDATE_WAV;
                // The next tick is queued only while the player is still playing, so once
                // updateDisplay has paused it at the end of playback the loop stops.
                if (mPlayer.isPlaying()) {
                    updateTime.sendMessageDelayed(mesg, 100);
                }
                // The bar and the start label show whole seconds of the player position; the
                // adapter gets the same seconds value for its current-time marker.
                seekBar.setProgress(mPlayer.getCurrentPosition() / 1000);
                transferWordsWithTimeAdapter.setCurrentTime(mPlayer.getCurrentPosition() / 1000);
                tv_start_time.setText(RecordUtils.formatMiss(mPlayer.getCurrentPosition() / 1000));

                // Scrolls to the first row whose start and end strictly enclose the position in
                // ms; with begin 2000, end 5000 and position 3000, that row moves to the top.
                for (int i = 0; i < payloadBeanList.size(); i++) {
                    if (payloadBeanList.get(i).getTime() > mPlayer.getCurrentPosition() && mPlayer.getCurrentPosition() > payloadBeanList.get(i).getBegin_time()) {
                        moveToPosition(linearLayoutManager, i);
                        break;
                    }
                }

            } else if (msg.what == 10010) {
                // One poll for the result JSON; getResult schedules the next one if the object is
                // missing.
                getResult();
            }
        }
    };

    private void updateDisplay() {
        int now;
        if (mPlayer == null) {
            return;
        }
        now = mPlayer.getCurrentPosition();
        // At or past the computed end, a playing player is paused and rewound to 0, the ticker is
        // stopped and the play icon is restored, so position 26150 against an end of 26122
        // rewinds.
        if (now >= mPlayEndMsec) {
            if (mPlayer != null && mPlayer.isPlaying()) {
                mPlayer.pause();
                mPlayStartMsec = 0;
                mPlayer.seekTo(0);
                updateTime.removeMessages(UPDATE_WAV);
                iv_play.setImageResource(R.drawable.ic_recorder_bofang_icon);
            }
        }
    }
}
