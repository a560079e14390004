/*
 * Stand-in for com.github.mikephil.charting.data.BarData of the chart library (MPAndroidChart,
 * v2.2.4-style API; not served by any registry here).
 */
package com.github.mikephil.charting.data;

import java.util.List;

public class BarData extends BarLineScatterCandleBubbleData<BarDataSet> {

    public BarData(List<String> xVals) {
        super(xVals);
    }
}
