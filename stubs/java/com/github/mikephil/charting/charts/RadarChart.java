// Stand-in for MPAndroidChart (served only by JitPack, not Maven Central): called members only.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;

import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.RadarData;
import com.github.mikephil.charting.interfaces.datasets.IRadarDataSet;

/** Draws each data set as a polygon over spokes, one spoke per entry index. */
public class RadarChart extends PieRadarChartBase<RadarData> {
    private final XAxis xAxis = new XAxis();
    private final YAxis yAxis = new YAxis();

    public RadarChart(Context context) {
        super(context);
    }

    public RadarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RadarChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    public YAxis getYAxis() {
        return yAxis;
    }

    @Override
    protected void drawData(Canvas canvas, float left, float top, float right, float bottom) {
        float radius = Math.min(right - left, bottom - top) / 2f;
        float cx = (left + right) / 2f;
        float cy = (top + bottom) / 2f;
        float max = yAxis.isAxisMaxCustom() ? yAxis.getAxisMaximum() : Math.max(1f, mData.getYMax());
        int spokes = 0;
        for (int i = 0; i < mData.getDataSetCount(); i++) {
            spokes = Math.max(spokes, mData.getDataSetByIndex(i).getEntryCount());
        }
        if (spokes == 0) {
            return;
        }
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(xAxis.getTextColor());
        for (int s = 0; s < spokes; s++) {
            double a = Math.toRadians(rotationAngle + s * 360f / spokes);
            String label = xAxis.getFormattedLabel(s);
            canvas.drawText(label, cx + (float) Math.cos(a) * radius - paint.measureText(label) / 2f, // centred on its spoke's end
                    cy + (float) Math.sin(a) * radius + paint.getTextSize() / 2f, paint);
        }
        for (int i = 0; i < mData.getDataSetCount(); i++) {
            IRadarDataSet set = mData.getDataSetByIndex(i);
            Path path = new Path();
            for (int s = 0; s < set.getEntryCount(); s++) {
                double a = Math.toRadians(rotationAngle + s * 360f / spokes);
                float r = set.getEntryForIndex(s).getValue() / max * (radius - 2 * paint.getTextSize()); // the web inside its labels
                float px = cx + (float) Math.cos(a) * r;
                float py = cy + (float) Math.sin(a) * r;
                if (s == 0) {
                    path.moveTo(px, py);
                } else {
                    path.lineTo(px, py);
                }
            }
            path.close();
            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(set.getColor(0));
            canvas.drawPath(path, paint);
        }
    }
}
