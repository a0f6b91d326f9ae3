/*
 * RelativeLayout that is sized as a square: its measure pass applies the width constraint in both
 * directions, so the height follows the width.
 */
package com.dy.picvid.lib.pictureselect.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * 正方形相对布局
 */
public class SquareRelativeLayout extends RelativeLayout {
    public SquareRelativeLayout(Context context) {
        super(context);
    }

    public SquareRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SquareRelativeLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * The four-argument superclass constructor exists only from API 21, hence the TargetApi
     * marker.
     */
    @TargetApi(21)
    public SquareRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec,int heightMeasureSpec) {
        // Passing widthMeasureSpec as the height spec gives the height the width's mode and size;
        // for example, an exact 300px width also yields an exact 300px height.
        super.onMeasure(widthMeasureSpec,widthMeasureSpec);
    }
}
