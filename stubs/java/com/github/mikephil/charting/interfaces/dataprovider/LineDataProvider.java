/*
 * Stand-in for com.github.mikephil.charting.interfaces.dataprovider.LineDataProvider of the chart
 * library (MPAndroidChart, v2.2.4-style API; not served by any registry here).
 */
package com.github.mikephil.charting.interfaces.dataprovider;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.utils.Transformer;

public interface LineDataProvider {

    LineData getLineData();

    float getXChartMax();

    float getYChartMax();

    float getYChartMin();

    Transformer getTransformer(YAxis.AxisDependency axis);
}
