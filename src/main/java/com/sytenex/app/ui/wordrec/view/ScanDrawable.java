package com.sytenex.app.ui.wordrec.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;

/**
 * Scanning overlay shown over the image while text is being recognised: a translucent veil with a
 * line that sweeps from top to bottom, starting at the given offset (px) from the top.
 */
public class ScanDrawable extends Drawable {
    private static final long SWEEP_MILLIS = 2000;

    private final Paint veilPaint = new Paint();
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int topOffset;
    private final float lineHeight;
    private final long start = SystemClock.uptimeMillis();

    public ScanDrawable(Context context, int topOffset) {
        this.topOffset = topOffset;
        this.lineHeight = 3 * context.getResources().getDisplayMetrics().density;
        veilPaint.setColor(Color.argb(60, 0, 0, 0));
        linePaint.setColor(Color.rgb(0x2E, 0x8B, 0xF0));
    }

    @Override
    public void draw(Canvas canvas) {
        Rect bounds = getBounds();
        canvas.drawRect(bounds, veilPaint);
        int height = bounds.height() - topOffset;
        if (height <= 0) {
            return;
        }
        float fraction = ((SystemClock.uptimeMillis() - start) % SWEEP_MILLIS) / (float) SWEEP_MILLIS;
        float y = bounds.top + topOffset + fraction * height;
        canvas.drawRect(bounds.left, y, bounds.right, y + lineHeight, linePaint);
        invalidateSelf();
    }

    @Override
    public void setAlpha(int alpha) {
        linePaint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        linePaint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
