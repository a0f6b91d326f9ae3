// Stand-in for MPAndroidChart (served only by JitPack, not Maven Central): called members only.
package com.github.mikephil.charting.utils;

/** The drawing area of a chart, handed to value formatters. */
public class ViewPortHandler {
    private float width;
    private float height;

    public void setChartDimens(float width, float height) {
        this.width = width;
        this.height = height;
    }

    public float getChartWidth() {
        return width;
    }

    public float getChartHeight() {
        return height;
    }
}
