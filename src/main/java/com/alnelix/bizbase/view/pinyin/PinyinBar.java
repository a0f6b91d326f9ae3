/*
 * Draws a vertical index strip of 27 entries, A to Z and "#", along the right edge of the view and
 * reports the entry under the finger to an OnTouchLetterListener. Touch handling maps y to an
 * entry using the same row pitch that onDraw uses to place the letters, so the two must change
 * together. The touched entry is drawn green and repeated in a large circle; lifting or cancelling
 * clears it. Layout uses the display size from WindowManager, not the view size, and centres the
 * 27 rows within the screen height.
 */
package com.alnelix.bizbase.view.pinyin;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import com.alnelix.bizbase.R;

//拼音右侧的一排字母条
public class PinyinBar extends View {

    /**
     * Entry currently under the finger, or null when nothing is touched. It drives both the
     * highlight and the floating circle.
     */
    private String mIndexText;
    private Paint mIndexTextPaint;
    private Paint mFloatCirclePaint;
    private Paint mFloatCircleTextPaint;

    private Rect mIndexBarTextBounds;
    private Rect mRect;

    private int mWidthPixels;
    private int mHeightPixels;
    private int mIndexBarTextLeading;
    private int mIndexBarTopPadding;
    private int mIndexBarPadding;
    private int mFloatCircleRadius;

    private OnTouchLetterListener mListener;

    public PinyinBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        if (windowManager != null) {
            DisplayMetrics metrics = new DisplayMetrics();
            windowManager.getDefaultDisplay().getMetrics(metrics);
            mHeightPixels = metrics.heightPixels;
            mWidthPixels = metrics.widthPixels;
        }
        mIndexBarPadding = getResources().getDimensionPixelSize(R.dimen.widget_size_8);
        mIndexBarTextLeading = getResources().getDimensionPixelSize(R.dimen.widget_size_10);
        mIndexTextPaint = new Paint();
        mIndexTextPaint.setTextSize(getResources().getDimensionPixelSize(R.dimen.font_size_12));
        mIndexTextPaint.setTypeface(Typeface.DEFAULT_BOLD);
        mIndexTextPaint.setColor(Color.BLACK);
        mIndexBarTextBounds = new Rect();
        // The bounds of "A" set the row pitch (text height plus leading) and the strip width (text
        // width plus twice mIndexBarPadding).
        mIndexTextPaint.getTextBounds("A", 0, 1, mIndexBarTextBounds);
        mIndexTextPaint.setTextAlign(Paint.Align.CENTER);

        // Example: a screen height of 1920, text height 30 and leading 30 give a pitch of 60 and a
        // top padding of (1920 − 1620) / 2 = 150.
        mIndexBarTopPadding = (mHeightPixels - (mIndexBarTextBounds.height() + mIndexBarTextLeading) * 27) / 2;
        mFloatCirclePaint = new Paint();
        mFloatCirclePaint.setColor(Color.parseColor("#22000000"));
        mFloatCircleRadius = context.getResources().getDimensionPixelSize(R.dimen.font_size_16) * 3 / 2;

        mFloatCircleTextPaint = new Paint();
        // A ColorDrawable background becomes the colour of the strip and of the circle text, and
        // is then removed so only the strip is filled. Otherwise both use white.
        Drawable bg = getBackground();
        if (bg instanceof ColorDrawable) {
            mFloatCircleTextPaint.setColor(((ColorDrawable) bg).getColor());
            setBackgroundDrawable(null);
        } else {
            mFloatCircleTextPaint.setColor(Color.WHITE);
        }
        mFloatCircleTextPaint.setTypeface(Typeface.DEFAULT_BOLD);
        mFloatCircleTextPaint.setTextSize(context.getResources().getDimensionPixelSize(R.dimen.font_size_16) * 2);
        // getWidth() is still zero in the constructor, so onDraw recomputes this rectangle on
        // every pass.
        mRect = new Rect(getWidth() - mIndexBarTextBounds.width() - (mIndexBarPadding * 2), 0,
                getWidth(), getHeight());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        mRect.set(getWidth() - mIndexBarTextBounds.width() - (mIndexBarPadding * 2), 0,
                getWidth(), getHeight());
        canvas.drawRect(mRect, mFloatCircleTextPaint);
        mIndexTextPaint.setAntiAlias(true);
        // Row i has its baseline at top padding + text height + i × pitch and is centred
        // horizontally within the strip.
        for (int i = 0; i < 27; i++) {
            String character;
            if (i < 26) {
                character = "" + (char) (65 + i);
            } else {
                character = "#";
            }
            if (character.equals(mIndexText)) {
                mIndexTextPaint.setColor(Color.GREEN);
            } else {
                mIndexTextPaint.setColor(Color.BLACK);
            }
            canvas.drawText(character, getWidth() - (mIndexBarTextBounds.width() >> 1) - mIndexBarPadding,
                    mIndexBarTopPadding + mIndexBarTextBounds.height()
                            + (mIndexBarTextBounds.height() + mIndexBarTextLeading) * i,
                    mIndexTextPaint);
        }
        mIndexTextPaint.setAntiAlias(false);
        if (mIndexText == null) {
            return;
        }
        // The circle and its text are placed at half the display width and height, in the view's
        // own coordinates.
        canvas.drawCircle(mWidthPixels / 2, mHeightPixels / 2, mFloatCircleRadius, mFloatCirclePaint);
        mFloatCircleTextPaint.setAntiAlias(true);
        mFloatCircleTextPaint.setTextAlign(Paint.Align.CENTER);
        Paint.FontMetrics fm = mFloatCircleTextPaint.getFontMetrics();
        // Offsets the baseline from half the display height using the font metrics, so the text
        // sits roughly centred on the circle.
        float baseline = (mHeightPixels >> 1) - fm.descent + ((fm.bottom - fm.top) / 2);
        canvas.drawText("" + mIndexText, mWidthPixels / 2, baseline, mFloatCircleTextPaint);
        mFloatCircleTextPaint.setAntiAlias(false);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getAction();
        switch (action) {
            // A down touch left of the strip, measured against the display width, is declined so
            // the gesture can go elsewhere. Otherwise it falls through, with no break, into the
            // move handling.
            case MotionEvent.ACTION_DOWN:
                if (event.getX() < (mWidthPixels
                        - mIndexBarTextBounds.width()
                        - (mIndexBarPadding * 2))) {
                    return false;
                }
            case MotionEvent.ACTION_MOVE:
                // Touches above or below the 27 rows are consumed without changing the selection.
                if (event.getY() < mIndexBarTopPadding
                        || event.getY() > mIndexBarTopPadding
                        + ((mIndexBarTextBounds.bottom - mIndexBarTextBounds.top)
                        + mIndexBarTextLeading) * 27) {
                    return true;
                }
                // Example with a top padding of 150 and a pitch of 60: y = 280 gives floor(130 /
                // 60) = 2, which is "C". Row 26 becomes "#".
                double val = Math.floor((event.getY() - mIndexBarTopPadding) /
                        (mIndexBarTextBounds.height() + mIndexBarTextLeading));
                String temp = "" + (char) (65 + (int) val);
                if (val == 26) {
                    temp = "#";
                }
                // Without a listener, the selection is neither stored nor shown.
                if (mListener != null) {
                    mIndexText = temp;
                    invalidate();
                    mListener.onTouchLetter(mIndexText);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mIndexText = null;
                invalidate();
                return true;
        }
        return true;
    }

    public void setOnTouchLetterListener(OnTouchLetterListener listener) {
        this.mListener = listener;
    }

    public interface OnTouchLetterListener {
        void onTouchLetter(String s);
    }
}
