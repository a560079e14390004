/*
 * Stand-in for com.github.mikephil.charting.data.LineData of the chart library (MPAndroidChart,
 * v2.2.4-style API; not served by any registry here).
 */
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import java.util.List;

public class LineData extends BarLineScatterCandleBubbleData<ILineDataSet> {

    public LineData(List<String> xVals) {
        super(xVals);
    }
}
