/*
 * Draws a horizontal audio bar with a selectable range and positions two handle children at its
 * edges. startOffset counts pixels from the left edge (0 to width) and endOffset counts
 * non-positive pixels from the right edge (-width to 0), so the range runs from startOffset to
 * width + endOffset. The two setters shift these by a drag delta, clamp them and push the other
 * edge so the start never passes the end. Each setter then triggers a redraw and a relayout.
 * setNowPosition places a playback marker as a fraction of the selected range.
 */
package com.fenrivex.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.alnelix.dysourcedata.utils.widget.CircleProgressView;
import com.fenrivex.R;

public class BarAudioView extends ViewGroup {

    private Context mContext;
    private int height = 0;
    private int width = 0;
    private int childWidth = 0;
    private int childHeight = 00;
    private Paint activePaint;
    private Paint negativePaint;
    private int startOffset = 0;
    private int endOffset = 0;

    private ImageView ivStartSeeker;
    private ImageView ivEndSeeker;

    public BarAudioView(Context context) {
        this(context, null);
    }

    public BarAudioView(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public BarAudioView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
        initPaint();
        setWillNotDraw(false);
    }

    private void initPaint() {
        activePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // The active range is fully opaque, while the areas outside it reuse the same color at
        // alpha 50 of 255 so they look dimmed.
        activePaint.setColor(Color.parseColor(mContext.getString(R.color.color_FF9B11)));
        negativePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        negativePaint.setColor(Color.parseColor(mContext.getString(R.color.color_FF9B11)));
        negativePaint.setAlpha(50);
        negativePaint.setStyle(Paint.Style.FILL);
        markPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        markPaint.setColor(Color.parseColor(mContext.getString(R.color.playback_indicator)));
    }

    private Paint markPaint;

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        //ViewGroup 计算自己的视图尺寸，但是规整（layout）的事情会交给子view去做
        width = MeasureSpec.getSize(widthMeasureSpec);//首先获取父布局给出的视图尺寸
        height = MeasureSpec.getSize(heightMeasureSpec);
        // Both handles get a fixed 40x20 dp box in onLayout, whatever size measureChild gives
        // them.
        childWidth = CircleProgressView.dp2px(mContext, 40f);
        childHeight = CircleProgressView.dp2px(mContext, 20f);
        for (int i = 0; i < getChildCount(); i++) {
            View view = getChildAt(i);
            measureChild(view, widthMeasureSpec, heightMeasureSpec);//对所有的孩子进行测量
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Log.e("Widget","onDraw" + nowPercent);
        // The bar is 10 px tall and centred vertically; it is drawn as dimmed left, active middle
        // and dimmed right segments.
        canvas.drawRect(0, height / 2 - 5, startOffset, height / 2 + 5, negativePaint);
        canvas.drawRect(startOffset, height / 2 - 5, width + endOffset, height / 2 + 5, activePaint);
        canvas.drawRect(width + endOffset, height / 2 - 5, width, height / 2 + 5, negativePaint);
        // The strict bounds hide the marker at exactly 0 and 1, as well as at the initial 0.
        if (nowPercent > 0 && nowPercent < 1) {
            // 播放位置指示条
            canvas.drawRect(startOffset + (width + endOffset - startOffset) * nowPercent - 3, height / 2 - 5, startOffset + (width + endOffset - startOffset) * nowPercent + 3, height / 2 + 5, markPaint);
        }
    }

    private float nowPercent = 0;

    public void setNowPosition(double percent) {
        nowPercent = Float.parseFloat("" + percent);
        // postInvalidate allows this to be called off the UI thread.
        postInvalidate();
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        Log.e("Widget","startHeight:" + childWidth + ";startWidth: " + childWidth);
        // This expects at least two children; child 0 is centred on the start edge at the top, and
        // child 1 on the end edge at the bottom.
        getChildAt(0).layout(-childWidth / 2 + startOffset, 0, childWidth / 2 + startOffset, childHeight);
        getChildAt(1).layout(width - childWidth / 2 + endOffset, height - childHeight, width + childWidth / 2 + endOffset, height);
    }

    public void setEndOffset(float end_offset) {
        int offset = (int) (endOffset + end_offset);
        if (offset < -width) {
            offset = -width;
        } else if (offset >= 0) {
            offset = 0;
        }
        // If the end would cross the start, the start is pulled along with it; for example, width
        // 400, start 100 and a delta of -500 clamp the offset to -400, so the start becomes 0.
        if (offset < startOffset - width) {
            startOffset = width + offset;
        }
        endOffset = offset;
        Log.i("MOVE", "" + offset);
        postInvalidate();
        requestLayout();
    }

    public double getEndOffset() {
        // This returns the end position as a fraction of the width; for example, width 400 and
        // endOffset -100 give 0.75.
        return (width + endOffset) / (width * 1.0);
    }

    public double getStartOffset() {
        return startOffset / (width * 1.0);
    }

    public void setStartOffset(float start_offset) {
        Log.i("MOVE", "" + start_offset);

        int offset = (int) (startOffset + start_offset);
        if (offset > width) {
            offset = width;
        } else if (offset <= 0) {
            offset = 0;
        }
        // If the start would pass the end, the end is pushed along with it; for example, width
        // 400, end -100 and a new start of 350 give an end of -50, so both edges sit at 350.
        if (offset - endOffset > width) {
            endOffset = offset - width;
        }
        startOffset = offset;
        postInvalidate();
        requestLayout();

    }
}
