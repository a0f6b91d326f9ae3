package com.zenmerex.photopicker.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * A GridView that measures to the full height of all its rows, so it can sit inside a ScrollView
 * without scrolling on its own.
 */
public class CompleteGridView extends GridView {

    public CompleteGridView(Context context) {
        super(context);
    }

    public CompleteGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CompleteGridView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
