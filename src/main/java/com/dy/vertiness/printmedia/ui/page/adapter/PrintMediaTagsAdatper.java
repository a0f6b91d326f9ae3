/*
 * Shows a list of annotations, each with a 1-based label, text cut to three lines until tapped,
 * and an optional voice clip with a play button, seek bar and time readout. Each bound clip gets a
 * MediaPlayer that is kept both in the shared player list and as a tag on the row's voice view.
 * Rebinding a row releases its old player, and starting one clip pauses the others. Every play or
 * pause click starts a Handler loop that refreshes the readout and is recorded in the handler map,
 * and release() frees all players and stops those loops.
 */
package com.dy.vertiness.printmedia.ui.page.adapter;

import android.content.Context;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.Handler;
import android.text.Layout;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import com.alnelix.bizbase.base.BaseAdapter;
import com.alnelix.bizbase.base.BaseViewHolder;
import com.dy.picvid.lib.pictureselect.tools.DateUtils;
import com.dy.vertiness.R;
import com.dy.vertiness.printmedia.main.info.PrintMediaNoteListInfo;
import com.scwang.smartrefresh.layout.util.DensityUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PrintMediaTagsAdatper extends BaseAdapter<PrintMediaNoteListInfo.DataBean> {
    public PrintMediaTagsAdatper(Context context,
                                 List<PrintMediaNoteListInfo.DataBean> data) {
        super(context, data, R.layout.v_item_tags);
    }

    /**
     * Every player created in convert() is added here and removed only when its row is rebound.
     * This lets play pause the others and lets release() free them all.
     */
    List<MediaPlayer> mPlayers = new ArrayList<>();
    /**
     * Maps each Handler created by a play click to its refresh Runnable so release() can remove
     * the pending callbacks; every click adds an entry and none are removed here.
     */
    Map<Handler, Runnable> mHandlerRunnableMap = new HashMap<>();

    @Override
    public void convert(BaseViewHolder baseViewHolder, PrintMediaNoteListInfo.DataBean bean) {
        // The label uses the holder's position plus one, so the first row reads "批注1".
        baseViewHolder.setText(R.id.index, "批注" + (baseViewHolder.getItemPosition() + 1));
        TextView content = (TextView) baseViewHolder.getView(R.id.content);
        if (!TextUtils.isEmpty(bean.getDesc())) {
            TextPaint textPaint = content.getPaint();
            // The text is laid out at the screen width less 40 dp with the TextView's own paint to
            // count how many lines it would take.
            int maxWidth = mContext.getResources().getDisplayMetrics().widthPixels - DensityUtil.dp2px(40);
            StaticLayout staticLayout = new StaticLayout(bean.getDesc(), textPaint, maxWidth, Layout.Alignment.ALIGN_NORMAL, 1.0f, 0.0f, false);
            int line = staticLayout.getLineCount();
            if (line > 3) {
                // endIndex is the last character of the third line, and four more characters are
                // dropped to make room for the suffix: if the fourth line starts at 60, the first
                // 55 characters are kept and "...查看全部" is added, and the span colours its last
                // four characters. Math.max keeps the cut at zero or above.
                int endIndex = staticLayout.getLineStart(3) - 1;
                String text = bean.getDesc().substring(0, Math.max(0, endIndex - 4)) + "...查看全部";
                SpannableString spannableString = new SpannableString(text);
                spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#1A3C6F")), text.length() - 4, text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                content.setText(spannableString);
                content.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Tapping shows the full text once and removes the listener, so later taps
                        // do nothing.
                        content.setText(bean.getDesc());
                        content.setOnClickListener(null);
                    }
                });
            } else {
                content.setText(bean.getDesc());
            }
        } else {
            content.setText("");
        }

        View voiceView = baseViewHolder.getView(R.id.voice);
        // A recycled row may still hold the player of its previous item. That player is released
        // and dropped from the shared list. Clearing the tag ends its refresh loops, which stop
        // once the tag no longer matches their player, and removing the seek listener keeps it
        // from seeking the released player.
        Object oldPlayer = voiceView.getTag(R.id.voice);
        if (oldPlayer instanceof MediaPlayer) {
            mPlayers.remove(oldPlayer);
            ((MediaPlayer) oldPlayer).release();
            voiceView.setTag(R.id.voice, null);
            ((SeekBar) baseViewHolder.getView(R.id.seek)).setOnSeekBarChangeListener(null);
        }

        if (!TextUtils.isEmpty(bean.getVoice())) {
            try {
                MediaPlayer mediaPlayer = new MediaPlayer();
                mPlayers.add(mediaPlayer);
                voiceView.setTag(R.id.voice, mediaPlayer);
                mediaPlayer.setDataSource(bean.getVoice());
                // prepareAsync returns at once, so the duration and the seek bar are only set up
                // in onPrepared.
                mediaPlayer.prepareAsync();
                mediaPlayer.setLooping(false);

                baseViewHolder.setVisible(R.id.voice);

                SeekBar seekBar = (SeekBar) baseViewHolder.getView(R.id.seek);
                TextView time = (TextView) baseViewHolder.getView(R.id.time);

                mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                    @Override
                    public void onPrepared(MediaPlayer mediaPlayer) {
                        //初始化进度条，最大播放时长
                        seekBar.setProgress(mediaPlayer.getCurrentPosition());
                        // Seek bar progress and max are both in milliseconds, which is the unit
                        // seekTo expects.
                        seekBar.setMax(mediaPlayer.getDuration());

                        time.setText(DateUtils.formatDurationTime(mediaPlayer.getCurrentPosition()) + "/" + DateUtils.formatDurationTime(mediaPlayer.getDuration()));
                        //为进度条绑定事件
                        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                            @Override
                            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                                // The refresh loop also sets progress; only user drags seek, so
                                // the loop never seeks back to the position it just read.
                                if (fromUser) {
                                    mediaPlayer.seekTo(progress);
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

                baseViewHolder.getView(R.id.player).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (mediaPlayer.isPlaying()) {
                            mediaPlayer.pause();
                        } else {
                            // Before starting, every other playing clip in the shared list is
                            // paused, so only one clip plays across all rows.
                            if(mPlayers.size() != 0){
                                for (MediaPlayer player :
                                        mPlayers) {
                                    if (player != null){
                                        if(player.isPlaying()){
                                            player.pause();
                                        }
                                    }
                                }
                            }
                            mediaPlayer.start();
                        }

                        // Each click, including a pause, starts another ticker. It refreshes the
                        // time and seek bar every 200 ms, and only release() or a rebind of the
                        // row stops it.
                        Handler handler = new Handler();
                        Runnable runnable = new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    // The loop ends once the row has been rebound or its tag
                                    // cleared.
                                    if (voiceView.getTag(R.id.voice) != mediaPlayer) {
                                        return;
                                    }
                                    time.setText(DateUtils.formatDurationTime(mediaPlayer.getCurrentPosition()) + "/" + DateUtils.formatDurationTime(mediaPlayer.getDuration()));
                                    seekBar.setProgress(mediaPlayer.getCurrentPosition());
                                    seekBar.setMax(mediaPlayer.getDuration());
                                    // The loop reschedules itself every 200 ms; an exception
                                    // before this line, such as reading a released player, stops
                                    // it.
                                    handler.postDelayed(this, 200);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        };

                        handler.post(runnable);

                        mHandlerRunnableMap.put(handler, runnable);
                    }
                });
            } catch (Exception e) {
                // If the clip cannot be set up, the voice area is hidden; the player stays in the
                // list and the tag and is freed on the next rebind or by release().
                e.printStackTrace();
                baseViewHolder.setGone(R.id.voice);
            }
        } else {
            baseViewHolder.setGone(R.id.voice);
        }


    }

    /**
     * Releases every tracked player and removes each recorded refresh callback; the list and the
     * map themselves are left as they are.
     */
    public void release() {
        if(mPlayers.size() != 0){
            for (MediaPlayer player :
                    mPlayers) {
                if (player != null){
                    player.release();
                }
            }
        }

        if(mHandlerRunnableMap.size() != 0){
            for (Map.Entry<Handler, Runnable> entry :
                    mHandlerRunnableMap.entrySet()) {
                Handler key = entry.getKey();
                Runnable value = entry.getValue();
                if(key != null && value != null){
                    key.removeCallbacks(value);
                }
            }
        }
    }
}
