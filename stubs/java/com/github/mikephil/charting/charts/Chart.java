// Stand-in for MPAndroidChart (served only by JitPack, not Maven Central): called members only.
// A plain renderer: it keeps the data handed to it and draws it with the Canvas (no animation,
// no touch gestures).
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.DataSet;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.IValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;
import com.github.mikephil.charting.interfaces.datasets.IPieDataSet;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.text.DecimalFormat;

/** What every chart shares: its data, description, legend and the no-data text. */
public abstract class Chart<T extends ChartData<? extends IDataSet<? extends Entry>>> extends View {
    protected T mData;
    private Description description = new Description();
    private final Legend legend = new Legend();
    private String noDataText = "No chart data available.";
    private int noDataTextColor = Color.rgb(247, 189, 51);
    protected float extraLeft, extraTop, extraRight, extraBottom;
    protected final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected final ViewPortHandler viewPortHandler = new ViewPortHandler();

    public Chart(Context context) {
        super(context);
    }

    public Chart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Chart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setData(T data) {
        mData = data;
        invalidate();
    }

    public T getData() {
        return mData;
    }

    public void notifyDataSetChanged() {
        invalidate();
    }

    public Description getDescription() {
        return description;
    }

    public void setDescription(Description description) {
        this.description = description;
    }

    public Legend getLegend() {
        return legend;
    }

    public void setNoDataText(String text) {
        noDataText = text;
    }

    public void setNoDataTextColor(int color) {
        noDataTextColor = color;
    }

    public void setTouchEnabled(boolean enabled) {
    }

    public void setDragDecelerationFrictionCoef(float coef) {
    }

    public void setHighlightPerTapEnabled(boolean enabled) {
    }

    public void setExtraOffsets(float left, float top, float right, float bottom) {
        extraLeft = left;
        extraTop = top;
        extraRight = right;
        extraBottom = bottom;
    }

    public void setExtraLeftOffset(float offset) {
        extraLeft = offset;
    }

    public void setExtraBottomOffset(float offset) {
        extraBottom = offset;
    }

    public void animateX(int durationMillis) {
        invalidate();
    }

    public void animateY(int durationMillis) {
        invalidate();
    }

    public void animateY(int durationMillis, Easing.EasingOption easing) {
        invalidate();
    }

    public void animateXY(int durationMillisX, int durationMillisY) {
        invalidate();
    }

    /** True when there is nothing to draw. */
    public boolean isEmpty() {
        return mData == null || mData.getEntryCount() == 0;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float density = getResources().getDisplayMetrics().density;
        paint.setTextSize(12 * density);
        if (isEmpty()) {
            paint.setColor(noDataTextColor);
            paint.setStyle(Paint.Style.FILL);
            canvas.drawText(noDataText, getWidth() / 2f - paint.measureText(noDataText) / 2f, getHeight() / 2f, paint);
            return;
        }
        float legendHeight = legend.isEnabled() ? 16 * density : 0f;
        float left = getPaddingLeft() + extraLeft * density + 8 * density;
        float top = getPaddingTop() + extraTop * density + 8 * density;
        float right = getWidth() - getPaddingRight() - extraRight * density - 8 * density;
        float bottom = getHeight() - getPaddingBottom() - extraBottom * density - legendHeight - 8 * density - labelsHeight(density);
        drawData(canvas, left, top, right, bottom);
        if (legend.isEnabled()) {
            float x = left;
            paint.setTextSize(legend.getTextSize() * density);
            IDataSet<? extends Entry> first = mData.getDataSetByIndex(0);
            boolean pie = first instanceof IPieDataSet; // a pie's legend names each slice
            for (int i = 0; i < (pie ? first.getEntryCount() : mData.getDataSetCount()); i++) {
                IDataSet<? extends Entry> set = pie ? first : mData.getDataSetByIndex(i);
                String label = pie ? ((IPieDataSet) set).getEntryForIndex(i).getLabel() : set.getLabel();
                if (label == null || label.trim().isEmpty()) {
                    continue;
                }
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(set.getColor(pie ? i : 0));
                canvas.drawRect(x, getHeight() - legendHeight, x + 8 * density, getHeight() - legendHeight + 8 * density, paint);
                paint.setColor(legend.getTextColor());
                canvas.drawText(label.trim(), x + 12 * density, getHeight() - legendHeight + 8 * density, paint);
                x += 24 * density + paint.measureText(label.trim());
            }
        }
        if (description.isEnabled() && !description.getText().isEmpty()) {
            paint.setColor(description.getTextColor());
            canvas.drawText(description.getText(), right - paint.measureText(description.getText()), bottom, paint);
        }
    }

    /** Room below the data for the chart's own labels (the x axis'), above the legend. */
    protected float labelsHeight(float density) {
        return 0f;
    }

    /** Draws the data inside the given area. */
    protected abstract void drawData(Canvas canvas, float left, float top, float right, float bottom);

    /** The text of an entry's value: the set's formatter's, else the value itself. */
    protected String valueText(IDataSet<? extends Entry> set, Entry e, int setIndex, float value) {
        if (set instanceof DataSet) {
            IValueFormatter f = ((DataSet<?>) set).getValueFormatter();
            if (f != null) {
                return f.getFormattedValue(value, e, setIndex, viewPortHandler);
            }
        }
        return new DecimalFormat("#.#").format(value);
    }

    protected boolean drawsValues(IDataSet<? extends Entry> set) {
        return !(set instanceof DataSet) || ((DataSet<?>) set).isDrawValuesEnabled();
    }

    /** Clears (null) the highlighted values; the stand-in draws no highlights. */
    public void highlightValues(Object[] highs) {
        invalidate();
    }
}
