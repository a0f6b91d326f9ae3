// Stand-in for MPAndroidChart (served only by JitPack, not Maven Central): called members only.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.interfaces.datasets.IPieDataSet;

import java.util.List;

/** The pie data sets of a chart. */
public class PieData extends ChartData<IPieDataSet> {
    public PieData() {
        super();
    }

    public PieData(IPieDataSet... dataSets) {
        super(dataSets);
    }

    public PieData(List<IPieDataSet> dataSets) {
        super(dataSets);
    }
}
