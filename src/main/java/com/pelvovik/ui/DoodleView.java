package com.pelvovik.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

/**
 * A canvas over the video to draw on: free strokes, or rectangles and arrows dragged from a
 * start point. Every stroke keeps its own colour and width; the last one can be taken back.
 */
public class DoodleView extends View {

    public enum MODE {
        DOODLE_MODE,
        GRAPH_MODE
    }

    public enum GRAPH_TYPE {
        RECT,
        ARROW
    }

    private static class Stroke {
        final Path path = new Path();
        final Paint paint;

        Stroke(int color, float width) {
            paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeCap(Paint.Cap.ROUND);
            paint.setStrokeJoin(Paint.Join.ROUND);
            paint.setColor(color);
            paint.setStrokeWidth(width);
        }
    }

    private final ArrayList<Stroke> mStrokes = new ArrayList<>();
    private MODE mMode = MODE.DOODLE_MODE;
    private GRAPH_TYPE mGraphType = GRAPH_TYPE.RECT;
    private boolean mEditable;
    private int mPaintColor = Color.WHITE;
    private float mPaintWidth = 5;
    private Stroke mCurrent;
    private float mStartX, mStartY;

    public DoodleView(Context context) {
        super(context);
    }

    public DoodleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMode(MODE mode) {
        mMode = mode;
    }

    public void setGraphType(GRAPH_TYPE graphType) {
        mGraphType = graphType;
    }

    public void setEditable(boolean editable) {
        mEditable = editable;
    }

    public void setPaintColor(int color) {
        mPaintColor = color;
    }

    public float getPaintWidth() {
        return mPaintWidth;
    }

    public void setPaintWidth(float width) {
        mPaintWidth = width;
    }

    public boolean isEmpty() {
        return mStrokes.isEmpty();
    }

    public void clear() {
        mStrokes.clear();
        mCurrent = null;
        invalidate();
    }

    /** Takes the last stroke back; returns how many strokes are left. */
    public int revertPath() {
        if (!mStrokes.isEmpty()) {
            mStrokes.remove(mStrokes.size() - 1);
            invalidate();
        }
        return mStrokes.size();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!mEditable) {
            return false;
        }
        float x = event.getX();
        float y = event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mStartX = x;
                mStartY = y;
                mCurrent = new Stroke(mPaintColor, mPaintWidth);
                mCurrent.path.moveTo(x, y);
                mStrokes.add(mCurrent);
                break;
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_UP:
                if (mCurrent == null) {
                    break;
                }
                if (mMode == MODE.DOODLE_MODE) {
                    mCurrent.path.lineTo(x, y);
                } else {
                    mCurrent.path.reset();
                    if (mGraphType == GRAPH_TYPE.RECT) {
                        mCurrent.path.addRect(Math.min(mStartX, x), Math.min(mStartY, y),
                                Math.max(mStartX, x), Math.max(mStartY, y), Path.Direction.CW);
                    } else {
                        arrow(mCurrent.path, mStartX, mStartY, x, y);
                    }
                }
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    mCurrent = null;
                }
                break;
            default:
                break;
        }
        invalidate();
        return true;
    }

    /** A line from the start to the end with a head of two short strokes at the end. */
    private void arrow(Path path, float x0, float y0, float x1, float y1) {
        path.moveTo(x0, y0);
        path.lineTo(x1, y1);
        double angle = Math.atan2(y1 - y0, x1 - x0);
        float head = Math.max(mPaintWidth * 3, 20);
        for (double side : new double[]{Math.PI / 6, -Math.PI / 6}) {
            path.moveTo(x1, y1);
            path.lineTo((float) (x1 - head * Math.cos(angle + side)), (float) (y1 - head * Math.sin(angle + side)));
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (Stroke stroke : mStrokes) {
            canvas.drawPath(stroke.path, stroke.paint);
        }
    }

    /** Writes the drawing, with the view's transparency, to a PNG file of the view's size; false when it could not be written. */
    public boolean save(String path) {
        int width = Math.max(getWidth(), 1);
        int height = Math.max(getHeight(), 1);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        int alpha = Math.round(getAlpha() * 255);
        for (Stroke stroke : mStrokes) {
            Paint paint = new Paint(stroke.paint);
            paint.setAlpha(alpha);
            canvas.drawPath(stroke.path, paint);
        }
        try (FileOutputStream out = new FileOutputStream(path)) {
            return bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } finally {
            bitmap.recycle();
        }
    }
}
