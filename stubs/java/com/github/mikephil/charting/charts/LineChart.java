// Stand-in for MPAndroidChart (served only by JitPack, not Maven Central): called members only.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

/** Draws each data set as a line through its points. */
public class LineChart extends BarLineChartBase<LineData> {

    public LineChart(Context context) {
        super(context);
    }

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LineChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /** A line's x scale runs over the x axis' range where the code sets one (the hotspot trends: 31 days about the issue's). */
    @Override
    protected float xMin() {
        return getXAxis().isAxisMinCustom() ? getXAxis().getAxisMinimum() : super.xMin();
    }

    @Override
    protected float xMax() {
        return getXAxis().isAxisMaxCustom() ? getXAxis().getAxisMaximum() : super.xMax();
    }

    @Override
    protected void drawData(Canvas canvas, float left, float top, float right, float bottom) {
        drawFrame(canvas, left, top, right, bottom);
        float xSpan = Math.max(1f, xMax() - xMin());
        float ySpan = yMax() - yMin();
        for (int i = 0; i < mData.getDataSetCount(); i++) {
            ILineDataSet set = mData.getDataSetByIndex(i);
            Path path = new Path();
            for (int j = 0; j < set.getEntryCount(); j++) {
                Entry e = set.getEntryForIndex(j);
                float px = left + (e.getX() - xMin()) / xSpan * (right - left);
                float py = bottom - (e.getY() - yMin()) / ySpan * (bottom - top);
                if (j == 0) {
                    path.moveTo(px, py);
                } else {
                    path.lineTo(px, py);
                }
                if (drawsValues(set)) {
                    paint.setStyle(Paint.Style.FILL);
                    paint.setColor(set.getColor(0));
                    canvas.drawText(valueText(set, e, i, e.getY()), px, py - 4f, paint);
                }
            }
            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(set.getColor(0));
            paint.setStrokeWidth(set instanceof LineDataSet ? ((LineDataSet) set).getLineWidth() : 1f);
            canvas.drawPath(path, paint);
        }
    }
}
