// Stand-in for MPAndroidChart (served only by JitPack, not Maven Central): called members only.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;

/** A bar chart whose bars grow to the right, one row per x position. */
public class HorizontalBarChart extends BarChart {

    public HorizontalBarChart(Context context) {
        super(context);
    }

    public HorizontalBarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HorizontalBarChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected float labelsHeight(float density) {
        return 0f; // its labels stand beside the bars
    }

    @Override
    protected void drawData(Canvas canvas, float left, float top, float right, float bottom) {
        int slots = Math.max(1, (int) (xMax() - xMin()) + 1);
        float slot = (bottom - top) / slots;
        float ySpan = yMax() - yMin();
        float labelWidth = (right - left) / 4f;
        right -= paint.measureText(String.valueOf(yMax())) + 4f; // room for the longest bar's value beside it
        for (int i = 0; i < mData.getDataSetCount(); i++) {
            IBarDataSet set = mData.getDataSetByIndex(i);
            for (int j = 0; j < set.getEntryCount(); j++) {
                BarEntry e = set.getEntryForIndex(j);
                float cy = bottom - (e.getX() - xMin() + 0.5f) * slot; // entry 0 at the bottom
                float px = left + labelWidth + (e.getY() - yMin()) / ySpan * (right - left - labelWidth);
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(getXAxis().getTextColor());
                canvas.drawText(getXAxis().getFormattedLabel(e.getX()), left, cy, paint);
                paint.setColor(set.getColor(j));
                canvas.drawRect(left + labelWidth, cy - slot * 0.35f, px, cy + slot * 0.35f, paint);
                if (drawsValues(set)) {
                    canvas.drawText(valueText(set, e, i, e.getY()), px + 4f, cy, paint);
                }
            }
        }
    }
}
