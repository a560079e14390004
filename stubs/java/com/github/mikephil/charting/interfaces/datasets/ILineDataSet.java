/*
 * Stand-in for com.github.mikephil.charting.interfaces.datasets.ILineDataSet of the chart library
 * (MPAndroidChart, v2.2.4-style API; not served by any registry here).
 */
package com.github.mikephil.charting.interfaces.datasets;

import com.github.mikephil.charting.data.Entry;

public interface ILineDataSet extends IDataSet<Entry> {

    /**
     * @return line width in dp
     */
    float getLineWidth();

    int getFillColor();

    int getFillAlpha();

    int getCircleColor();

    boolean isDrawCubicEnabled();

    boolean isDrawFilledEnabled();

    boolean isDrawCirclesEnabled();
}
