/*
 * Displays a page image with annotation markers and lets the user read, add and delete annotations
 * made of text and an optional recorded voice clip. On view creation it reads the image URL, API
 * base URL and edition id from the arguments, then requests the annotation list; the list callback
 * turns each entry into a marker at its percentage coordinates. Tapping a marker opens a read
 * dialog for that entry, and tapping empty image area opens a write dialog with a press-and-hold
 * record button. A voice note is uploaded first, the returned path is passed to the add request,
 * and each add or delete success re-requests the list. One MediaPlayer, seek bar and time label
 * are shared by whichever dialog is open, and they are released when it closes.
 */
package com.dy.vertiness.printmedia.ui.page.fragment;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.util.Base64;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.alnelix.bizbase.base.BaseFragment;
import com.alnelix.bizbase.utils.BizInfos;
import com.alnelix.bizbase.utils.ToastUtils;
import com.alnelix.bizbase.view.dialogfragment.FullScreenDialog;
import com.alnelix.bizbase.view.dialogfragment.MessageDialog;
import com.alnelix.bizbase.view.dialogfragment.WaitDialog;
import com.alnelix.bizbase.view.dialogfragment.base.AbstractDefineDialog;
import com.alnelix.bizbase.view.dialogfragment.listener.OnDialogButtonClickListener;
import com.alnelix.bizbase.view.dialogfragment.listener.OnDismissListener;
import com.dy.picvid.lib.pictureselect.tools.DateUtils;
import com.dy.vertiness.R;
import com.dy.vertiness.basic.listener.BasicListener;
import com.dy.vertiness.printmedia.http.PrintMediaFormatUrlBody;
import com.dy.vertiness.printmedia.main.info.PrintMediaNoteListInfo;
import com.dy.vertiness.printmedia.ui.page.activity.PrintMediaTagsActivity;
import com.dy.vertiness.printmedia.ui.page.api.PrintMediaNodeListApi;
import com.dy.vertiness.printmedia.ui.page.api.PrintMediaOperateApi;
import com.dy.vertiness.printmedia.ui.page.api.PrintMediaUploadMp3Api;
import com.dy.vertiness.printmedia.ui.page.info.PrintMediaUploadMp3Listener;
import com.dy.vertiness.printmedia.ui.page.listener.PrintMediaNodeListListener;
import com.dy.vertiness.printmedia.ui.page.view.ImageDotLayout;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * The fragment is the listener for all three API objects: list results arrive in nodeList, upload
 * results in getMp3Path, and add or delete results in success and fail.
 */
