/*
 * Lets the user arrange, trim, preview and merge a list of audio clips into one new audio file.
 * The clip list arrives as JSON and gains a trailing "add" entry. It is kept in step with an
 * ExoPlayer ConcatenatingMediaSource whose children are ClippingMediaSources, one per real clip in
 * the same order, so a list index and a player window index name the same clip. Adds, deletes,
 * edit results, drags and replays rebuild or swap those children. A 50 ms timer moves the progress
 * bar and time label, and a player listener updates the name, times and disc rotation. Saving asks
 * for a title through a dialog whose Message returns to the handler, which starts a background
 * thread that decodes each clip's trimmed range into a PCM cache and writes it out as .m4a.
 */
package com.fenrivex.customView;

import android.animation.Animator;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.tu.loadingdialog.LoadingDailog;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.ExoPlayerFactory;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.source.ClippingMediaSource;
import com.google.android.exoplayer2.source.ConcatenatingMediaSource;
import com.google.android.exoplayer2.source.ExtractorMediaSource;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.fenrivex.FileSaveDialog;
import com.fenrivex.R;
import com.fenrivex.adapter.FileListAdapter;
import com.fenrivex.model.FileParam;
import com.fenrivex.recyclerHelper.OnItemTouchCallbackListener;
import com.fenrivex.recyclerHelper.TouchCallback;
import com.fenrivex.recyclerHelper.TouchHelper;
import com.fenrivex.soundfile.SoundFile;
import com.fenrivex.utils.CommonUtils;
import com.fenrivex.utils.SoundFileMergeUtils;
import com.fenrivex.widget.ConfirmDialog;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class AudioCombineActivitySecond extends Activity implements View.OnClickListener {

    private RelativeLayout backBtn;
    private TextView tvTitle;
    private TextView tvConfirm;
    private RecyclerView recyclerView;
    /**
     * Clips in play order, followed by one entry of type 0 that the adapter shows as the add
     * button. Code that builds media sources leaves that entry out, either by stopping one short
     * of the end or by skipping entries with an empty file path. Start and end times are
     * milliseconds.
     */
    private List<FileParam> mList;
    private FileListAdapter adapter;
    private LoadingDailog loadingDialog;
    private MusicProgressBar progressBar;


    private ImageView ivBack;
    private LinearLayout llReplay;
    private LinearLayout llHoutui;
    private LinearLayout llQianjian;
    private LinearLayout llBofang;
    private ImageView ivBofang;
    private ImageView ivPng;
    private Animator rotateAnimator;
    private RotateAnimation rotateAnimation;
    private TextView tvName;
    private TextView tvTimeStart;
    private TextView tvTimeEnd;

    ExoPlayer exoPlayer;
    /**
     * Child i plays mList entry i between that entry's start and end times.
     */
    private ConcatenatingMediaSource concatenatingMediaSource;//实际上是多个mediasorce的集合，可以用来动态修改数据
    private DefaultDataSourceFactory dataSourceFactory;
    private Timer timer;
    private Thread saveThread;
    /**
     * Window index the player is on, refreshed on each timeline change and pushed to the adapter.
     */
    private int currentIndex;
    /**
     * Adapter's current index, saved before opening the editor or picker so onActivityResult can
     * seek back to that clip.
     */
    private int currentIndexBeak;
    /**
     * Equals 1,800,000,000. It is stored as the end time of a clip that has none, and
     * onTimelineChanged swaps it for the player's duration once that clip becomes current.
     */
    private int defaultTimeUs = 1800 * 1000 * 1000;
    /**
     * Decoded files keyed by path; only loadFiles fills it, and a repeated path overwrites the
     * earlier entry.
     */
    Map<String, SoundFile> soundFileList = new HashMap<>();
    /**
     * Set when leaving for the picker or editor; while true, back asks for confirmation. It is
     * cleared when a save starts or the user confirms leaving.
     */
    private boolean noSave = false;

    /**
     * initView must run before initPlayer, because initView appends the add entry that
     * initPlayer's loop stops short of. A JSON parse failure is only printed.
     */
    protected void onCreate(Bundle paramBundle) {
        super.onCreate(paramBundle);
        setContentView(R.layout.activity_combine_second);
        try {
            Gson gson = new Gson();
            mList = gson.fromJson(getIntent().getStringExtra("fileList"), new TypeToken<List<FileParam>>() {
            }.getType());
        } catch (Exception e) {
            e.printStackTrace();
        }
        initView();
        initPlayer();
    }

    /**
     * Whether playback is meant to be running. It is set directly wherever play or pause is
     * requested, and also from the player's state. The timer, the skip buttons and the play button
     * all read it.
     */
    private boolean isPlaying = false;

    /**
     * Unclipped sources, one per initial clip; only initPlayer adds to it.
     */
    private List<MediaSource> mediaSourceList = new ArrayList<>();

    /**
     * Builds one clip source per real entry, spanning 0 to the entry's end time. An end of null or
     * 0 is first replaced with defaultTimeUs, and the start is reset to 0, so any start time
     * passed in is dropped here. It then creates the player paused, attaches the listener and
     * starts the position timer.
     */
    private void initPlayer() {
        //创建DataSource工厂
        dataSourceFactory = new DefaultDataSourceFactory(this, "audio/mpeg");
        concatenatingMediaSource = new ConcatenatingMediaSource();
        // Stops before the last index, which holds the add entry.
        for (int i = 0; i < mList.size() - 1; i++) {
            FileParam param = mList.get(i);
            MediaSource mediaSource = new ExtractorMediaSource.Factory(dataSourceFactory).createMediaSource(Uri.parse(param.getFilePath()));
            Long out = param.getEndTime();
            if (out == null || out == 0) {
                param.setEndTime(Long.valueOf(defaultTimeUs));
                out = param.getEndTime();
            }
            // Clip bounds are microseconds, so milliseconds are multiplied by 1000: an end of
            // 90000 ms becomes 90,000,000 µs.
            MediaSource clipMedia = new ClippingMediaSource(mediaSource, 0L, out * 1000L);
            param.setStartTime(0L);
            concatenatingMediaSource.addMediaSource(clipMedia);
            mediaSourceList.add(mediaSource);
        }
        DefaultTrackSelector trackSelector = new DefaultTrackSelector();//创建当前播放器的轨道选择器
        exoPlayer = ExoPlayerFactory.newSimpleInstance(this, trackSelector);//创建exoplayer实例
        exoPlayer.prepare(concatenatingMediaSource);//加载多个音频
        exoPlayer.setPlayWhenReady(false);//不自动播放
        //监听播放状态
        exoPlayer.addListener(new Player.EventListener() {

            //时间线变化时（切换到另一段音频），更新当前条目的名称和时间
            @Override
            public void onTimelineChanged(Timeline timeline, Object manifest, int reason) {
                Log.e("STATE", "TimelineChanged:" + exoPlayer.getDuration());
                // Each child contributes one period, so this index also points into mList and the
                // adapter.
                currentIndex = exoPlayer.getCurrentPeriodIndex();//当前的播放条目index
                if (adapter != null) {
                    adapter.setCurrentIndex(currentIndex);
                }
                if (tvName != null) {
                    FileParam param = mList.get(currentIndex);
                    tvName.setText(param.getFileName());

                    //获取start time
                    tvTimeStart.setText(formatTime(param.getStartTime()));
                    // The default end is replaced by the real duration in ms only when this clip
                    // becomes current. After that, its end label and any later rebuild use the
                    // real length.
                    if (param.getEndTime() == defaultTimeUs) {
                        param.setEndTime(exoPlayer.getDuration());
                    }
                    // Times are kept in ms, but formatTime takes µs, hence the multiplication by
                    // 1000.
                    tvTimeEnd.setText(formatTime(param.getEndTime() * 1000));
                    tvTimeStart.setText(formatTime(param.getStartTime() * 1000));
                    if (recyclerView != null) {
                        recyclerView.smoothScrollToPosition(currentIndex);
                    }
                }
            }

            /**
             * 3 - 就绪，4 - 播放结束，ready(true)播放中，ready(false) 暂停了
             */
            @Override
            public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
                Log.e("STATE", "3;4");
                Log.e("STATE", playWhenReady + ";" + playbackState);
                // State 3 is ready; together with playWhenReady it means audio is playing. The
                // posted runnable restarts the rotation every 4000 ms, matching the animation's
                // duration, so the disc keeps turning. Every other state removes all callbacks and
                // messages on this handler, which ends that loop, and cancels the rotation.
                if (playbackState == 3 && playWhenReady == true) {
                    isPlaying = true;
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (rotateAnimation != null) {
                                ivPng.startAnimation(rotateAnimation);
                            }
                            handler.postDelayed(this, 4000);
                        }
                    });
                } else {
                    handler.removeCallbacksAndMessages(null);
                    rotateAnimation.cancel();
                }
                //恢复成播放按钮
                if (4 == playbackState) {
                    isPlaying = false;
                    ivBofang.setImageDrawable(getDrawable(R.drawable.bofang_icon));
                }
            }

            @Override
            public void onLoadingChanged(boolean isLoading) {
            }

            @Override
            public void onRepeatModeChanged(int repeatMode) {

            }

            @Override
            public void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) {

            }

            @Override
            public void onPlayerError(ExoPlaybackException error) {

            }


            @Override
            public void onPositionDiscontinuity(int reason) {

            }

            @Override
            public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {

            }

            @Override
            public void onSeekProcessed() {

            }

            @Override
            public void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {

            }
        });
        // Runs every 50 ms after a 50 ms delay, and moves the work to the UI thread because it
        // touches views.
        TimerTask task = new TimerTask() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (isPlaying && exoPlayer != null) {
                            Log.e("POSTION", exoPlayer.getDuration() + ";" + exoPlayer.getCurrentPosition());
                            // Without this guard, the division below would divide by zero before a
                            // duration is known.
                            if (exoPlayer.getDuration() == 0) {
                                return;
                            }
                            // Per-mille of the current window: position 30000 of 120000 ms gives
                            // 250.
                            int offset = (int) (exoPlayer.getCurrentPosition() * 1000 / exoPlayer.getDuration());
                            progressBar.setOffset(offset);
                            // The position is measured inside the clipped window, so adding the
                            // clip's start gives the time in the source file; for example, 5000
                            // plus a start of 20000 ms shows 00:25.
                            tvTimeStart.setText("" + formatTime((exoPlayer.getCurrentPosition() + mList.get(exoPlayer.getCurrentWindowIndex()).getStartTime()) * 1000));
                        }
                    }
                });

            }
        };
        timer = new Timer();
        timer.schedule(task, 50, 50);
    }

    private void initView() {
        backBtn = findViewById(R.id.backButton);
        tvTitle = findViewById(R.id.title);
        tvConfirm = findViewById(R.id.tv_confirm_top);
        tvConfirm.setOnClickListener(this);
        tvTitle.setText("编辑");
        tvConfirm.setVisibility(View.VISIBLE);
        tvTitle.setTextColor(Color.parseColor(getString(R.color.color_white)));
        tvConfirm.setTextColor(Color.parseColor(getString(R.color.color_white)));

        ivBack = findViewById(R.id.backTv);
        ivBack.setImageDrawable(getDrawable(R.drawable.back_white));
        ivBack.setOnClickListener(this);
        ivPng = findViewById(R.id.iv_anim);
        // A full turn about the image centre over 4000 ms, with a linear interpolator so each
        // restart of the loop looks even.
        rotateAnimation = new RotateAnimation(0, 360,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        rotateAnimation.setDuration(4000L);
        rotateAnimation.setRepeatMode(RotateAnimation.INFINITE);
        rotateAnimation.setFillAfter(true);
        rotateAnimation.setInterpolator(new LinearInterpolator());
        recyclerView = findViewById(R.id.rl_filelist);
        // Appended after the clips, so real clips keep indices 0 to size−2.
        mList.add(new FileParam.Builder().type(0).build());//末尾添加加号
        adapter = new FileListAdapter(this, mList);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(manager);
        recyclerView.setAdapter(adapter);
        adapter.setOnClickListener(new FileListAdapter.OnClickListener() {
            @Override
            public void add() {
                // Sends the paths of the real clips so the picker knows which files are already
                // chosen. The result comes back with result code 201.
                noSave = true;
                //将mlist中已选的filepath传过去
                List<String> list = new ArrayList<>();
                for (int i = 0; i < mList.size(); i++) {
                    if (mList.get(i).getType() != 0) {
                        list.add(mList.get(i).getFilePath());
                    }
                }
                // Remembered so the player can return to this clip after the picker closes.
                currentIndexBeak = adapter.getCurrentIndex();
                Intent data = new Intent(AudioCombineActivitySecond.this, FenrivexSelectActivitySecond.class);
                data.putExtra("selectedFilePath", new Gson().toJson(list));
                startActivityForResult(data, 200 * 1 + 1);
            }

            @Override
            public void itemClick(int position) {
                //记录当前页面并跳转到编辑界面编辑，编辑结束后返回
                //传递参数

                noSave = true;
                // Remembered so the player can return to this clip after the editor closes.
                currentIndexBeak = adapter.getCurrentIndex();
                startFenrivexEditor(position);
            }

            @Override
            public void delete(int position) {//先移除，再全部重新插入
                // Playback is marked stopped even when nothing is removed. With one clip plus the
                // add entry (size 2), the delete is refused so at least one clip stays.
                isPlaying = false;
                ivBofang.setImageDrawable(getDrawable(R.drawable.bofang_icon));
                if (mList.size() <= 2) {
                    return;
                }
                if (exoPlayer != null) {
                    //重新修剪添加
                    exoPlayer.stop(true);
                    concatenatingMediaSource.clear();
                    mList.remove(position);

                    for (int i = 0; i < mList.size(); i++) {
                        FileParam param1 = mList.get(i);
                        if (!TextUtils.isEmpty(param1.getFilePath())) {

                            MediaSource mediaSource = new ExtractorMediaSource.Factory(dataSourceFactory)
                                    .createMediaSource(Uri.parse(param1.getFilePath()));
                            //设置时间
                            MediaSource clipMedia = new ClippingMediaSource(mediaSource, param1.getStartTime() * 1000, param1.getEndTime() * 1000);
                            concatenatingMediaSource.addMediaSource(i, clipMedia);
                        }
                    }

                    // Resets position and state, so playback starts paused at the first clip.
                    exoPlayer.prepare(concatenatingMediaSource, true, true);
                    isPlaying = false;
                    exoPlayer.prepare(concatenatingMediaSource);
                    //设置不自动播放
                    exoPlayer.setPlayWhenReady(false);
                    adapter.setList(mList);
                }
            }
        });

        TouchHelper helper = new TouchHelper(new TouchCallback(new OnItemTouchCallbackListener() {
            @Override
            public boolean onMove(int fromPosition, int toPosition) {
                // Refuses to drag the add entry at the last index or to drop onto it, so it always
                // stays last.
                if (mList == null || mList.size() == 0 || fromPosition == mList.size() - 1 || fromPosition < 0 || fromPosition >= mList.size() || toPosition < 0 || toPosition >= mList.size() - 1)
                    return false;

                // Only accepted moves change the player and the list; a refused move returns
                // false.
                exChangePosition(fromPosition, toPosition);
                return true;
            }

            @Override
            public void onSwiped(int adapterPosition) {

            }
        }));
        helper.setEnableDrag(true);//允许拖动
        helper.attachToRecyclerView(recyclerView);//添加拖动功能
        llReplay = findViewById(R.id.ll_replay);
        llHoutui = findViewById(R.id.ll_houtui);
        llQianjian = findViewById(R.id.ll_qianjin);
        llBofang = findViewById(R.id.ll_bofang);
        ivBofang = findViewById(R.id.iv_play);
        llReplay.setOnClickListener(this);
        llHoutui.setOnClickListener(this);
        llQianjian.setOnClickListener(this);
        llBofang.setOnClickListener(this);
        progressBar = findViewById(R.id.music_progress);
        progressBar.setOnDragListener(new MusicProgressBar.DragListener() {
            @Override
            public void drag(int end) {
                //移动完成后设置playwhenready为true
                if (exoPlayer != null) {
                    // end is a per-mille value from the bar: 500 on a 120000 ms clip seeks to
                    // 60000 ms in the current window.
                    exoPlayer.seekTo(end * exoPlayer.getDuration() / 1000);
                    //继续播放
                    exoPlayer.setPlayWhenReady(true);
                }
            }

            @Override
            public void dragStart() {
                //开始拖动前，设置playwhenready为false
                if (exoPlayer != null) {
                    // Pausing while dragging stops the timer from moving the bar under the finger.
                    isPlaying = false;
                    exoPlayer.setPlayWhenReady(false);
                }
            }
        });
        tvName = findViewById(R.id.tv_name);
        tvTimeStart = findViewById(R.id.tv_timestart);
        tvTimeEnd = findViewById(R.id.tv_timeend);
    }

    /**
     * Swaps two entries in both the player and mList. Removing the higher index first keeps the
     * lower index valid, and reinserting at lo and then hi puts each clip in the other's place.
     * Trace [A,B,C,D] with 1 and 3: removing 3 gives [A,B,C], removing 1 gives [A,C], inserting D
     * at 1 gives [A,D,C], and inserting B at 3 gives [A,D,C,B]. The player is then re-prepared
     * paused at the start.
     */
    public void exChangePosition(int fromPosition, int toPosition) {
        //拖动完成后修改音频源列表，两个位置都要替换
        int lo = Math.min(fromPosition, toPosition), hi = Math.max(fromPosition, toPosition);
        FileParam loParam = mList.get(lo);
        FileParam hiParam = mList.get(hi);
        concatenatingMediaSource.removeMediaSource(hi);
        concatenatingMediaSource.removeMediaSource(lo);

        MediaSource hiSource = new ExtractorMediaSource.Factory(dataSourceFactory)
                .createMediaSource(Uri.parse(hiParam.getFilePath()));
        MediaSource hiClipMedia = new ClippingMediaSource(hiSource, hiParam.getStartTime() * 1000, hiParam.getEndTime() * 1000);

        MediaSource loSource = new ExtractorMediaSource.Factory(dataSourceFactory)
                .createMediaSource(Uri.parse(loParam.getFilePath()));
        MediaSource loClipMedia = new ClippingMediaSource(loSource, loParam.getStartTime() * 1000, loParam.getEndTime() * 1000);
        concatenatingMediaSource.addMediaSource(lo, hiClipMedia);
        concatenatingMediaSource.addMediaSource(hi, loClipMedia);

        exoPlayer.seekTo(0);
        exoPlayer.prepare(concatenatingMediaSource);//加载多个音频
        isPlaying = false;
        //设置不自动播放
        exoPlayer.setPlayWhenReady(false);
        ivBofang.setImageDrawable(getDrawable(R.drawable.bofang_icon));
        // Each entry's order field records its new position before the list swap moves it there.
        mList.get(fromPosition).setOrder(toPosition);//交换后的from是to
        mList.get(toPosition).setOrder(fromPosition);
        Collections.swap(mList, fromPosition, toPosition);
        // Tells the adapter about the move alone rather than refreshing the whole list.
        adapter.notifyItemMoved(fromPosition, toPosition);
    }

    /**
     * Opens the editor with the clip's path and its current start and end in ms, as request 200; a
     * failure to launch is only logged.
     */
    private void startFenrivexEditor(int position) {
        FileParam param = mList.get(position);
        String name = param.getFilePath();
        try {
            Intent intent = new Intent(this, com.fenrivex.FenrivexEditActivity.class);
            intent.putExtra("fileName", Uri.parse(name).toString());
            intent.putExtra("startTime", param.getStartTime());
            intent.putExtra("endTime", param.getEndTime());
            startActivityForResult(intent, 200);
        } catch (Exception e) {
            Log.e("Fenrivex", "Couldn't start editor");
        }
    }

    /**
     * 处理回调
     */
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //修改数据源
        if (resultCode == 200 && data != null) {
            String filePath = data.getStringExtra("filePath");
            // Missing extras fall back to a start of 0 and an end of defaultTimeUs.
            Long start = data.getLongExtra("startTime", 0);
            Long end = data.getLongExtra("endTime", defaultTimeUs);
            Log.i("data", start + "");
            adapter.setCurrentIndex(currentIndex);
            //可以变更下start time
            for (int i = 0; i < mList.size(); i++) {
                FileParam param = mList.get(i);
                // Only the first entry with this path is updated; a later duplicate of the same
                // path keeps its old times.
                if (param.getFilePath().equals(filePath)) {
                    //修改start时间
                    param.setStartTime(start);
                    param.setEndTime(end);
                    //替换原有的mediasource
                    concatenatingMediaSource.removeMediaSource(i);
                    MediaSource mediaSource = new ExtractorMediaSource.Factory(dataSourceFactory).createMediaSource(Uri.parse(filePath));
                    //设置时间

                    MediaSource clipMedia = new ClippingMediaSource(mediaSource, start * 1000, end * 1000);
                    concatenatingMediaSource.addMediaSource(i, clipMedia);
                    exoPlayer.seekTo(0);
                    progressBar.setOffset(0);
                    // Keeps position but resets state, then the seek returns to the clip that was
                    // current when the editor opened.
                    exoPlayer.prepare(concatenatingMediaSource, false, true);
                    isPlaying = false;
                    //设置不自动播放
                    exoPlayer.setPlayWhenReady(false);
                    exoPlayer.seekTo(currentIndexBeak, 0);
                    ivBofang.setImageDrawable(getDrawable(R.drawable.bofang_icon));
                    break;
                }
            }
            adapter.setList(mList);
        } else if (resultCode == 200 * 1 + 1 && data != null) {
            String selectedPath = data.getStringExtra("fileList");
            Gson gson = new Gson();
            List<FileParam> fileParams = gson.fromJson(selectedPath, new TypeToken<List<FileParam>>() {
            }.getType());
            Log.e("data", mList.toString());
            // Each picked clip goes before the add entry in mList, and its source is appended to
            // the end of the concatenation. Both stay aligned because the add entry has no source.
            for (int i = 0; i < fileParams.size(); i++) {//在末尾加号之前拼接新文件
                FileParam param = fileParams.get(i);
                mList.add(mList.size() - 1, param);
                if (param.getEndTime() == null || param.getEndTime() == 0) {
                    param.setEndTime(Long.valueOf(defaultTimeUs));
                }
                MediaSource mediaSource = new ExtractorMediaSource.Factory(dataSourceFactory).createMediaSource(Uri.parse(param.getFilePath()));
                //设置时间

                MediaSource clipMedia = new ClippingMediaSource(mediaSource, param.getStartTime() * 1000, param.getEndTime() * 1000);
                concatenatingMediaSource.addMediaSource(clipMedia);
            }
            adapter.setList(mList);
            exoPlayer.seekTo(0);
            progressBar.setOffset(0);
            exoPlayer.prepare(concatenatingMediaSource, false, true);
            isPlaying = false;
            ivBofang.setImageDrawable(getDrawable(R.drawable.bofang_icon));
            //设置不自动播放
            exoPlayer.setPlayWhenReady(false);
            // Scrolls to the end so the new clips and the add button are in view.
            recyclerView.smoothScrollToPosition(mList.size());
        }
    }

    /**
     * 加载全部soundfile
     */
    public void loadFiles(List<FileParam> list) {
        for (int i = 0; i < list.size(); i++) {
            FileParam param = list.get(i);
            if (param.getType() != 0) {
                try {
                    SoundFile file = SoundFile.create(this, param.getFilePath(), progressListener);
                    soundFileList.put(param.getFilePath(), file);
                } catch (IOException e) {
                    e.printStackTrace();
                } catch (SoundFile.InvalidInputException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Counts the progress reports that reach 100%. The cast truncates, so 0.999 gives 99 and only
     * a full 1.0 counts.
     */
    private int prepareNum = 0;
    SoundFile.ProgressListener progressListener = new SoundFile.ProgressListener() {
        @Override
        public boolean reportProgress(double fractionComplete) {
            int process = (int) (fractionComplete * 100);
            if (100 == process) {
                prepareNum++;
            }
            // Returns true for every report.
            return true;
        }
    };
    /**
     * Formats the title used when the save dialog returns an empty name.
     */
    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_confirm_top) {
            onSave();
        } else if (id == R.id.ll_replay) {
            //重新播放
            if (exoPlayer != null) {
                // Replay rebuilds every child from mList with the current trims, resets the player
                // and starts playing from the first clip.
                concatenatingMediaSource.clear();
                for (int i = 0; i < mList.size(); i++) {
                    FileParam param1 = mList.get(i);
                    if (!TextUtils.isEmpty(param1.getFilePath())) {
                        MediaSource mediaSource = new ExtractorMediaSource.Factory(dataSourceFactory)
                                .createMediaSource(Uri.parse(param1.getFilePath()));
                        //设置时间
                        MediaSource clipMedia = new ClippingMediaSource(mediaSource, param1.getStartTime() * 1000, param1.getEndTime() * 1000);
                        concatenatingMediaSource.addMediaSource(i, clipMedia);
                    }
                }
                exoPlayer.prepare(concatenatingMediaSource, true, true);
                isPlaying = true;
                exoPlayer.prepare(concatenatingMediaSource);
                //自动播放
                exoPlayer.setPlayWhenReady(true);
                ivBofang.setImageDrawable(getDrawable(R.drawable.zanting_icon));
            }
        } else if (id == R.id.ll_houtui) {
            // Skipping back or forward works only while playing.
            if (!isPlaying) {
                return;
            }
            // -1 means there is no previous window, which happens on the first clip.
            if (exoPlayer.getPreviousWindowIndex() == -1) {
                Toast.makeText(this, "已经是第一个了", Toast.LENGTH_SHORT).show();
            } else {
                exoPlayer.seekTo(exoPlayer.getPreviousWindowIndex(), 0);
            }
        } else if (id == R.id.ll_qianjin) {
            if (!isPlaying) {
                return;
            }
            // -1 means there is no next window, which happens on the last clip.
            if (exoPlayer.getNextWindowIndex() == -1) {
                Toast.makeText(this, "已经是最后一个了", Toast.LENGTH_SHORT).show();

            } else {
                exoPlayer.seekTo(exoPlayer.getNextWindowIndex(), 0);
            }
        } else if (id == R.id.ll_bofang) {
            // Play button: pauses if playing; otherwise it resumes from the current position.
            if (isPlaying && exoPlayer != null) {//正在播放时，暂停
                isPlaying = false;
                exoPlayer.setPlayWhenReady(false);
                ivBofang.setImageDrawable(getDrawable(R.drawable.bofang_icon));
            } else if (!isPlaying) {//播放
                if (exoPlayer != null) {
                    //播放结束(4)或空闲(1)时重新加载，否则直接从当前位置继续播放
                    if (exoPlayer.getPlaybackState() == 4 || exoPlayer.getPlaybackState() == 1) {

                        concatenatingMediaSource.clear();
                        for (int i = 0; i < mList.size(); i++) {
                            FileParam param1 = mList.get(i);
                            if (!TextUtils.isEmpty(param1.getFilePath())) {
                                MediaSource mediaSource = new ExtractorMediaSource.Factory(dataSourceFactory)
                                        .createMediaSource(Uri.parse(param1.getFilePath()));
                                //设置时间
                                MediaSource clipMedia = new ClippingMediaSource(mediaSource, param1.getStartTime() * 1000, param1.getEndTime() * 1000);
                                concatenatingMediaSource.addMediaSource(i, clipMedia);
                            }
                        }
                        // Rebuilding here means a replay after the end also picks up any trims
                        // made since the last prepare.
                        exoPlayer.prepare(concatenatingMediaSource, true, true);
                    }
                    isPlaying = true;
                    exoPlayer.setPlayWhenReady(true);
                    ivBofang.setImageDrawable(getDrawable(R.drawable.zanting_icon));

                }


            }
        } else if (id == R.id.backTv) {
            onBackPressed();
        }
    }

    /**
     * Pauses, clears noSave, and shows FileSaveDialog with a Message aimed at handler;
     * handleMessage reads msg.obj as the chosen title.
     */
    private void onSave() {
        isPlaying = false;
        exoPlayer.setPlayWhenReady(false);
        ivBofang.setImageDrawable(getDrawable(R.drawable.bofang_icon));
        noSave = false;
        Message message = Message.obtain(handler);
        new FileSaveDialog(AudioCombineActivitySecond.this, getResources(),
                "", message)
                .show();
    }

    //通过合成封装为一个文件，并退出当前界面
    Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            CharSequence newTitle = (CharSequence) msg.obj;
            // An empty title is replaced by the current time in sdf's format.
            if (TextUtils.isEmpty(newTitle)) {
                newTitle = sdf.format(new Date());
            }
            // A false result from noContainsEmoji starts saveRingtone with the sample-rate check
            // on; a true result shows the naming toast instead.
            if (!CommonUtils.noContainsEmoji(newTitle.toString())) {
                saveRingtone(newTitle.toString(), true);
            } else {
                Toast.makeText(AudioCombineActivitySecond.this, "命名不能含有特殊字符", Toast.LENGTH_SHORT).show();
            }
        }
    };

    /** A clip that cannot be read ends the merge: its toast shows and the loading dialog closes. */
    private void showBrokenClip() {
        // Callers run on the save thread, so the toast and the dismissal are posted to the UI
        // thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(AudioCombineActivitySecond.this,
                        "存在损坏的音频，无法完成合成", Toast.LENGTH_SHORT).show();
                loadingDialog.dismiss();
            }
        });
    }

    /**
     * Creates the loading dialog once and reuses it. The thread makes two passes over the clips:
     * the first totals the duration and compares sample rates, and the second decodes the trimmed
     * ranges into the cache. checkSampleRate is false only when the method is re-called after the
     * user accepts mixed rates.
     */
    private void saveRingtone(final String newTitle, final boolean checkSampleRate) {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDailog.Builder(this)
                    .setCancelable(true)
                    .setMessage("合成中...")
                    .setCancelOutside(true)
                    .create();
        }
        loadingDialog.show();
        saveThread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    SoundFile soundFile = new SoundFile(AudioCombineActivitySecond.this);

                    final String outPath = makeRingtoneFilename(newTitle, ".m4a");
                    File outFile = new File(outPath);

                    //计算总时长
                    long sampleRate = -1;
                    boolean sameSampleRate = true;
                    float duration = 0f;
                    // Stops before the add entry.
                    for (int i = 0; i < mList.size() - 1; i++) {

                        FileParam param = mList.get(i);
                        // Duration in seconds: a start of 20000 ms and an end of 50000 ms add 30.
                        duration += (param.getEndTime() - param.getStartTime()) / 1000f;
                        File mFile = new File(param.getFilePath());
                        MediaExtractor extractor = new MediaExtractor();
                        extractor.setDataSource(mFile.getAbsolutePath());
                        int numTracks = extractor.getTrackCount();
                        MediaFormat format = null;
                        int i1 = 0;
                        // Finds the first audio track. If none is found, i1 ends equal to
                        // numTracks, which also covers a file with zero tracks.
                        for (; i1 < numTracks; ++i1) {
                            format = extractor.getTrackFormat(i1);
                            if (format.getString(MediaFormat.KEY_MIME).startsWith("audio/")) {
                                extractor.selectTrack(i1);
                                break;
                            }
                        }
                        extractor.release();
                        if (i1 == numTracks) {
                            Log.e("AudioCombine", "No Audio Track Found");
                            showBrokenClip();
                            return;
                        } else {
                            long sample = format.getInteger(MediaFormat.KEY_SAMPLE_RATE);
                            // -1 marks that no rate has been seen yet. Any difference between two
                            // consecutive clips clears sameSampleRate.
                            if (sample != sampleRate && sampleRate != -1) {
                                sameSampleRate = false;
                            }
                            sampleRate = sample;
                        }
                    }

                    // Closes the dialog and asks; confirming runs the save again with the check
                    // off, and this thread ends here.
                    if (!sameSampleRate && checkSampleRate) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                loadingDialog.dismiss();
                                showOperateDialog("存在不同音质音频，合成后可能音频失真，是否继续", new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        saveRingtone(newTitle, false);
                                    }
                                });
                            }
                        });
                        return;
                    }

                    // The cache sits in the same soundFile folder as the output.
                    String absoluteCachePath = getFilesDir() + File.separator + "soundFile" + File.separator + "cache.pcm";
                    File cachefile = new File(absoluteCachePath);
                    // getFitByteBuffer appends: each merge starts from an empty cache.
                    cachefile.delete();

                    for (int i = 0; i < mList.size(); i++) {

                        FileParam param = mList.get(i);
                        // Skips null entries and the add entry.
                        if (param == null || param.getType() == 0) {
                            continue;
                        }
                        // Converts ms to seconds for the slice bounds.
                        float startSec = (float) param.getStartTime() / 1000;
                        float endSec = (float) param.getEndTime() / 1000;
                        try {

                            SoundFile soloFile = SoundFile.create(AudioCombineActivitySecond.this, param.getFilePath(), progressListener);

                            // Larger of the current merged value and this clip's value, for sample
                            // rate, bitrate and channels; soundDurataion holds the larger channel
                            // count.
                            int soundFileSampleRate = soundFile.getSampleRate()
                                    > soloFile.getSampleRate() ? soundFile.getSampleRate() : soloFile.getSampleRate();
                            int soundAvgBitRate = soundFile.getAvgBitrateKbps()
                                    > soloFile.getAvgBitrateKbps() ? soundFile.getAvgBitrateKbps() : soloFile.getAvgBitrateKbps();
                            int soundDurataion = soundFile.getChannels() > soloFile.getChannels()
                                    ? soundFile.getChannels() : soloFile.getChannels();
                            // At index 0 the merged file copies the clip's own parameters and file
                            // type; later clips raise each one to the maximum seen. Each slice is
                            // still decoded at its own clip's rate and channel count.
                            if (i == 0) {//第一个取其自身参数，之后的都取最大参数

                                soundFile.setmSampleRate(soloFile.getSampleRate());
                                soundFile.setmAvgBitRate(soloFile.getAvgBitrateKbps());
                                soundFile.setmChannels(soloFile.getChannels());
                                soundFile.setmFileType(soloFile.getFiletype());
                                SoundFileMergeUtils.getFitByteBuffer(soloFile, startSec,
                                        endSec, soloFile.getSampleRate(), soloFile.getChannels(), cachefile);

                            } else {
                                soundFile.setmSampleRate(soundFileSampleRate);
                                soundFile.setmAvgBitRate(soundAvgBitRate);
                                soundFile.setmChannels(soundDurataion);
                                SoundFileMergeUtils.getFitByteBuffer(soloFile, startSec,
                                        endSec, soloFile.getSampleRate(), soloFile.getChannels(), cachefile);

                            }
                            soloFile.release();
                        } catch (IOException | SoundFile.InvalidInputException e) {
                            e.printStackTrace();
                            // A clip that cannot be read ends the merge, as one without an audio
                            // track does above: nothing is written.
                            cachefile.delete();
                            showBrokenClip();
                            return;
                        }

                    }

                    // Writes from 0 to the summed duration, using the cached PCM.
                    soundFile.WriteFileByFile(outFile, 0, duration, cachefile);
                    // Not left in the folder, where it would be listed as an audio file.
                    cachefile.delete();

                    Log.e("File", "合成完成");
                    loadingDialog.dismiss();
                    // Reports result 999 to the caller and closes this screen.
                    setResult(999);
                    finish();
                } catch (final Exception e) {
                    e.printStackTrace();
                    loadingDialog.dismiss();
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(AudioCombineActivitySecond.this, "合成文件失败，请重新命名", Toast.LENGTH_SHORT).show();
                        }
                    });
                }
            }
        });
        saveThread.start();
    }


    /**
     * Keeps only letters, digits, '-' and ':' from the title, so "my song-1" becomes "mysong-1".
     * It then tries "mysong-1.m4a", "mysong-11.m4a" and so on up to mark 99 in the app's soundFile
     * folder, creating the folder if needed. A name counts as free when opening it read-only
     * fails. If all 100 names exist, the method returns null.
     */
    private String makeRingtoneFilename(CharSequence title, String extension) {
        String subdir;
        String externalRootDir = this.getFilesDir().getPath();
        subdir = "soundFile";
        String parentdir = externalRootDir + File.separator + subdir;

        File parentDirFile = new File(parentdir);
        if (!parentDirFile.exists() || !parentDirFile.isDirectory()) {
            parentDirFile.mkdirs();
        }

        String filename = "";
        for (int i = 0; i < title.length(); i++) {
            if (Character.isLetterOrDigit(title.charAt(i)) ||
                    title.charAt(i) == '-' ||
                    title.charAt(i) == ':') {
                filename += title.charAt(i);
            }
        }

        String outPutPath = null;

        final int MAX_FILE_COUNT = 100;
        int fileMark = 0;
        while (fileMark < MAX_FILE_COUNT) {
            String trueFilename = "";
            if (fileMark > 0) {
                trueFilename = parentdir + File.separator
                        + filename + fileMark + extension;
            } else {
                trueFilename = parentdir + File.separator + filename + extension;
            }
            File f = new File(trueFilename);
            try {
                RandomAccessFile file = new RandomAccessFile(f, "r");
                file.close();
                fileMark++;
            } catch (Exception e) {
                //文件不存在，可用
                outPutPath = trueFilename;
                break;
            }

        }
        return outPutPath;
    }

    /**
     * Pauses playback and resets the button when the screen leaves the foreground.
     */
    @Override
    protected void onPause() {
        super.onPause();
        //暂停播放
        if (exoPlayer != null) {
            isPlaying = false;
            exoPlayer.setPlayWhenReady(false);
            ivBofang.setImageDrawable(getDrawable(R.drawable.bofang_icon));
        }
    }

    /**
     * Releases the player, clears and drops the handler so queued rotation or save messages don't
     * run, and cancels the timer so no more ticks are posted.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (exoPlayer != null) {
            exoPlayer.stop();
            concatenatingMediaSource = null;
            exoPlayer.release();
        }
        //此时消息队列里面可能还有回调，移除之
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        timer.cancel();
        timer = null;
    }

    @Override
    public void onBackPressed() {
        // noSave is true after a trip to the picker or editor without a save since.
        if (noSave) {
            showConfirmDialog("录音文件还未保存，是否退出");
        } else {
            super.onBackPressed();
        }
    }


    /**
     * Only the positive button clears noSave and finishes; the negative one just closes the
     * dialog.
     */
    private void showConfirmDialog(String msg) {
        final ConfirmDialog confirmDialog = new ConfirmDialog(this);
        confirmDialog.setContent(msg).setTitle("提示").setPositiveListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                noSave = false;
                confirmDialog.dismiss();
                finish();
            }
        }).setNegativeListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                confirmDialog.dismiss();
            }
        }).show();
    }

    /**
     * The given listener runs only after the positive button, once the dialog is dismissed.
     */
    private void showOperateDialog(String msg, final View.OnClickListener clickListener) {
        final ConfirmDialog confirmDialog = new ConfirmDialog(this);
        confirmDialog.setContent(msg).setTitle("提示").setPositiveListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                confirmDialog.dismiss();
                clickListener.onClick(view);
            }
        }).setNegativeListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                confirmDialog.dismiss();
            }
        }).show();
    }

    /**
     * Takes microseconds and truncates them to whole seconds. Under a minute it gives "00:ss";
     * 125,000,000 µs is 125 s, which gives "02:05", and 3725 s gives "01:02:05".
     */
    private String formatTime(long microseconds) {
        String revisePos = "00:00";
        int duration = (int) (microseconds / 1000 / 1000);

        //不足1分钟
        if (duration < 60) {
            revisePos = "00:" + addZero(duration);
        } else {

            int min = duration / 60;
            int sencond = duration % 60;

            //不足1小时
            if (min < 60) {
                revisePos = addZero(min) + ":" + addZero(sencond);
            } else {
                revisePos = addZero(min / 60) + ":" + addZero(min % 60) + ":" + addZero(sencond);
            }
        }
        return "" + revisePos;
    }

    /**
     * Pads values below 10 to two digits: 7 gives "07" and 42 gives "42".
     */
    private String addZero(int time) {
        return (time < 10 ? "0" : "") + time;
    }
}
