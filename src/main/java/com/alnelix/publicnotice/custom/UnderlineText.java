/*
 * A TextView that, after its normal drawing, paints its own text field a second time with an
 * underline paint. The text's baseline sits at the height taken from the measure spec.
 */
package com.alnelix.publicnotice.custom;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.alnelix.publicnotice.R;

public class UnderlineText extends TextView {

    private Paint mPaint;
    private Context mContext;
    int height = 0;
    int width = 0;
    private String text = "";

    public UnderlineText(Context context) {
        this(context, null);
    }

    public UnderlineText(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public UnderlineText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
        initPaint();
    }

    public void initPaint() {
    //设置抗锯齿
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setFlags(Paint.UNDERLINE_TEXT_FLAG);
        // The color resource is read as a string and parsed, so its string form must be a value
        // parseColor accepts, such as #RRGGBB.
        mPaint.setColor(Color.parseColor(mContext.getResources().getString(R.color.color_1E4793)));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Spec sizes are used rather than the measured size; an UNSPECIFIED spec can give 0.
        height = View.MeasureSpec.getSize(heightMeasureSpec);
        width = View.MeasureSpec.getSize(widthMeasureSpec);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The y value is the baseline, so glyph bodies end at the spec height.
        canvas.drawText(text, 0, height, mPaint);
    }
    /**
     * Stores the value and invalidates, so the next onDraw paints it.
     */
    private void setText(String text){
        this.text = text;
        invalidate();

    }
}