public class PrintMediaPageFragment extends BaseFragment implements BasicListener, PrintMediaUploadMp3Listener,
    PrintMediaNodeListListener {

    /**
     * Non-null only while a recording is in progress; stopRecording releases it and sets it back
     * to null, and the touch handler relies on that to tell whether recording is active.
     */
    private MediaRecorder mRecorder;
    /**
     * File of the latest recording. It is set to null when recording fails to start or stop, which
     * keeps a broken clip from being played or uploaded.
     */
    private File mFile;
    /**
     * Shared by the write and read dialogs. Each dialog's dismiss listener releases it and sets it
     * to null, so initPlayer builds a new player for the next dialog.
     */
    MediaPlayer mediaPlayer;
    private ImageDotLayout dot;
    /**
     * Holds whichever dialog opened last; success dismisses it after an add or delete.
     */
    private FullScreenDialog mFullScreenDialog;
    /**
     * Base API URL from the arguments, passed with every request and used to complete relative
     * audio paths.
     */
    private String url;
    private PrintMediaOperateApi mOperateApi;
    private PrintMediaUploadMp3Api mUploadMp3Api;
    private long mEditionid;
    private String mImageUrl;
    /**
     * Trimmed text of the note, stored on confirm so getMp3Path can send it after the upload
     * finishes.
     */
    private String desc;
    /**
     * Tap position on the image as a percentage, set before writeTip opens and sent with the add
     * request.
     */
    private float x;
    private float y;
    private PrintMediaNodeListApi mNodeListApi;
    /**
     * Latest annotation list. Marker ids are indexes into this list, so it must be replaced
     * together with the markers.
     */
    private ArrayList<PrintMediaNoteListInfo.DataBean> mDotData;
    /**
     * mSeek and mTime are re-bound to the views of each dialog when it opens, so the ticker and
     * the player callbacks always update the dialog currently shown.
     */
    private SeekBar mSeek;
    private TextView mTime;
    private Handler mHandler = new Handler();
    /**
     * Progress ticker: while a player exists it refreshes the time label and seek bar, then posts
     * itself again after 200 ms. It stops once the player is null or the dismiss listener removes
     * it from the handler.
     */
    public Runnable mRunnable = new Runnable() {

        @Override
        public void run() {
            try {
                if (mediaPlayer != null) {
                    // Position and duration are both in milliseconds, so they match the seek bar
                    // range set in the next lines.
                    mTime.setText(DateUtils.formatDurationTime(mediaPlayer.getCurrentPosition()) + "/" + DateUtils.formatDurationTime(mediaPlayer.getDuration()));
                    mSeek.setProgress(mediaPlayer.getCurrentPosition());
                    mSeek.setMax(mediaPlayer.getDuration());
                    if (mHandler != null) {
                        mHandler.postDelayed(mRunnable, 200);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };
    private TextView tagsinfo;

    public PrintMediaPageFragment() {

    }

    @Override
    protected int setLayoutId() {
        return R.layout.v_fragment_printmedia_page;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mActivity.getWindow().setSoftInputMode(WindowManager.LayoutParams
            .SOFT_INPUT_ADJUST_PAN);

        // Created before the listeners below because the tags label and the end of this method
        // both send list requests through it.
        mNodeListApi = new PrintMediaNodeListApi(this);
        dot = view.findViewById(R.id.dot);
        tagsinfo = view.findViewById(R.id.tagsinfo);
        // Hidden until the first list result arrives, so the tags screen cannot be opened before
        // the markers are loaded.
        tagsinfo.setVisibility(View.INVISIBLE);
        tagsinfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tags screen gets the same edition id and base URL, and the list is requested
                // again at once so the markers are refreshed.
                startActivity(new Intent(mActivity, PrintMediaTagsActivity.class).putExtra("EDITIONID", mEditionid).putExtra("URL", url));
                mNodeListApi.nodeList(PrintMediaFormatUrlBody.getEditionidBody(mActivity, mEditionid), url);
            }
        });

        mOperateApi = new PrintMediaOperateApi(this);
        mUploadMp3Api = new PrintMediaUploadMp3Api(this);
        // Without arguments the image URL stays null, no image is set, and the edition id keeps
        // its default of 0.
        if (getArguments() != null) {
            mImageUrl = getArguments().getString("imageUrl");
            url = getArguments().getString("URL");
            mEditionid = getArguments().getLong("editionid");
        }
        if (!TextUtils.isEmpty(mImageUrl)) {
            dot.setImage(mImageUrl);
        }
        dot.setOnIconClickListener(new ImageDotLayout.OnIconClickListener() {
            @Override
            public void onIconClick(View v) {
                ImageDotLayout.IconBean bean = (ImageDotLayout.IconBean) v.getTag();
                // The tag is the marker's IconBean, whose id is the index given to it in nodeList.
                // A missing tag, no loaded list or an index past the list end is ignored.
                if (bean == null || mDotData == null || bean.id >= mDotData.size())
                    return;
                PrintMediaNoteListInfo.DataBean dataBean = mDotData.get(bean.id);
                if (dataBean != null) {
                    readTips(dataBean);
                }
            }
        });

        dot.setOnImageClickListener(new ImageDotLayout.OnImageClickListener() {
            @Override
            public void onImageClick(ImageDotLayout.IconBean bean) {
                // The layout reports the tap as a fraction of the image size; multiplying by 100
                // gives the percentage the server stores. For example, a tap at 0.4 across is sent
                // as 40.
                x = bean.sx * 100;
                y = bean.sy * 100;
                writeTip();
            }
        });
        mNodeListApi.nodeList(PrintMediaFormatUrlBody.getEditionidBody(mActivity, mEditionid), url);
    }

    @Override
    public void nodeList(PrintMediaNoteListInfo info) {
        tagsinfo.setVisibility(View.VISIBLE);
        dot.removeAllIcon();
        if (info == null || info.getData() == null || info.getData().size() == 0) {
        } else {
            List<ImageDotLayout.IconBean> list = new ArrayList<>();
            mDotData = info.getData();
            for (int k = 0; k < info.getData().size(); k++) {
                // Each list index becomes the marker id, and the stored percentages become
                // fractions again: a coord_x of 25 puts the marker a quarter of the way across.
                list.add(new ImageDotLayout.IconBean(k, info.getData().get(k).getCoord_x() / 100f, info.getData().get(k).getCoord_y() / 100f));
            }
            dot.addIcons(list);
        }
        // Closes the wait dialog that success opens while the refreshed list loads.
        WaitDialog.dismiss();
    }

    @Override
    public void success(String message) {
        mNodeListApi.nodeList(PrintMediaFormatUrlBody.getEditionidBody(mActivity, mEditionid), url);
        if (mFullScreenDialog != null) {
            mFullScreenDialog.doDismiss();
        }
        WaitDialog.show((AppCompatActivity) mActivity, "更新批注");
        ToastUtils.showToastInCenter(mActivity, message);
    }


    @Override
    public void fail(String message) {
        WaitDialog.fail((AppCompatActivity) mActivity, message);
    }

    /**
     * Sends the recording as Base64 text. A null result, from a missing or unreadable file, turns
     * the already shown upload wait dialog into a failure message.
     */
    private void uploadMp3(File file) {
        String base64 = imageToBase64(file);
        if (base64 != null) {
            mUploadMp3Api.getMp3(PrintMediaFormatUrlBody.getUploadMp3Body(mActivity, base64), url);
        } else {
            WaitDialog.fail((AppCompatActivity) mActivity, "音频转Base64错误");
        }
    }

    /**
     * Reads the whole file into one buffer sized by available() and encodes it. It returns null
     * when the file does not exist or reading throws, and it closes the stream in both cases.
     */
    public String imageToBase64(File file) {
        if (!file.exists()) {
            return null;
        }
        FileInputStream inputStream = null;
        String result = null;
        try {
            inputStream = new FileInputStream(file);
            byte[] bytes = new byte[inputStream.available()];
            inputStream.read(bytes);
            result = Base64.encodeToString(bytes, Base64.NO_CLOSE);

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return result;
    }

    @Override
    public void getMp3Path(String path) {
        if (!TextUtils.isEmpty(path)) {
            if (!path.startsWith("http")) {
                // A relative path is joined to the base URL with the first "paperapi/" removed,
                // and a slash is put in between when the path lacks one. For example, with a base
                // URL ending in "paperapi/", the path "a.mp3" becomes that URL without
                // "paperapi/", followed by "/a.mp3".
                path = url.replace("paperapi/", "") + (path.startsWith("/") ? "" : "/") + path;
            }
            WaitDialog.show((AppCompatActivity) mActivity, "添加中");
            // desc comes from the confirm handler, and x and y from the tap that opened the
            // dialog; a null desc is sent as an empty string.
            mOperateApi.addNote(PrintMediaFormatUrlBody.getAddNoteBody(mActivity, mEditionid, desc == null ? "" : desc, path, x, y), url);
        } else {
            WaitDialog.fail((AppCompatActivity) mActivity, "音频上传失败");
        }
    }

    private void writeTip() {
        // Opens the annotation editor. The recorded clip stays local until confirm, when it is
        // either uploaded first or skipped for a text-only note.
        mFullScreenDialog = FullScreenDialog.show((AppCompatActivity) mActivity
            , R.layout.v_view_printmedia_mark1, 0.3, new FullScreenDialog.OnBindView() {
                @Override
                public void onBind(FullScreenDialog dialog, View v) {
                    ImageView iv = v.findViewById(R.id.iv);
                    EditText et = v.findViewById(R.id.et);

                    final View tips = v.findViewById(R.id.tips);
                    final View rv = v.findViewById(R.id.rv);
                    final TextView tv = v.findViewById(R.id.tv);

                    // Re-binds the shared time label and seek bar to this dialog so the player
                    // callbacks and the ticker update these views.
                    mTime = v.findViewById(R.id.time);
                    mSeek = v.findViewById(R.id.seek);
                    final RelativeLayout voice = v.findViewById(R.id.voice);
                    ImageView iv_player = v.findViewById(R.id.player);
                    ImageView iv_cha = v.findViewById(R.id.cha);

                    TextView quxiao = v.findViewById(R.id.quxiao);
                    TextView queding = v.findViewById(R.id.queding);
                    iv.setOnTouchListener(new View.OnTouchListener() {
                        @Override
                        public boolean onTouch(View view, MotionEvent motionEvent) {
                            // On press the button checks storage and microphone permissions. If
                            // any is missing it requests all three and starts nothing, so the user
                            // has to press again after granting.
                            if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                                //判断是否拥有这两个权限
                                if (ActivityCompat.checkSelfPermission(mActivity, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED ||
                                    ActivityCompat.checkSelfPermission(mActivity, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED ||
                                    ActivityCompat.checkSelfPermission(mActivity, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
                                    //申请权限
                                    ActivityCompat.requestPermissions(mActivity, new String[]{
                                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                        Manifest.permission.READ_EXTERNAL_STORAGE,
                                        Manifest.permission.RECORD_AUDIO
                                    }, 11);
                                    return false;
                                }
                                // These local x and y hide the tap-position fields, so the stored
                                // note position is not changed.
                                float x = motionEvent.getX();
                                float y = motionEvent.getY();
                                // A visible voice panel means a clip is already attached, and only
                                // one clip is allowed per note.
                                if (voice.getVisibility() == View.VISIBLE) {
                                    ToastUtils.showToastInCenter(mActivity, "只能添加一条语音批注哟～");
                                    return false;
                                }
                                iv.setImageResource(R.drawable.v_voice_press);
                                tips.setVisibility(View.GONE);
                                rv.setVisibility(View.VISIBLE);
                                tv.setText("松开 结束");
                                // Recording starts on press, and the release or move branches
                                // below end it.
                                startRecording();

                            } else if (motionEvent.getAction() == MotionEvent.ACTION_MOVE) {
                                //判断手指点击范围，跳出界面音频不录制
                                float x = motionEvent.getX();
                                // The finger position is measured from the button's top-left
                                // corner. Once it is 1.5 times the button's width or height away
                                // in either direction, recording stops early; for a 100 px wide
                                // button that happens at x of 150 or more, or -150 or less.
                                float y = motionEvent.getY();
                                float x1 = 0;
                                float y1 = 0;
                                // The mRecorder check makes this branch run only once per
                                // recording, since stopRecording sets it to null.
                                if (mRecorder != null && (Math.abs(x - x1) >= iv.getWidth() * 1.5 || Math.abs(y - y1) >= iv.getHeight() * 1.5)) {
                                    iv.setImageResource(R.drawable.v_voice_default);
                                    tips.setVisibility(View.VISIBLE);
                                    rv.setVisibility(View.GONE);
                                    tv.setText("按住 说话");
                                    stopRecording();
                                    if (mFile != null) { //去播放
                                        initPlayer(mFile.getAbsolutePath());
                                        voice.setVisibility(View.VISIBLE);
                                    } else {
                                        tips.setVisibility(View.VISIBLE);
                                    }
                                }
                            } else if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                                iv.setImageResource(R.drawable.v_voice_default);
                                rv.setVisibility(View.GONE);
                                tv.setText("按住 说话");
                                // Read before stopRecording because that call sets mRecorder to
                                // null; a release with no active recording, such as after the move
                                // branch stopped it, therefore plays nothing.
                                boolean recording = mRecorder != null;
                                stopRecording();
                                // mFile is null when stopping failed, for example after a very
                                // short press, so the tips view comes back instead of the player.
                                if (recording && mFile != null) { //去播放
                                    initPlayer(mFile.getAbsolutePath());
                                    voice.setVisibility(View.VISIBLE);
                                } else {
                                    tips.setVisibility(View.VISIBLE);
                                }
                            }
                            // Returning true consumes the gesture so move and release events keep
                            // arriving at this listener.
                            return true;
                        }
                    });
                    iv_player.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            playOrPause();
                        }
                    });

                    quxiao.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mFullScreenDialog.doDismiss();
                        }
                    });
                    queding.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // A note needs text or an attached clip. Whitespace-only text counts
                            // as empty.
                            if (TextUtils.isEmpty(et.getText().toString().trim()) && voice.getVisibility() != View.VISIBLE) {
                                ToastUtils.showToastInCenter(mActivity, "请添加文字批注或语音批注哟");
                                return;
                            }
                            desc = et.getText().toString().trim();
                            // With a clip, the add request waits for the upload result in
                            // getMp3Path; without one, the note is added at once with an empty
                            // voice path.
                            if (voice.getVisibility() == View.VISIBLE && mFile != null) {
                                WaitDialog.show((AppCompatActivity) mActivity, "上传中");
                                uploadMp3(mFile);
                            } else {
                                WaitDialog.show((AppCompatActivity) mActivity, "添加中");
                                mOperateApi.addNote(PrintMediaFormatUrlBody.getAddNoteBody(mActivity, mEditionid, desc, "", x, y), url);
                            }
                        }
                    });

                    iv_cha.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Hiding the panel detaches the clip, because confirm only uploads
                            // when the panel is visible. mFile is kept and is replaced by the next
                            // recording.
                            voice.setVisibility(View.GONE);
                            tips.setVisibility(View.VISIBLE);
                            if (mediaPlayer.isPlaying()) {
                                mediaPlayer.pause();
                            }

                        }
                    });

                }
            });
        // Releases the player and stops the ticker however the dialog closes, including through
        // success.
        mFullScreenDialog.setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                if (mediaPlayer != null) {
                    mediaPlayer.release();
                    mediaPlayer = null;
                }
                if (mHandler != null) {
                    mHandler.removeCallbacks(mRunnable);
                }
            }
        });
    }

    /**
     * Shows one annotation. The delete button is visible only when the note's account id equals
     * the current user id, and the click handler checks this again.
     */
    private void readTips(PrintMediaNoteListInfo.DataBean dataBean) {
        mFullScreenDialog = FullScreenDialog.show((AppCompatActivity) mActivity
            , R.layout.v_view_printmedia_mark2, 0.5, new FullScreenDialog.OnBindView() {
                @Override
                public void onBind(FullScreenDialog dialog, View v) {
                    TextView tv = v.findViewById(R.id.tv);
                    tv.setMovementMethod(ScrollingMovementMethod.getInstance());
                    if (dataBean.getDesc() != null) {
                        tv.setText(dataBean.getDesc());
                    }

                    LinearLayout voice = v.findViewById(R.id.voice);
                    mTime = v.findViewById(R.id.time);
                    mSeek = v.findViewById(R.id.seek);

                    ImageView player = v.findViewById(R.id.player);
                    TextView shanchu = v.findViewById(R.id.shanchu);
                    // equals is called on the current user id, so that id has to be non-null when
                    // the dialog opens.
                    shanchu.setVisibility(BizInfos.getUserId().equals(dataBean.getAccountId()) ? View.VISIBLE : View.GONE);
                    TextView person = v.findViewById(R.id.person);
                    TextView date = v.findViewById(R.id.date);
                    if (dataBean.getUsername() != null) {
                        person.setText("批注人：" + dataBean.getUsername());
                    }

                    if (dataBean.getCreatetime() != null) {
                        String dateString = dataBean.getCreatetime();
                        // Keeps at most the first 16 characters, drops the current year followed
                        // by a dash, and turns the remaining dashes into slashes. A value of the
                        // form "YYYY-MM-DD hh:mm:ss" from this year becomes "MM/DD hh:mm".
                        String substring = dateString.length() > 16 ? dateString.substring(0, 16) : dateString;
                        String year = Calendar.getInstance().get(Calendar.YEAR) + "-";
                        substring = substring.replace(year, "").replace("-", "/");
                        date.setText(substring);
                    }
                    if (!TextUtils.isEmpty(dataBean.getVoice())) {
                        voice.setVisibility(View.VISIBLE);
                        // The voice value is given to the player as a data source, so it is
                        // expected to be a playable URL or path; the player is prepared now and
                        // played only when the play button is pressed.
                        initPlayer(dataBean.getVoice());
                    } else {
                        voice.setVisibility(View.GONE);
                    }
                    player.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            playOrPause();
                        }
                    });

                    shanchu.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (!TextUtils.equals(dataBean.getAccountId(), BizInfos.getUserId())) {
                                ToastUtils.showToast(mActivity, "不能删除其他人添加的批注信息");
                                return;
                            }
                            MessageDialog.show((AppCompatActivity) mActivity, "提示", "确定删除批注?", "删除", "取消")
                                .setOkButton(new OnDialogButtonClickListener() {
                                    @Override
                                    public boolean onClick(AbstractDefineDialog dialog, View v) {
                                        WaitDialog.show((AppCompatActivity) mActivity, "删除中");
                                        // A successful delete goes through success, which
                                        // refreshes the list and closes this dialog.
                                        mOperateApi.delNote(PrintMediaFormatUrlBody.getDelNoteBody(mActivity, dataBean.getId()), url);
                                        return false;
                                    }
                                }).setButtonOrientation(LinearLayout.HORIZONTAL);
                        }
                    });
                }
            });

        mFullScreenDialog.setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                if (mediaPlayer != null) {
                    mediaPlayer.release();
                    mediaPlayer = null;
                }
                if (mHandler != null) {
                    mHandler.removeCallbacks(mRunnable);
                }
            }
        });
    }

    /**
     * Records mono AAC at 44.1 kHz and 192 kbps in an MPEG-4 container, into the app's external
     * music folder with a file name taken from the current time in milliseconds. Android O and
     * later take the File overload, while older versions take the path string.
     */
    public void startRecording() {
        try {
            mFile = new File(mActivity.getExternalFilesDir(Environment.DIRECTORY_MUSIC), System.currentTimeMillis() + ".mp3");
            mRecorder = new MediaRecorder();
            mRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            mRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                mRecorder.setOutputFile(mFile);
            } else {
                mRecorder.setOutputFile(mFile.getAbsolutePath());
            }
            mRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            mRecorder.setAudioChannels(1);
            mRecorder.setAudioSamplingRate(44100);
            mRecorder.setAudioEncodingBitRate(192000);
            mRecorder.prepare();
            mRecorder.start();
        } catch (IOException e) {
            // Only an IOException from prepare is handled here: the recorder and file are
            // discarded so no half-made clip is used later.
            mRecorder.release();
            mRecorder = null;
            mFile = null;
            ToastUtils.showToastInCenter(mActivity, "录音失败");
        }
    }

    public void stopRecording() {
        // Calling this when no recording is active does nothing. MediaRecorder.stop throws when no
        // valid audio was captured, as after a very short press, and then the file is dropped so
        // it is not played or uploaded.
        if (mRecorder != null) {
            try {
                mRecorder.stop();
                mRecorder.release();
                mRecorder = null;
            } catch (Exception e) {
                mFile = null;
                e.printStackTrace();
                mRecorder.release();
                mRecorder = null;
            }
        }
    }

    /**
     * Reuses an existing player by stopping and resetting it before setting the new source.
     * Preparation is asynchronous, so duration and seek bar range are set only in onPrepared;
     * errors are printed and the player is left as it is.
     */
    private void initPlayer(String path) {
        try {
            if (mediaPlayer == null) {
                mediaPlayer = new MediaPlayer();
                mediaPlayer.setDataSource(path);
                mediaPlayer.prepareAsync();
                mediaPlayer.setLooping(false);
            } else {
                mediaPlayer.stop();
                mediaPlayer.reset();
                mediaPlayer.setDataSource(path);
                mediaPlayer.prepareAsync();
            }
            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer player) {
                    // Before playback starts the position is 0, so the label shows zero over the
                    // full length, and the seek bar range equals the clip length in milliseconds.
                    player.seekTo(0);
                    mSeek.setProgress(mediaPlayer.getCurrentPosition());
                    mSeek.setMax(mediaPlayer.getDuration());
                    mTime.setText(DateUtils.formatDurationTime(mediaPlayer.getCurrentPosition()) + "/" + DateUtils.formatDurationTime(mediaPlayer.getDuration()));
                    mSeek.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                        @Override
                        public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                            // Only changes made by the user seek the player; the ticker's own
                            // setProgress calls pass false and do not seek.
                            if (b) {
                                mediaPlayer.seekTo(i);
                            }
                        }

                        @Override
                        public void onStartTrackingTouch(SeekBar seekBar) {

                        }

                        @Override
                        public void onStopTrackingTouch(SeekBar seekBar) {

                        }
                    });
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Toggles playback of the shared player and posts the ticker so the time label and seek bar
     * start updating. With no player it only posts the ticker, which then does nothing.
     */
    public void playOrPause() {
        try {
            if (mediaPlayer != null) {
                if (mediaPlayer.isPlaying()) {
                    mediaPlayer.pause();
                } else {
                    mediaPlayer.start();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (mHandler != null) {
            mHandler.post(mRunnable);
        }
    }

}
