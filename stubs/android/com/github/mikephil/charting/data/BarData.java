// Stand-in for MPAndroidChart 2.x (not served by the registries here): a bar chart's labels and series.
package com.github.mikephil.charting.data;

import java.util.Arrays;

public class BarData extends ChartData<BarDataSet> {
    public BarData(String[] xVals, BarDataSet dataSet) {
        super(Arrays.asList(xVals), dataSet);
    }
}
