/*
 * Draws a horizontal progress bar made of a played part, an unplayed part and a round thumb, with
 * progress held as an integer offset from 0 to 1000. Playback code moves it through setOffset,
 * which is ignored while the user drags. onTouchEvent maps the touch x onto the same scale and
 * reports drag start and the final offset to the DragListener. onDraw snaps the offset to 1000
 * when the last setOffset step would reach or overshoot the end. The size comes from onMeasure.
 */
package com.fenrivex.customView;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

public class MusicProgressBar extends View {
    private Context mContext;
    private Paint playedPaint;
    private Paint unPlayPaint;
    private Paint dotPaint;

    private int playedColor = Color.parseColor("#ff9b11");
    private int unPlayColor = Color.parseColor("#666666");
    private int dotColor = playedColor;
    /**
     * Bar thickness and thumb radius are raw pixels, not dp.
     */
    private int barHeight = 10;
    private int dotRadius = 15;

    private int height = 0;
    private int width = 0;
    /**
     * Progress as parts per thousand, so 500 is halfway.
     */
    private int offset = 0;
    private int lastOffset = 0;
    private int lastStep = 0;
    /**
     * Set only by setOffset, so onDraw applies the end snap to programmatic updates and never to
     * touches.
     */
    private boolean needOffsetCheck = false;
    /**
     * While true, setOffset does nothing, so playback updates cannot pull the thumb away from the
     * finger.
     */
    private boolean isDrag = false;

    private DragListener dragListener;

    public MusicProgressBar(Context context) {
        this(context, null);
    }

    public MusicProgressBar(Context context, AttributeSet set) {
        // Passes -1 as the default style attribute.
        this(context, set, -1);
    }

    public MusicProgressBar(Context context, AttributeSet set, int value) {
        super(context, set, value);
        mContext = context;
        initPaint();
    }

    private void initPaint() {
        playedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        playedPaint.setColor(playedColor);

        unPlayPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        unPlayPaint.setColor(unPlayColor);

        dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        dotPaint.setColor(dotColor);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        height = MeasureSpec.getSize(heightMeasureSpec);
        width = MeasureSpec.getSize(widthMeasureSpec);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Example: with width 600, height 40 and offset 250, the played part spans x 0 to 150 and
        // y 15 to 25, using integer division.
        RectF playedRect = new RectF(0, (height - barHeight) / 2, (width * offset) / 1000, (height + barHeight) / 2);
        canvas.drawRoundRect(playedRect, barHeight / 2, barHeight / 2, playedPaint);

        RectF unPlayRect = new RectF((width * offset) / 1000, (height - barHeight) / 2, width, (height + barHeight) / 2);
        canvas.drawRoundRect(unPlayRect, barHeight / 2, barHeight / 2, unPlayPaint);

        // Snap to the end when the remaining distance is no larger than the last step
        int step = offset - lastOffset;
        // Example: after a step of 40 from 890 to 930 (lastStep 40), a step from 930 to 970 leaves
        // 30 ≤ 40 and 40 ≤ 40, so the offset becomes 1000.
        if (1000 - offset <= step && step <= lastStep && (needOffsetCheck)) {
            offset = 1000;
            lastOffset = 0;

        } else {
            if (needOffsetCheck) lastStep = step;
            lastOffset = offset;
        }
        needOffsetCheck = false;
        // The thumb centre runs from dotRadius to width - dotRadius so it never leaves the view;
        // with width 600 and offset 1000 it sits at 15 + 570 = 585.
        canvas.drawCircle(dotRadius + (width - dotRadius * 2) * offset / 1000, height / 2, dotRadius, dotPaint);

    }

    public void setOffset(int offset) {
        if (isDrag) return;
        this.offset = offset;
        needOffsetCheck = true;
        Log.i("percent", offset + "%");
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getAction();
        float x = event.getX();

        // Clamps a finger dragged outside the view to the bar's ends.
        if (x < 0){
            x = 0;
        }
        if (x > width){
            x = width;
        }

        // Example: width 600 and x 150 give an offset of 250.
        offset = (int) ((x / width) * 1000);

        invalidate();

        // Only down and up reach the listener; moves just redraw. isDrag is set only when a
        // listener is set, and a cancel clears it.
        if ((action == MotionEvent.ACTION_UP) && dragListener != null) {
            dragListener.drag(offset);
            isDrag = false;
        } else if (action == MotionEvent.ACTION_DOWN && dragListener != null) {
            isDrag = true;
            dragListener.dragStart();
        } else if (action == MotionEvent.ACTION_CANCEL) {
            isDrag = false;
        }

        // Consuming every event keeps the rest of the gesture coming to this view after the down.
        return true;
    }

    public void setOnDragListener(DragListener dragListener) {
        this.dragListener = dragListener;
    }


    /**
     * dragStart fires on touch down and drag fires on release with the final 0 to 1000 offset.
     */
    public interface DragListener {
        void drag(int offset);

        void dragStart();
    }

}
