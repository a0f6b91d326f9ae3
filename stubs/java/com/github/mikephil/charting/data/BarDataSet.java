// Stand-in for MPAndroidChart (served only by JitPack, not Maven Central): called members only.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;

import java.util.List;

/** A bar series. */
public class BarDataSet extends DataSet<BarEntry> implements IBarDataSet {
    public BarDataSet(List<BarEntry> values, String label) {
        super(values, label);
    }
}
