// Stand-in for VoiceLineView (com.carlos.voiceline, not served by Maven Central): called members only.
package com.carlos.voiceline.mylibrary;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

/** A wave line across the middle whose height follows the last volume (0-100). */
public class VoiceLineView extends View {

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path mPath = new Path();
    private int mVolume;
    private float mPhase;

    public VoiceLineView(Context context) {
        this(context, null);
    }

    public VoiceLineView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setColor(Color.BLACK);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
    }

    public void setVolume(int volume) {
        mVolume = Math.max(0, Math.min(100, volume));
        mPhase += 0.5f;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int w = getWidth();
        float mid = getHeight() / 2f;
        float amplitude = mid * mVolume / 100f;
        mPath.reset();
        mPath.moveTo(0, mid);
        for (int x = 0; x <= w; x += 4) {
            float envelope = (float) Math.sin(Math.PI * x / Math.max(1, w));
            mPath.lineTo(x, mid + amplitude * envelope * (float) Math.sin(x / 20f + mPhase));
        }
        canvas.drawPath(mPath, mPaint);
    }
}
