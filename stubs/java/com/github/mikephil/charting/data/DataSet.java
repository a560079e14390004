/*
 * Stand-in for com.github.mikephil.charting.data.DataSet of the chart library (MPAndroidChart,
 * v2.2.4-style API; not served by any registry here). Holds the entries, a label and the styling.
 */
package com.github.mikephil.charting.data;

import android.graphics.Color;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;

import java.util.ArrayList;
import java.util.List;

/**
 * The axis dependency is fixed at LEFT and every set reports itself visible, because this stub has
 * neither setAxisDependency nor setVisible, both of which the library's data sets offer.
 */
public abstract class DataSet<T extends Entry> implements IDataSet<T> {

    protected List<T> values;
    private final String label;
    private final List<Integer> colors = new ArrayList<>();
    private int valueTextColor = Color.BLACK;
    private int highLightColor = Color.GRAY;
    private boolean drawValues = true;
    private final YAxis.AxisDependency axisDependency = YAxis.AxisDependency.LEFT;

    public DataSet(List<T> values, String label) {
        this.values = values == null ? new ArrayList<T>() : values;
        this.label = label;
        colors.add(Color.BLUE);
    }

    @Override
    public int getEntryCount() {
        return values.size();
    }

    @Override
    public T getEntryForIndex(int index) {
        return values.get(index);
    }

    @Override
    public T getEntryForXIndex(int xIndex) {
        // Entries are usually made with x index = position.
        if (xIndex >= 0 && xIndex < values.size() && values.get(xIndex).getXIndex() == xIndex)
            return values.get(xIndex);
        for (T e : values)
            if (e.getXIndex() == xIndex)
                return e;
        return null;
    }

    @Override
    public float getYValForXIndex(int xIndex) {
        T e = getEntryForXIndex(xIndex);
        return e == null ? Float.NaN : e.getVal();
    }

    /**
     * @return the smallest value (NaN values skipped), +Infinity without values
     */
    @Override
    public float getYMin() {
        float min = Float.POSITIVE_INFINITY;
        for (T e : values)
            if (e.getVal() < min)
                min = e.getVal();
        return min;
    }

    @Override
    public float getYMax() {
        float max = Float.NEGATIVE_INFINITY;
        for (T e : values)
            if (e.getVal() > max)
                max = e.getVal();
        return max;
    }

    @Override
    public String getLabel() {
        return label;
    }

    @Override
    public int getColor() {
        return colors.get(0);
    }

    @Override
    public int getColor(int index) {
        // A negative index picks its colour by absolute value here, while the library takes the
        // index modulo the size and so throws on negative indices.
        return colors.get(Math.abs(index) % colors.size());
    }

    /**
     * Replaces the colours with this one.
     */
    public void setColor(int color) {
        colors.clear();
        colors.add(color);
    }

    /**
     * Replaces the colours (used in turn by stacked segments).
     */
    public void setColors(int... colors) {
        this.colors.clear();
        for (int c : colors)
            this.colors.add(c);
    }

    @Override
    public int getValueTextColor() {
        return valueTextColor;
    }

    public void setValueTextColor(int color) {
        valueTextColor = color;
    }

    @Override
    public int getHighLightColor() {
        return highLightColor;
    }

    public void setHighLightColor(int color) {
        highLightColor = color;
    }

    @Override
    public YAxis.AxisDependency getAxisDependency() {
        return axisDependency;
    }

    @Override
    public void setDrawValues(boolean enabled) {
        drawValues = enabled;
    }

    @Override
    public boolean isDrawValuesEnabled() {
        return drawValues;
    }

    /**
     * Always true: no caller hides a set.
     */
    @Override
    public boolean isVisible() {
        return true;
    }
}
