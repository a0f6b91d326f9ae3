/*
 * Item decoration that paints one band in the color_F2F2F2 resource across the top of the first
 * visible child. The band is drawn after the items, so it lies over their content.
 */
package com.alnelix.newhotspot.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.alnelix.newhotspot.R;

public class SimpleDividerDecoration extends RecyclerView.ItemDecoration {

    private Paint dividerPaint;
    private int dividerHeight;

    public SimpleDividerDecoration(Context context) {
        dividerPaint = new Paint();
        dividerPaint.setColor(context.getResources().getColor(R.color.color_F2F2F2));
        // Band height in pixels, read from the widget_size_5 dimension.
        dividerHeight=context.getResources().getDimensionPixelSize(R.dimen.widget_size_5);

    }


    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();
        final int childCount = parent.getChildCount();
        // Only child 0 gets a band, and an empty list draws nothing; the band spans the list's
        // width inside its left and right padding.
        if (childCount > 0) {
            View child = parent.getChildAt(0);
            int top = child.getTop();
            int bottom = top + dividerHeight;
            c.drawRect(left, top, right, bottom, dividerPaint);
        }

    }




}
