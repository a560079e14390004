/*
 * Stand-in for com.github.mikephil.charting.data.BarDataSet of the chart library (MPAndroidChart,
 * v2.2.4-style API; not served by any registry here).
 */
package com.github.mikephil.charting.data;

import android.graphics.Color;

import java.util.List;

/**
 * Bar set whose y range follows the running sums of a stack, so the stack {3, -5} spans -2 to 3
 * here, while the library stacks negative segments apart and gives -5 to 3.
 */
public class BarDataSet extends DataSet<BarEntry> {

    private int barShadowColor = Color.LTGRAY;

    public BarDataSet(List<BarEntry> values, String label) {
        super(values, label);
    }

    public int getBarShadowColor() {
        return barShadowColor;
    }

    public void setBarShadowColor(int color) {
        barShadowColor = color;
    }

    /**
     * Also counts the ends of the stacked segments.
     */
    @Override
    public float getYMin() {
        float min = Float.POSITIVE_INFINITY;
        for (BarEntry e : values)
            if (stackEnd(e, true) < min)
                min = stackEnd(e, true);
        return min;
    }

    @Override
    public float getYMax() {
        float max = Float.NEGATIVE_INFINITY;
        for (BarEntry e : values)
            if (stackEnd(e, false) > max)
                max = stackEnd(e, false);
        return max;
    }

    private static float stackEnd(BarEntry e, boolean min) {
        if (e.getVals() == null || e.getVals().length == 0)
            return e.getVal();
        float sum = 0f, end = min ? Float.POSITIVE_INFINITY : Float.NEGATIVE_INFINITY;
        for (float v : e.getVals()) {
            sum += v;
            end = min ? Math.min(end, sum) : Math.max(end, sum);
        }
        return end;
    }
}
