/*
 * Shows the saved recordings from RecorderListSP in a swipe list and plays one at a time through a
 * SamplePlayer. While a row plays, UpdateTimeHandler ticks every 100 ms: each tick writes the
 * player position into the row at selectPos and calls updateDisplay, which rewinds and stops near
 * the end. The add button opens the recorder or a chooser dialog. A result for request 4098
 * converts each picked file to a 16 kHz wav with ffmpeg; MyRxFFmpegSubscriber then saves it, posts
 * UpdateRecorderListEvent and opens its detail screen. The wake lock is held from onResume to
 * onPause.
 */
package com.sytenex.app.ui.soundrecord.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import com.zenmerex.photopicker.utils.ImageUtil;
import com.alnelix.bizbase.base.BaseActivity;
import com.alnelix.bizbase.utils.SPUtils;
import com.alnelix.bizbase.utils.ToastUtils;
import com.alnelix.bizbase.view.dialogfragment.MiniDialog;
import com.alnelix.bizbase.view.recyclerview.SwipeRecyclerView;
import com.dy.picvid.lib.pictureselect.PictureSelector;
import com.dy.picvid.lib.pictureselect.entity.LocalMedia;
import com.sytenex.app.R;
import com.sytenex.app.ui.soundrecord.adapter.SoundRecordDecoration;
import com.sytenex.app.ui.soundrecord.adapter.SoundRecordItemAdapter;
import com.sytenex.app.ui.soundrecord.domain.RecorderItem;
import com.sytenex.app.ui.soundrecord.domain.UpdateRecorderListEvent;
import com.sytenex.app.ui.soundrecord.utils.AudioTracker;
import com.sytenex.app.ui.soundrecord.utils.RecorderChooseDialog;
import com.sytenex.app.ui.soundrecord.utils.RecorderListSP;
import com.netease.nim.uikit.common.util.log.sdk.util.FileUtils;
import com.fenrivex.SamplePlayer;
import com.fenrivex.soundfile.SoundFile;

import io.microshow.rxffmpeg.RxFFmpegInvoke;
import io.microshow.rxffmpeg.RxFFmpegSubscriber;

