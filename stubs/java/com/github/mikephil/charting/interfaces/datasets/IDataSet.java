/*
 * Stand-in for com.github.mikephil.charting.interfaces.datasets.IDataSet of the chart library
 * (MPAndroidChart, v2.2.4-style API; not served by any registry here).
 */
package com.github.mikephil.charting.interfaces.datasets;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;

public interface IDataSet<T extends Entry> {

    int getEntryCount();

    T getEntryForIndex(int index);

    /**
     * @return the entry with exactly this x index, or null
     */
    T getEntryForXIndex(int xIndex);

    /**
     * @return the value at this x index, or NaN if there is no entry
     */
    float getYValForXIndex(int xIndex);

    float getYMin();

    float getYMax();

    String getLabel();

    int getColor();

    /**
     * @return the colour at index, cycling through the colours
     */
    int getColor(int index);

    int getValueTextColor();

    int getHighLightColor();

    YAxis.AxisDependency getAxisDependency();

    void setDrawValues(boolean enabled);

    boolean isDrawValuesEnabled();

    boolean isVisible();
}
