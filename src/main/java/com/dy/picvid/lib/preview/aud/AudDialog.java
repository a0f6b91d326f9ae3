package com.dy.picvid.lib.preview.aud;

import android.app.Dialog;
import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dy.picvid.lib.pictureselect.tools.ToastUtils;

/**
 * Plays one audio file or URL in a small dialog with a play/pause control; playing stops when
 * the dialog closes.
 */
public class AudDialog extends Dialog {

    private final String path;
    private MediaPlayer player;
    private TextView control;
    private boolean prepared;

    public AudDialog(Context context, String path) {
        super(context);
        this.path = path;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER);
        int pad = (int) (24 * getContext().getResources().getDisplayMetrics().density);
        root.setPadding(pad, pad, pad, pad);
        TextView name = new TextView(getContext());
        name.setText(path == null ? "" : path.substring(path.lastIndexOf('/') + 1));
        root.addView(name);
        control = new TextView(getContext());
        control.setText("加载中...");
        control.setPadding(0, pad / 2, 0, 0);
        root.addView(control);
        setContentView(root);
        control.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (player == null || !prepared) return;
                if (player.isPlaying()) {
                    player.pause();
                    control.setText("播放");
                } else {
                    player.start();
                    control.setText("暂停");
                }
            }
        });
        player = new MediaPlayer();
        player.setAudioStreamType(AudioManager.STREAM_MUSIC);
        try {
            player.setDataSource(path);
            player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    prepared = true;
                    mp.start();
                    control.setText("暂停");
                }
            });
            player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    control.setText("播放");
                }
            });
            player.prepareAsync();
        } catch (Exception e) {
            ToastUtils.s(getContext(), "无法播放该音频");
            control.setText("无法播放");
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (player != null) {
            player.release();
            player = null;
        }
    }
}
