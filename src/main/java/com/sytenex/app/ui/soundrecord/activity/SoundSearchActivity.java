/*
 * Filters the stored recordings by name when the keyboard's search action fires, and shows the
 * matches with the same row adapter as the recording list. A tapped row plays through a
 * SamplePlayer while the updateTime handler ticks every 10 ms, writing the position into the row
 * at selectPos until updateDisplay stops it at the end. Deleting a row removes it from
 * RecorderListSP and posts UpdateRecorderListEvent so other subscribed screens reload. The
 * keyboard opens with the screen and closes after each search.
 */
package com.sytenex.app.ui.soundrecord.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.alnelix.bizbase.base.BaseActivity;
import com.alnelix.bizbase.utils.ToastUtils;
import com.sytenex.app.R;
import com.sytenex.app.ui.soundrecord.adapter.SoundRecordItemAdapter;
import com.sytenex.app.ui.soundrecord.domain.RecorderItem;
import com.sytenex.app.ui.soundrecord.domain.UpdateRecorderListEvent;
import com.sytenex.app.ui.soundrecord.utils.RecorderListSP;
import com.fenrivex.SamplePlayer;
import com.fenrivex.soundfile.SoundFile;

import org.greenrobot.eventbus.EventBus;

import java.io.IOException;
import java.util.ArrayList;

public class SoundSearchActivity extends BaseActivity {

    private RelativeLayout backButton;
    private RecyclerView recyclerView;
    private ArrayList<RecorderItem> list;
    SoundRecordItemAdapter adapter;
    private RelativeLayout rl_empty;

    private EditText et_search;
    /**
     * Index into the current search results of the row last tapped for play; a new search replaces
     * the list, so playback and ticks are stopped first.
     */
    private int selectPos = 0;

