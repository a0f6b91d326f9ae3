package com.pelvovik.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.SeekBar;
import android.widget.TextView;

import com.alvaza.models.MediaObject;
import com.alvaza.models.Scene;
import com.pelvovik.R;
import com.pelvovik.utils.DateTimeUtils;

import java.io.File;

/**
 * Picks the part of a clip to use: a start and an end on the clip's length. The result is a
 * scene holding the trimmed clip ("intent_extra_scene").
 */
public class TrimMediaActivity extends BaseActivity {
    private static final String EXTRA_MEDIA = "extra_media";
    public static final String EXTRA_SCENE = "intent_extra_scene";
    private static final int STEPS = 1000;

    private MediaObject mMedia;
    private SeekBar mSbStart;
    private SeekBar mSbEnd;
    private TextView mTvRange;

    /** Trims the clip's sound for use as music; the result goes to the context's activity. */
    public static void onMusictTrim(Context context, MediaObject mediaObject, int requestCode) {
        Intent intent = new Intent(context, TrimMediaActivity.class);
        intent.putExtra(EXTRA_MEDIA, mediaObject);
        ((Activity) context).startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_trim_media);
        mMedia = getIntent().getParcelableExtra(EXTRA_MEDIA);
        if (mMedia == null) {
            finish();
            return;
        }
        ((TextView) $(R.id.tvTitle)).setText(new File(mMedia.getMediaPath()).getName());
        mTvRange = (TextView) $(R.id.tv_range);
        mSbStart = (SeekBar) $(R.id.sb_start);
        mSbEnd = (SeekBar) $(R.id.sb_end);
        mSbStart.setMax(STEPS);
        mSbEnd.setMax(STEPS);
        mSbEnd.setProgress(STEPS);
        SeekBar.OnSeekBarChangeListener listener = new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // The start stays before the end.
                if (seekBar == mSbStart && progress >= mSbEnd.getProgress()) {
                    seekBar.setProgress(Math.max(mSbEnd.getProgress() - 1, 0));
                } else if (seekBar == mSbEnd && progress <= mSbStart.getProgress()) {
                    seekBar.setProgress(Math.min(mSbStart.getProgress() + 1, STEPS));
                }
                showRange();
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        };
        mSbStart.setOnSeekBarChangeListener(listener);
        mSbEnd.setOnSeekBarChangeListener(listener);
        showRange();
        $(R.id.btnClose).setOnClickListener(v -> finish());
        $(R.id.btnSure).setOnClickListener(v -> onSure());
    }

    private float at(SeekBar seekBar) {
        return mMedia.getIntrinsicDuration() * seekBar.getProgress() / STEPS;
    }

    private void showRange() {
        mTvRange.setText(DateTimeUtils.stringForTime(at(mSbStart), false) + " - " + DateTimeUtils.stringForTime(at(mSbEnd), false));
    }

    private void onSure() {
        mMedia.setTimeRange(at(mSbStart), at(mSbEnd));
        Scene scene = new Scene();
        scene.addMedia(mMedia);
        Intent data = new Intent();
        data.putExtra(EXTRA_SCENE, scene);
        setResult(RESULT_OK, data);
        finish();
    }
}
