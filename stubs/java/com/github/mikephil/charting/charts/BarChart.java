// Stand-in for MPAndroidChart (served only by JitPack, not Maven Central): called members only.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;

/** Draws each entry as a bar rising from the x axis. */
public class BarChart extends BarLineChartBase<BarData> {

    public BarChart(Context context) {
        super(context);
    }

    public BarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BarChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /** The centre of the x value's slot: its bar and its label stand there. */
    @Override
    protected float xPixel(float x, float left, float right) {
        return left + (x - xMin() + 0.5f) * (right - left) / Math.max(1, (int) (xMax() - xMin()) + 1);
    }

    @Override
    protected void drawData(Canvas canvas, float left, float top, float right, float bottom) {
        top += paint.getTextSize() + 4f; // room for a full bar's value above it
        drawFrame(canvas, left, top, right, bottom);
        int slots = Math.max(1, (int) (xMax() - xMin()) + 1);
        float slot = (right - left) / slots;
        float ySpan = yMax() - yMin();
        for (int i = 0; i < mData.getDataSetCount(); i++) {
            IBarDataSet set = mData.getDataSetByIndex(i);
            for (int j = 0; j < set.getEntryCount(); j++) {
                BarEntry e = set.getEntryForIndex(j);
                float cx = xPixel(e.getX(), left, right);
                float py = bottom - (e.getY() - yMin()) / ySpan * (bottom - top);
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(set.getColor(j));
                canvas.drawRect(cx - slot * 0.35f, py, cx + slot * 0.35f, bottom, paint);
                if (drawsValues(set)) {
                    String value = valueText(set, e, i, e.getY());
                    canvas.drawText(value, cx - paint.measureText(value) / 2f, py - 4f, paint); // centred over its bar, as its label under it
                }
            }
        }
    }
}