    @Override
    protected int setLayoutId() {
        return R.layout.activity_sound_search;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        backButton = findViewById(R.id.backButton);
        recyclerView = findViewById(R.id.recyclerView);
        rl_empty = findViewById(R.id.rl_empty);
        et_search = findViewById(R.id.et_search);
        // Focus and an always-visible soft input make the keyboard appear as the screen opens;
        // ADJUST_PAN pans the window rather than resizing it.
        et_search.setFocusable(true);
        et_search.setFocusableInTouchMode(true);
        et_search.requestFocus();
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

        list = new ArrayList<>();

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(linearLayoutManager);
        adapter = new SoundRecordItemAdapter(this, list);
        recyclerView.setAdapter(adapter);


        et_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search action runs a query; false is returned in every case, so the
                // event is not reported as consumed.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // Playback and pending ticks end before the list is cleared, since selectPos
                    // indexes the old results.
                    if (mPlayer != null && mPlayer.isPlaying()) {
                        mPlayer.stop();
                    }
                    updateTime.removeMessages(UPDATE_WAV);
                    list.clear();
                    ArrayList<RecorderItem> originList = RecorderListSP.getInstance().getRecorderList(SoundSearchActivity.this);
                    for (RecorderItem item : originList) {
                        // A case-sensitive substring match; an empty query matches every stored
                        // recording, because every string contains the empty string.
                        if (item.getName().contains(v.getText().toString())) {
                            list.add(item);
                        }
                    }
                    // The empty view and the list swap visibility, so exactly one of them is
                    // shown.
                    if (list.size() > 0) {
                        rl_empty.setVisibility(View.GONE);
                        recyclerView.setVisibility(View.VISIBLE);
                    } else {
                        rl_empty.setVisibility(View.VISIBLE);
                        recyclerView.setVisibility(View.GONE);
                    }
                    adapter.notifyDataSetChanged();
                    hideSoftKeyboard(SoundSearchActivity.this);
                }
                return false;
            }
        });
        adapter.setItemClickListener(new SoundRecordItemAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int pos) {
                Intent intent = new Intent(SoundSearchActivity.this, SoundRecordDetailActivity.class);
                intent.putExtra("recorderItem", list.get(pos));
                startActivity(intent);
            }
        });

        adapter.setItemPlayListener(new SoundRecordItemAdapter.OnItemPlayListener() {
            @Override
            public void onItemPlay(int pos) {
                selectPos = pos;
                if (mPlayer != null && mPlayer.isPlaying()) {
                    mPlayer.stop();
                }
                // The row's playing flag decides between stopping it and starting it, as in the
                // recording list.
                if (list.get(pos).isPlaying()) {
                    list.get(pos).setPlaying(false);
                    updateTime.removeMessages(UPDATE_WAV);
                    adapter.notifyDataSetChanged();
                } else {
                    try {
                        SoundFile soundFile = SoundFile.create(list.get(pos).getFilePath(), null);
                        if (soundFile == null) {
                            playFailed();
                            return;
                        }
                        mPlayer = new SamplePlayer(soundFile);
                        mPlayStartMsec = mPlayer.getCurrentPosition();
                        mPlayer.pause();
                        updateTime.removeMessages(UPDATE_WAV);
                        // Length in ms as frames × samples per frame × 1000 / sample rate,
                        // rounded: 500 frames of 1152 samples at 48000 Hz give 12000 ms.
                        mPlayEndMsec = (int) (1.0f * soundFile.getmNumFramesFloat() * (soundFile.getSamplesPerFrame() * 1000.0) / soundFile.getSampleRate() + 0.5);
                        mPlayer.seekTo(mPlayStartMsec);
                        mPlayer.start();
                        android.os.Message msg = new Message();
                        msg.what = UPDATE_WAV;
                        // Starts the tick chain that the updateTime handler keeps going every 10
                        // ms while the player plays.
                        updateTime.sendMessage(msg);
                        list.get(pos).setPlaying(true);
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

        // A found row's 删除 and seek bar, as in the recording list.
        adapter.setItemDeleteListener(new SoundRecordItemAdapter.OnItemDeleteListener() {
            @Override
            public void onItemDelete(int pos) {
                // Storage is updated while the item is still at pos, and selectPos shifts down
                // when an earlier row goes.
                RecorderListSP.getInstance().removeRecorderItem(SoundSearchActivity.this, list.get(pos));
                if (pos < selectPos) {
                    selectPos--;
                } else if (pos == selectPos && mPlayer != null) {
                    // The row being played goes: its playback stops, which ends the update ticks.
                    mPlayer.stop();
                }
                list.remove(pos);
                // Any screen subscribed to UpdateRecorderListEvent, such as
                // SoundRecordListActivity, reloads from storage without this row.
                EventBus.getDefault().post(new UpdateRecorderListEvent());
                adapter.notifyDataSetChanged();
                if (list.size() == 0) {
                    rl_empty.setVisibility(View.VISIBLE);
                }
            }
        });

        adapter.setItemSeekChangeListener(new SoundRecordItemAdapter.OnItemSeekChangeListener() {
            @Override
            public void ItemSeekChange(SeekBar seekBar, int progress, boolean fromUser, int pos) {
                if (mPlayer != null) {
                    // Progress maps to ms in proportion to the stored length in seconds, with the
                    // product taken in long.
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

    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops playback and clears the flags; the next tick finds the player stopped and ends the
        // chain.
        if (mPlayer != null) {
            mPlayer.stop();
            for (int i = 0; i < list.size(); i++) {
                list.get(i).setPlaying(false);
            }
        }
    }



    // 播放相应的代码
    private int mPlayStartMsec = 0;
    private int mPlayEndMsec;
    SamplePlayer mPlayer;

    /**
     * An anonymous inner handler, so it reads the activity's player, list and adapter directly.
     */
    Handler updateTime = new Handler() {

        @Override
        public void handleMessage(android.os.Message msg) {
            if(msg.what==UPDATE_WAV) {
                if (mPlayer != null && mPlayer.isPlaying()) {
                    updateDisplay();
                    android.os.Message msgUpdate = new android.os.Message();
                    msgUpdate.what = UPDATE_WAV;
                    // The next tick is queued 10 ms ahead, so the playing row is redrawn up to 100
                    // times a second.
                    updateTime.sendMessageDelayed(msgUpdate, 10);
                    list.get(selectPos).setCurrentPos(mPlayer.getCurrentPosition());
                    adapter.notifyItemChanged(selectPos);
                }
            }
        }
    };
    private final int UPDATE_WAV = 100;

    /**
     * Hides the keyboard using the focused view's window token; with no focused view, nothing
     * happens.
     */
    public void hideSoftKeyboard(Activity activity) {
        // inputmanager隐藏软键盘
        View view = activity.getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /** The tapped recording could not be loaded: no row plays now, and the user is told. */
    private void playFailed() {
        updateTime.removeMessages(UPDATE_WAV);
        for (int i = 0; i < list.size(); i++) {
            list.get(i).setPlaying(false);
        }
        adapter.notifyDataSetChanged();
        ToastUtils.showToast(this, "无法播放该录音");
    }

    private void updateDisplay() {
        // Stops at the computed end with no margin: with an end of 12000 ms, the first tick at or
        // after 12000 pauses, rewinds to 0 and clears every row's playing flag.
        if (mPlayer.getCurrentPosition() >= mPlayEndMsec) {
            if (mPlayer != null && mPlayer.isPlaying()) {
                mPlayer.pause();
                mPlayStartMsec = 0;
                mPlayer.seekTo(mPlayStartMsec);
                updateTime.removeMessages(UPDATE_WAV);
                for (int i = 0; i < list.size(); i++) {
                    list.get(i).setPlaying(false);
                }
                adapter.notifyDataSetChanged();
            }
        }
    }
}
