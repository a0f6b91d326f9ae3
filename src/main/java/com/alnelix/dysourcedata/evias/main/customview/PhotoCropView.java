package com.alnelix.dysourcedata.evias.main.customview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * The crop frame laid over a picture. The picture is shown centred in a view of the same size;
 * freshBounds gives the size it is shown at, and the frame stays inside it. A drag inside the
 * frame moves it, a drag at a corner resizes it. Positions are told to the listener relative to
 * the shown picture's top-left corner. freshBounds and setFacePosition may be called from any
 * thread.
 */
public class PhotoCropView extends View {

    /** Told the frame's position whenever it is set or moved. */
    public interface onLocationListener {
        void locationRect(int startX, int startY, int endX, int endY);
    }

    private static final int MIN_SIZE = 40;

    private final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint coverPaint = new Paint();
    private final Rect bounds = new Rect();
    private final Rect frame = new Rect();
    private onLocationListener listener;
    private boolean showCover = true;
    private final int touchSlop;
    private int dragMode;
    private float lastX;
    private float lastY;

    private static final int DRAG_NONE = 0;
    private static final int DRAG_MOVE = 1;
    private static final int DRAG_LEFT_TOP = 2;
    private static final int DRAG_RIGHT_TOP = 3;
    private static final int DRAG_LEFT_BOTTOM = 4;
    private static final int DRAG_RIGHT_BOTTOM = 5;

    public PhotoCropView(Context context) {
        this(context, null);
    }

    public PhotoCropView(Context context, AttributeSet attrs) {
        super(context, attrs);
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setColor(Color.WHITE);
        framePaint.setStrokeWidth(3 * getResources().getDisplayMetrics().density);
        coverPaint.setColor(0x99000000);
        touchSlop = (int) (24 * getResources().getDisplayMetrics().density);
    }

    public void setLocationListener(onLocationListener listener) {
        this.listener = listener;
    }

    /** Whether the part of the picture outside the frame is dimmed. */
    public void setShowCover(boolean showCover) {
        this.showCover = showCover;
        postInvalidate();
    }

    /** The size the picture is shown at (centred in this view). */
    public void freshBounds(final int displayWidth, final int displayHeight) {
        post(new Runnable() {
            @Override
            public void run() {
                int left = Math.max(0, (getWidth() - displayWidth) / 2);
                int top = Math.max(0, (getHeight() - displayHeight) / 2);
                bounds.set(left, top, left + displayWidth, top + displayHeight);
                if (frame.isEmpty() || !bounds.contains(frame)) {
                    frame.set(bounds);
                    tell();
                }
                invalidate();
            }
        });
    }

    /** Puts the frame at rect, given relative to the shown picture. */
    public void setFacePosition(final Rect rect) {
        post(new Runnable() {
            @Override
            public void run() {
                if (rect == null) {
                    return;
                }
                frame.set(rect);
                frame.offset(bounds.left, bounds.top);
                if (!frame.intersect(bounds)) {
                    frame.set(bounds);
                }
                tell();
                invalidate();
            }
        });
    }

    private void tell() {
        if (listener != null) {
            listener.locationRect(frame.left - bounds.left, frame.top - bounds.top,
                    frame.right - bounds.left, frame.bottom - bounds.top);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (frame.isEmpty()) {
            return;
        }
        if (showCover) {
            canvas.drawRect(bounds.left, bounds.top, bounds.right, frame.top, coverPaint);
            canvas.drawRect(bounds.left, frame.bottom, bounds.right, bounds.bottom, coverPaint);
            canvas.drawRect(bounds.left, frame.top, frame.left, frame.bottom, coverPaint);
            canvas.drawRect(frame.right, frame.top, bounds.right, frame.bottom, coverPaint);
        }
        canvas.drawRect(frame, framePaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                dragMode = modeAt(x, y);
                lastX = x;
                lastY = y;
                return dragMode != DRAG_NONE;
            case MotionEvent.ACTION_MOVE:
                if (dragMode == DRAG_NONE) {
                    return false;
                }
                int dx = (int) (x - lastX);
                int dy = (int) (y - lastY);
                drag(dx, dy);
                lastX += dx;
                lastY += dy;
                tell();
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragMode = DRAG_NONE;
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    private int modeAt(float x, float y) {
        if (frame.isEmpty()) {
            return DRAG_NONE;
        }
        boolean left = Math.abs(x - frame.left) < touchSlop;
        boolean right = Math.abs(x - frame.right) < touchSlop;
        boolean top = Math.abs(y - frame.top) < touchSlop;
        boolean bottom = Math.abs(y - frame.bottom) < touchSlop;
        if (left && top) {
            return DRAG_LEFT_TOP;
        } else if (right && top) {
            return DRAG_RIGHT_TOP;
        } else if (left && bottom) {
            return DRAG_LEFT_BOTTOM;
        } else if (right && bottom) {
            return DRAG_RIGHT_BOTTOM;
        } else if (frame.contains((int) x, (int) y)) {
            return DRAG_MOVE;
        }
        return DRAG_NONE;
    }

    private void drag(int dx, int dy) {
        switch (dragMode) {
            case DRAG_MOVE:
                dx = Math.max(bounds.left - frame.left, Math.min(bounds.right - frame.right, dx));
                dy = Math.max(bounds.top - frame.top, Math.min(bounds.bottom - frame.bottom, dy));
                frame.offset(dx, dy);
                break;
            case DRAG_LEFT_TOP:
                frame.left = clamp(frame.left + dx, bounds.left, frame.right - MIN_SIZE);
                frame.top = clamp(frame.top + dy, bounds.top, frame.bottom - MIN_SIZE);
                break;
            case DRAG_RIGHT_TOP:
                frame.right = clamp(frame.right + dx, frame.left + MIN_SIZE, bounds.right);
                frame.top = clamp(frame.top + dy, bounds.top, frame.bottom - MIN_SIZE);
                break;
            case DRAG_LEFT_BOTTOM:
                frame.left = clamp(frame.left + dx, bounds.left, frame.right - MIN_SIZE);
                frame.bottom = clamp(frame.bottom + dy, frame.top + MIN_SIZE, bounds.bottom);
                break;
            case DRAG_RIGHT_BOTTOM:
                frame.right = clamp(frame.right + dx, frame.left + MIN_SIZE, bounds.right);
                frame.bottom = clamp(frame.bottom + dy, frame.top + MIN_SIZE, bounds.bottom);
                break;
            default:
                break;
        }
    }

    private static int clamp(int value, int min, int max) {
        return Math.max(min, Math.min(max, value));
    }
}
