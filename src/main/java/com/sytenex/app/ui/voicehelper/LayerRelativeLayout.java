/*
 * Draws a translucent dark rectangle with a grey drop shadow behind the children of a
 * RelativeLayout. The constructor prepares one shared Paint, onMeasure records the view size, and
 * onDraw uses that size to place the rectangle.
 */
package com.sytenex.app.ui.voicehelper;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.sytenex.app.utils.CommonUtils;

public class LayerRelativeLayout extends RelativeLayout {
    private Context mContext;
    private Paint mPaint;
    int width = 0;
    int height = 0;

    public LayerRelativeLayout(Context context) {
        this(context, null);
    }

    public LayerRelativeLayout(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public LayerRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        // A ViewGroup skips onDraw by default, so without this the shadowed rectangle would never
        // be painted.
        setWillNotDraw(false);
        initPaint();
    }

    private void initPaint() {
        //设置抗锯齿
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // 设置颜色；
        mPaint.setColor(Color.parseColor("#0B1545"));
        //0-255  1%-100% 透明度
        mPaint.setAlpha(80);
        //设置Style样式  FILL实心     STROKE是空心
        mPaint.setStyle(Paint.Style.FILL);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Uses the measured size rather than the size offered by the parent's measure spec.
        width = getMeasuredWidth();
        height = getMeasuredHeight();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Shadow layers on shapes other than text are only rendered in software on many Android
        // versions, so the view switches to a software layer first.
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);

        // 阴影
        mPaint.setShadowLayer(CommonUtils.dip2px(5), CommonUtils.dip2px(1),CommonUtils.dip2px(2), Color.parseColor("#AAAAAA"));
        // The rectangle is inset 6dp on every side to leave room for the shadow blur. For example,
        // if dip2px(6) gives 18, a 300x200 px view gets a rectangle from (18,18) to (282,182).
        canvas.drawRect(CommonUtils.dip2px(6), CommonUtils.dip2px(6),
                width - CommonUtils.dip2px(6), height - CommonUtils.dip2px(6), mPaint);
        super.onDraw(canvas);
    }


}
