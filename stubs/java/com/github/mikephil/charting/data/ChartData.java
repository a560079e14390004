/*
 * Stand-in for com.github.mikephil.charting.data.ChartData of the chart library (MPAndroidChart,
 * v2.2.4-style API; not served by any registry here). The x labels and the data sets.
 */
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;

import java.util.ArrayList;
import java.util.List;

public class ChartData<T extends IDataSet<? extends Entry>> {

    private final List<String> xVals;
    private final List<T> dataSets = new ArrayList<>();

    public ChartData(List<String> xVals) {
        this.xVals = xVals == null ? new ArrayList<String>() : xVals;
    }

    public List<String> getXVals() {
        return xVals;
    }

    public int getXValCount() {
        return xVals.size();
    }

    public void addDataSet(T dataSet) {
        dataSets.add(dataSet);
    }

    public int getDataSetCount() {
        return dataSets.size();
    }

    public List<T> getDataSets() {
        return dataSets;
    }

    /**
     * @return the set at index, or null out of range (negative included)
     */
    public T getDataSetByIndex(int index) {
        return index < 0 || index >= dataSets.size() ? null : dataSets.get(index);
    }

    /**
     * @return the entry at the highlight's x index in its set, or null
     */
    public Entry getEntryForHighlight(Highlight highlight) {
        T set = getDataSetByIndex(highlight.getDataSetIndex());
        return set == null ? null : set.getEntryForXIndex(highlight.getXIndex());
    }

    public void setDrawValues(boolean enabled) {
        for (T set : dataSets)
            set.setDrawValues(enabled);
    }

    /**
     * @return the smallest value of all sets, NaN without values
     */
    public float getYMin() {
        return range(null, true);
    }

    public float getYMax() {
        return range(null, false);
    }

    /**
     * @return the smallest value of the sets on this axis, NaN if none has values
     */
    public float getYMin(YAxis.AxisDependency axis) {
        return range(axis, true);
    }

    public float getYMax(YAxis.AxisDependency axis) {
        return range(axis, false);
    }

    private float range(YAxis.AxisDependency axis, boolean min) {
        float result = Float.NaN;
        for (T set : dataSets) {
            if (axis != null && set.getAxisDependency() != axis)
                continue;
            float v = min ? set.getYMin() : set.getYMax();
            if (Float.isNaN(v) || Float.isInfinite(v))
                continue;
            result = Float.isNaN(result) ? v : min ? Math.min(result, v) : Math.max(result, v);
        }
        return result;
    }
}
