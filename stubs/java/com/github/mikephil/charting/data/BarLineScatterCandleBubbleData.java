/*
 * Stand-in for com.github.mikephil.charting.data.BarLineScatterCandleBubbleData of the chart
 * library (MPAndroidChart, v2.2.4-style API; not served by any registry here).
 */
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.interfaces.datasets.IDataSet;

import java.util.List;

public class BarLineScatterCandleBubbleData<T extends IDataSet<? extends Entry>> extends ChartData<T> {

    public BarLineScatterCandleBubbleData(List<String> xVals) {
        super(xVals);
    }
}
