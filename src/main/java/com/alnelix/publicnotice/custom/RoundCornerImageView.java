/*
 * Clips everything ImageView draws to a rounded rectangle that covers the whole view. The corner
 * radius comes from the cornerImage styleable attribute and falls back to 10 when unset.
 */
package com.alnelix.publicnotice.custom;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.alnelix.publicnotice.R;

/**
 * 设置 ImageView 的圆角
 */
public class RoundCornerImageView extends ImageView {
    private final int default_radius = 10;
    private int cornerRadius = 10;

    public RoundCornerImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.cornerImage);
        // The value goes unchanged to addRoundRect, so it is read as pixels, not dp.
        cornerRadius = typedArray.getInteger(R.styleable.cornerImage_cornerRadius_2, default_radius);
        typedArray.recycle();

    }

    public RoundCornerImageView(Context context) {
        this(context, null);
    }

    public RoundCornerImageView(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }



    @Override
    protected void onDraw(Canvas canvas) {
        Path path = new Path();
        int w = getWidth();
        int h = getHeight();
        /**
         *  构建一个圆角矩形
         */
        RectF rectF = new RectF(0, 0, w, h);
        path.addRoundRect(rectF, cornerRadius, cornerRadius, Path.Direction.CW);
        /**
         * 裁剪画布
         */
        canvas.clipPath(path);

        // The clip must be set before super.onDraw, or the image would be drawn unclipped.
        super.onDraw(canvas);
    }


}
