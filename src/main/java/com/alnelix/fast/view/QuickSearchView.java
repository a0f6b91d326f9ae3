package com.alnelix.fast.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Vertical letter index: draws the given letters top to bottom and reports the letter under the
 * finger while it is touched.
 */
public class QuickSearchView extends View {
    private String[] alphabet = new String[0];
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnLetterTouchedChangeListener listener;
    private int touchedIndex = -1;

    public interface OnLetterTouchedChangeListener {
        void onTouchedLetterChange(String letter);
    }

    public QuickSearchView(Context context) {
        this(context, null);
    }

    public QuickSearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.parseColor("#666666"));
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(12 * context.getResources().getDisplayMetrics().scaledDensity);
    }

    public void setAlphabet(String[] alphabet) {
        this.alphabet = alphabet == null ? new String[0] : alphabet;
        invalidate();
    }

    public void setOnLetterTouchedChangeListener(OnLetterTouchedChangeListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (alphabet.length == 0) {
            return;
        }
        float cell = getHeight() / (float) alphabet.length;
        for (int i = 0; i < alphabet.length; i++) {
            canvas.drawText(alphabet[i], getWidth() / 2f, cell * i + cell * 0.75f, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (alphabet.length == 0) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                int index = (int) (event.getY() / getHeight() * alphabet.length);
                index = Math.max(0, Math.min(alphabet.length - 1, index));
                if (index != touchedIndex) {
                    touchedIndex = index;
                    if (listener != null) {
                        listener.onTouchedLetterChange(alphabet[index]);
                    }
                }
                return true;
            default:
                touchedIndex = -1;
                return true;
        }
    }
}
