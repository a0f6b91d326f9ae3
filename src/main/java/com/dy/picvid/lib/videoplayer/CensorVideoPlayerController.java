package com.dy.picvid.lib.videoplayer;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The review screen's controls: besides those of VideoPlayerController, the playing speed, the
 * in point (入点) and out point (出点) at the current position, and in full screen a row to write
 * an opinion on the marked span and send it.
 */
public class CensorVideoPlayerController extends VideoPlayerController {

    public interface OnBeisuClickListener {
        void onBeisuClick(float beisu);
    }

    public interface OnRudianClickListener {
        void onRudianClick(long startPos);
    }

    public interface OnChudianClickListener {
        void onChudianClick(long pos);
    }

    public interface OnFullScreenListener {
        void onFullScreen();
    }

    private static final float[] SPEEDS = {1f, 1.25f, 1.5f, 2f, 0.5f, 0.75f};

    /** In and out point shown in the marking row, and again in the full-screen opinion row. */
    public final TextView tv_rudian_full;
    public final TextView tv_chudian_full;
    public final TextView tv_rudian_full2;
    public final TextView tv_chudian_full2;
    public final TextView tv_send_full;
    public final EditText editTextMessageFull;
    /** The full-screen opinion row. */
    public final LinearLayout rl_bottom2;

    private OnBeisuClickListener beisuListener;
    private OnRudianClickListener rudianListener;
    private OnChudianClickListener chudianListener;
    private OnFullScreenListener fullScreenListener;
    private int speedIndex;

    public CensorVideoPlayerController(Context context) {
        super(context);
        LinearLayout marks = new LinearLayout(context);
        marks.setGravity(Gravity.CENTER_VERTICAL);
        final TextView speed = button(context, "1.0X");
        TextView in = button(context, "入点");
        TextView out = button(context, "出点");
        tv_rudian_full = label(context);
        tv_chudian_full = label(context);
        marks.addView(speed);
        marks.addView(in);
        marks.addView(tv_rudian_full);
        marks.addView(out);
        marks.addView(tv_chudian_full);
        bottom.addView(marks, 0);

        rl_bottom2 = new LinearLayout(context);
        rl_bottom2.setGravity(Gravity.CENTER_VERTICAL);
        rl_bottom2.setVisibility(GONE);
        tv_rudian_full2 = label(context);
        tv_chudian_full2 = label(context);
        editTextMessageFull = new EditText(context);
        editTextMessageFull.setHint("请输入审核意见");
        tv_send_full = button(context, "发送");
        rl_bottom2.addView(tv_rudian_full2);
        rl_bottom2.addView(tv_chudian_full2);
        rl_bottom2.addView(editTextMessageFull, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        rl_bottom2.addView(tv_send_full);
        bottom.addView(rl_bottom2);

        speed.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                speedIndex = (speedIndex + 1) % SPEEDS.length;
                speed.setText(SPEEDS[speedIndex] + "X");
                if (beisuListener != null) beisuListener.onBeisuClick(SPEEDS[speedIndex]);
            }
        });
        in.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (rudianListener != null && videoPlayer != null) rudianListener.onRudianClick(videoPlayer.getCurrentPosition());
            }
        });
        out.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (chudianListener != null && videoPlayer != null) chudianListener.onChudianClick(videoPlayer.getCurrentPosition());
            }
        });
    }

    private static TextView button(Context context, String text) {
        TextView v = new TextView(context);
        v.setText(text);
        v.setTextColor(Color.WHITE);
        v.setPadding(24, 16, 24, 16);
        return v;
    }

    private static TextView label(Context context) {
        TextView v = new TextView(context);
        v.setTextColor(Color.WHITE);
        return v;
    }

    @Override
    protected void toggleFullScreen() {
        super.toggleFullScreen();
        if (fullScreenListener != null) fullScreenListener.onFullScreen();
    }

    public void setBeisuListener(OnBeisuClickListener listener) {
        this.beisuListener = listener;
    }

    public void setRudianListener(OnRudianClickListener listener) {
        this.rudianListener = listener;
    }

    public void setChudianListener(OnChudianClickListener listener) {
        this.chudianListener = listener;
    }

    public void setFullScreenListener(OnFullScreenListener listener) {
        this.fullScreenListener = listener;
    }
}
