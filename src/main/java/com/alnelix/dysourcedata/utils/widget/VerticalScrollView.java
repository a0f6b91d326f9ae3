/*
 * A ScrollView that stops claiming a drag when the movement since the finger went down is more
 * horizontal than vertical. The touch stream then stays with its children, for example a
 * horizontal pager or list.
 */
package com.alnelix.dysourcedata.utils.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.widget.ScrollView;

/**
 * 禁止水平方向滑动的SrollView
 */

public class VerticalScrollView extends ScrollView {
    /**
     * The position of the latest ACTION_DOWN. Each move is measured against this point, not
     * against the previous move.
     */
    private float mDownPosX = 0;
    private float mDownPosY = 0;

    public VerticalScrollView(Context context) {
        super(context);
    }

    public VerticalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VerticalScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public VerticalScrollView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }


    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        final float x = ev.getX();
        final float y = ev.getY();
        final int action = ev.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                mDownPosX = x;
                mDownPosY = y;
                break;
            case MotionEvent.ACTION_MOVE:
                final float deltaX = Math.abs(x - mDownPosX);
                final float deltaY = Math.abs(y - mDownPosY);
                Log.i("vicentt","deltaY"+deltaY);
                 // For example, going down at (100,100) and moving to (130,110) gives dx 30 and dy
                 // 10, so the drag is not taken. A tie goes to the ScrollView's own check.
                 if (deltaX>deltaY) {
                    return false;
                }
                break;
            case MotionEvent.ACTION_UP:
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }
}