import java.io.File;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SoundRecordListActivity extends BaseActivity {

    private RelativeLayout backButton;
    private SwipeRecyclerView recyclerView;
    /**
     * The same instance is handed to the adapter and never reassigned, so every change here
     * followed by a notify call is what the rows show.
     */
    private ArrayList<RecorderItem> list;
    SoundRecordItemAdapter adapter;
    private RelativeLayout rl_empty;
    private ImageView iv_add;
    private ImageView iv_search;
    /**
     * Index of the row last tapped for play; handler ticks and seek changes act on this row, so
     * deletes above it shift it down by one.
     */
    private int selectPos = 0;

    @Override
    protected int setLayoutId() {
        return R.layout.activity_soundrecord_list;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // FULL_WAKE_LOCK keeps the screen on; the lock stays null if the service is missing, and
        // both onResume and onPause check for that.
        PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
        // Created before any listener is set, because the play listener and playFailed post to and
        // clear this handler.
        updateTimeHandler = new UpdateTimeHandler(this);
        if (pm != null) {
            mWakeLock = pm.newWakeLock(PowerManager.FULL_WAKE_LOCK, "WakeLock");
        }
        backButton = findViewById(R.id.backButton);
        recyclerView = findViewById(R.id.recyclerView);
        iv_add = findViewById(R.id.iv_add);
        rl_empty = findViewById(R.id.rl_empty);
        iv_search = findViewById(R.id.iv_search);


        audioTracker = new AudioTracker(this);

        list = new ArrayList<>();

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.addItemDecoration(new SoundRecordDecoration(this));
        adapter = new SoundRecordItemAdapter(this, list);
        recyclerView.setAdapter(adapter);

        // The stored list is copied into the adapter's list, not replaced, so the adapter keeps
        // its reference.
        ArrayList<RecorderItem> originList = RecorderListSP.getInstance().getRecorderList(this);
        if (originList.isEmpty()) {
            rl_empty.setVisibility(View.VISIBLE);
        } else {
            rl_empty.setVisibility(View.GONE);
            list.clear();
            list.addAll(originList);
            // Every row starts as not playing, whatever flag was stored, because no player exists
            // yet.
            for (int i = 0; i < list.size(); i++) {
                list.get(i).setPlaying(false);
            }
            adapter.notifyDataSetChanged();
        }

        adapter.setItemClickListener(new SoundRecordItemAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int pos) {
                Intent intent = new Intent(SoundRecordListActivity.this, SoundRecordDetailActivity.class);
                intent.putExtra("recorderItem", list.get(pos));
                startActivity(intent);
            }
        });

        adapter.setItemDeleteListener(new SoundRecordItemAdapter.OnItemDeleteListener() {
            @Override
            public void onItemDelete(int pos) {
                // Storage is updated first, with the item still at pos; list.remove below shifts
                // later indices.
                RecorderListSP.getInstance().removeRecorderItem(SoundRecordListActivity.this, list.get(pos));
                // Keeps selectPos on the same item: with row 3 playing, deleting row 1 makes
                // selectPos 2.
                if (pos < selectPos) {
                    selectPos--;
                } else if (pos == selectPos && mPlayer != null) {
                    // The row being played goes: its playback stops, which ends the update ticks.
                    mPlayer.stop();
                }
                list.remove(pos);
                adapter.notifyDataSetChanged();
                // The empty view is only ever shown here, since the list had at least one row
                // before this delete.
                if (list.size() == 0) {
                    rl_empty.setVisibility(View.VISIBLE);
                }
            }
        });

        adapter.setItemPlayListener(new SoundRecordItemAdapter.OnItemPlayListener() {
            @Override
            public void onItemPlay(int pos) {
                // Set first so the ticks and the seek listener target the tapped row.
                selectPos = pos;
                // Any running playback stops, so tapping the playing row turns it off and tapping
                // another switches to it.
                if (mPlayer != null && mPlayer.isPlaying()) {
                    mPlayer.stop();
                }
                if (list.get(pos).isPlaying()) {
                    list.get(pos).setPlaying(false);
                    updateTimeHandler.removeMessages(UPDATE_WAV);
                    adapter.notifyDataSetChanged();
                } else {
                    try {
                        // Decodes the whole file; a null result and both exceptions go to
                        // playFailed, which leaves every row not playing.
                        SoundFile soundFile = SoundFile.create(list.get(pos).getFilePath(), null);
                        if (soundFile == null) {
                            playFailed();
                            return;
                        }
                        mPlayer = new SamplePlayer(soundFile);
                        // The start position is read from the fresh player, then it is paused and
                        // old ticks are cleared before the new tick chain starts.
                        mPlayStartMsec = mPlayer.getCurrentPosition();
                        mPlayer.pause();
                        updateTimeHandler.removeMessages(UPDATE_WAV);
                        // Length in ms is frames × samples per frame × 1000 / sample rate,
                        // rounded. For 1000 frames of 1024 samples at 44100 Hz: 1024000000 / 44100
                        // ≈ 23219.95, plus 0.5 gives 23220 ms.
                        mPlayEndMsec = (int) (1.0f * soundFile.getmNumFramesFloat() * (soundFile.getSamplesPerFrame() * 1000.0) / soundFile.getSampleRate() + 0.5);
                        mPlayer.seekTo(mPlayStartMsec);
                        mPlayer.start();
                        // The first tick is sent at once; the handler then reschedules itself
                        // while the player is playing.
                        android.os.Message msg = new Message();
                        msg.what = UPDATE_WAV;
                        updateTimeHandler.sendMessage(msg);
                        list.get(pos).setPlaying(true);
                        // Only the tapped row is marked playing, so at most one row shows a
                        // playing state.
                        for (int i = 0; i < list.size(); i++) {
                            if (i != pos) {
                                list.get(i).setPlaying(false);
                            }
                        }
                        adapter.notifyDataSetChanged();
                    } catch (IOException e) {
                        e.printStackTrace();
                        playFailed();
                    } catch (SoundFile.InvalidInputException e) {
                        e.printStackTrace();
                        playFailed();
                    }
                }
            }
        });

        adapter.setItemSeekChangeListener(new SoundRecordItemAdapter.OnItemSeekChangeListener() {
            @Override
            public void ItemSeekChange(SeekBar seekBar, int progress, boolean fromUser, int pos) {
                if (mPlayer != null) {
                    // Maps seek progress to ms in proportion to the stored length in seconds. With
                    // an end of 60000 ms and a length of 60, progress 30 seeks to 30000 ms. The
                    // product is taken in long: a recording over 24 minutes overflows an int.
                    mPlayer.seekTo((int) ((long) mPlayEndMsec * progress / list.get(pos).getLength()));
                }
            }
        });

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        iv_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A stored soundType of 2 goes straight to the recorder; any other value,
                // including the default 0 when none is stored, shows the chooser dialog.
                int peopleRole = SPUtils.getInt(SoundRecordListActivity.this, "soundType", 0);
                if (2 == peopleRole) {
                    Intent intent = new Intent(SoundRecordListActivity.this, SoundRecordActivity.class);
                    startActivity(intent);
                } else {
                    RecorderChooseDialog recorderChooseDialog = new RecorderChooseDialog(SoundRecordListActivity.this);
                    recorderChooseDialog.show();
                    recorderChooseDialog.setCancelable(true);
                    recorderChooseDialog.setCanceledOnTouchOutside(false);
                }
            }
        });

        iv_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(SoundRecordListActivity.this, SoundSearchActivity.class));
            }
        });
    }

    /**
     * Reloads from storage when a recording is added or deleted elsewhere; unlike onCreate, stored
     * playing flags are taken as read.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(UpdateRecorderListEvent event) {
        ArrayList<RecorderItem> originList = RecorderListSP.getInstance().getRecorderList(this);
        if (originList.isEmpty()) {
            rl_empty.setVisibility(View.VISIBLE);
        } else {
            rl_empty.setVisibility(View.GONE);
        }
        // The list is replaced even when storage is empty, so deleted rows vanish.
        list.clear();
        list.addAll(originList);
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops playback and clears every playing flag; the next tick then finds the player not
        // playing, and the tick chain ends.
        if (mPlayer != null) {
            mPlayer.stop();
            for (int i = 0; i < list.size(); i++) {
                list.get(i).setPlaying(false);
            }
            adapter.notifyDataSetChanged();
        }
        // Paired with acquire in onResume, so the lock is held only while this screen is in the
        // foreground.
        if (mWakeLock != null) {
            mWakeLock.release();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mWakeLock != null) {
            mWakeLock.acquire();
        }
    }


    // 播放相应的代码
    AudioTracker audioTracker;
    private int mPlayStartMsec = 0;
    /**
     * End of the current recording in ms, set each time playback starts; the seek mapping and
     * updateDisplay both use it.
     */
    private int mPlayEndMsec;
    SamplePlayer mPlayer;
    /**
     * 系统电源管理，让手机不休眠
     */
    PowerManager.WakeLock mWakeLock = null;

    /**
     * Static, with only a WeakReference to the activity, so a queued message does not hold the
     * activity; once it is collected, messages are dropped.
     */
    private static class UpdateTimeHandler extends Handler {
        private final WeakReference<SoundRecordListActivity> activityWeakReference;

        public UpdateTimeHandler(SoundRecordListActivity mediaActivity) {
            activityWeakReference = new WeakReference<>(mediaActivity);
        }

        @Override
        public void handleMessage(Message msg) {
            SoundRecordListActivity mediaActivity = activityWeakReference.get();
            if (mediaActivity != null) {
                // Each tick first lets updateDisplay stop at the end, then queues the next tick.
                // When updateDisplay has paused, that next tick sees no playback and the chain
                // ends.
                if (msg.what == mediaActivity.UPDATE_WAV) {
                    if (mediaActivity.mPlayer != null && mediaActivity.mPlayer.isPlaying()) {
                        mediaActivity.updateDisplay();
                        Message msgUpdate = new Message();
                        msgUpdate.what = mediaActivity.UPDATE_WAV;
                        sendMessageDelayed(msgUpdate, 100);
                        mediaActivity.list.get(mediaActivity.selectPos).setCurrentPos(mediaActivity.mPlayer.getCurrentPosition());
                        // Only the playing row is redrawn on each tick, not the whole list.
                        mediaActivity.adapter.notifyItemChanged(mediaActivity.selectPos);
                    }
                }
            }
        }
    }

    UpdateTimeHandler updateTimeHandler;
    /**
     * Message code shared by every send and removeMessages call for the progress ticks.
     */
    private final int UPDATE_WAV = 100;

    /** The tapped recording could not be loaded: no row plays now, and the user is told. */
    private void playFailed() {
        updateTimeHandler.removeMessages(UPDATE_WAV);
        for (int i = 0; i < list.size(); i++) {
            list.get(i).setPlaying(false);
        }
        adapter.notifyDataSetChanged();
        ToastUtils.showToast(this, "无法播放该录音");
    }

    private void updateDisplay() {
        // Stops one tick interval early: with an end of 23220 ms, playback halts once the position
        // reaches 23120. It then rewinds to 0 and clears every row's playing flag.
        if (mPlayer.getCurrentPosition() >= mPlayEndMsec - 100) {
            if (mPlayer != null && mPlayer.isPlaying()) {
                mPlayer.pause();
                mPlayStartMsec = 0;
                mPlayer.seekTo(mPlayStartMsec);
                updateTimeHandler.removeMessages(UPDATE_WAV);
                for (int i = 0; i < list.size(); i++) {
                    list.get(i).setPlaying(false);
                }
                adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 4098 is handled; results for other codes are ignored.
        switch (requestCode) {
            case 4098:
                if (resultCode == RESULT_OK) {
                    if (data != null) {
                        // 媒体选择结果回调
                        List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                        if (selectList != null && selectList.size() != 0) {
                            for (LocalMedia media : selectList) {
                                long duration = media.getDuration();
                                String path;
                                // On Android 10 (Q) and later, the selector's Android Q path is
                                // read; on earlier versions, its plain path.
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                                    path = media.getAndroidQToPath();
                                } else {
                                    path = media.getPath();
                                }
                                // The picked file is read where it is: it is the user's own
                                // file, so it keeps its name.
                                String fileName = FileUtils.getFileNameFromPath(path);
                                File newFile = new File(path);
                                // The directory is everything before the last slash:
                                // "/sdcard/Music/abc.mp3" gives "/sdcard/Music".
                                int index = newFile.getAbsolutePath().lastIndexOf("/");
                                String dirName = newFile.getAbsolutePath().substring(0, index);
                                // ffmpeg转码
                                Log.i("soundrecord", "newFile = " + newFile.getAbsolutePath());
                                // The converted file is written beside the picked one as
                                // "record_1" plus the base name, assuming a four-character
                                // extension, e.g. "abc.mp3" gives "record_1abc.wav".
                                File outputFile = new File(dirName + "/record_1" + fileName.substring(0, fileName.length() - 4) + ".wav");
                                // Each argument is passed on its own, so a path with spaces stays
                                // one argument. "-ar 16000" resamples to 16 kHz and "-y" overwrites
                                // an existing output file.
                                String[] cmd = {"ffmpeg", "-i", newFile.getAbsolutePath(), "-ar", "16000", "-y", outputFile.getAbsolutePath()};
                                // Each picked file gets its own command and subscriber, so each
                                // shows its own progress dialog.
                                MyRxFFmpegSubscriber mSubscriber = new MyRxFFmpegSubscriber(outputFile.getAbsolutePath(), outputFile.getName(), duration);
                                // Subscribing is what starts the conversion; the subscriber's
                                // callbacks report its end.
                                RxFFmpegInvoke.getInstance().runCommandRxJava(cmd).subscribe(mSubscriber);
                            }
                        }
                    }
                }
                break;
        }
    }

    /**
     * Inner, not static, because it shows dialogs and toasts and starts the detail screen from
     * this activity.
     */
    public class MyRxFFmpegSubscriber extends RxFFmpegSubscriber {

        private String filePath;
        private String fileName;
        private long duration;
        MiniDialog miniDialog;

        public MyRxFFmpegSubscriber(String filePath, String fileName, long duration) {
            this.filePath = filePath;
            this.fileName = fileName;
            this.duration = duration;
            // The dialog is shown when the subscriber is built, before the command runs, and is
            // dismissed on finish, cancel or error.
            miniDialog = MiniDialog.build(SoundRecordListActivity.this);
            if (miniDialog != null) {
                miniDialog.show();
            }
        }

        @Override
        public void onFinish() {
            if (miniDialog != null) {
                miniDialog.doDismiss();
            }
            RecorderItem item = new RecorderItem();
            item.setFilePath(filePath);
            item.setName(fileName);
            // The cast applies before the division, so the millisecond duration becomes whole
            // seconds: 65400 gives 65. The seek mapping divides by this value.
            item.setLength((int) duration / 1000);
            item.setSize(ImageUtil.getFileSizes(filePath));
            item.setTime(System.currentTimeMillis());
            // The item is stored before the event is posted, so the list reload triggered by the
            // event includes it.
            RecorderListSP.getInstance().appendRecorderList(SoundRecordListActivity.this, item);
            EventBus.getDefault().post(new UpdateRecorderListEvent());

            Intent intent = new Intent(SoundRecordListActivity.this, SoundRecordDetailActivity.class);
            intent.putExtra("recorderItem", item);
            startActivity(intent);
        }

        /**
         * Progress is not shown; the dialog stays up until the command ends.
         */
        @Override
        public void onProgress(int progress, long progressTime) {
        }

        @Override
        public void onCancel() {
            if (miniDialog != null) {
                miniDialog.doDismiss();
            }
        }

        @Override
        public void onError(String message) {
            // On error, no item is saved and no detail screen opens.
            ToastUtils.showToast(SoundRecordListActivity.this, "文件转换错误");
            if (miniDialog != null) {
                miniDialog.doDismiss();
            }
        }
    }
}
