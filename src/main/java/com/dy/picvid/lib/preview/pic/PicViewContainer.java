package com.dy.picvid.lib.preview.pic;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

/**
 * Holds the picture viewer's pages: a vertical drag moves them with the finger and tells the
 * listener how far (fraction of the height, and the scale they shrink to); let go past an eighth of
 * the height, it asks the listener to release (close), else the pages go back. While isReleasing
 * (an enter or exit animation runs) no drag starts.
 */
public class PicViewContainer extends FrameLayout {

    public interface OnDragChangeListener {
        void onRelease();

        void onDragChange(int dy, float scale, float fraction);
    }

    public boolean isReleasing;
    private OnDragChangeListener listener;
    private float downX, downY;
    private boolean dragging;

    public PicViewContainer(Context context) {
        super(context);
    }

    public PicViewContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnDragChangeListener(OnDragChangeListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            downX = ev.getX();
            downY = ev.getY();
            dragging = false;
        } else if (ev.getAction() == MotionEvent.ACTION_MOVE && !isReleasing) {
            float dy = Math.abs(ev.getY() - downY);
            dragging = dy > 24 && dy > Math.abs(ev.getX() - downX);
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int dy = (int) (event.getY() - downY);
        float fraction = getHeight() == 0 ? 0 : Math.min(1f, Math.abs(dy) / (float) getHeight());
        float scale = 1 - fraction * 0.2f;
        switch (event.getAction()) {
            case MotionEvent.ACTION_MOVE:
                if (!isReleasing) {
                    move(dy, scale);
                    if (listener != null) listener.onDragChange(dy, scale, fraction);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                if (Math.abs(dy) > getHeight() / 8 && listener != null) {
                    listener.onRelease();
                } else {
                    move(0, 1);
                    if (listener != null) listener.onDragChange(0, 1, 0);
                }
                return true;
            default:
                return true;
        }
    }

    private void move(int dy, float scale) {
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setTranslationY(dy);
            getChildAt(i).setScaleX(scale);
            getChildAt(i).setScaleY(scale);
        }
    }
}
