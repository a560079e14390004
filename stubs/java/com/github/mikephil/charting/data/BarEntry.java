/*
 * Stand-in for com.github.mikephil.charting.data.BarEntry of the chart library (MPAndroidChart,
 * v2.2.4-style API; not served by any registry here). A plain or stacked bar.
 */
package com.github.mikephil.charting.data;

public class BarEntry extends Entry {

    private final float[] vals;

    public BarEntry(float val, int xIndex) {
        super(val, xIndex);
        vals = null;
    }

    /**
     * A stacked bar; its value is the sum of the segments.
     */
    public BarEntry(float[] vals, int xIndex) {
        super(sum(vals), xIndex);
        this.vals = vals;
    }

    /**
     * @return the stack segments, or null for a single value
     */
    public float[] getVals() {
        return vals;
    }

    private static float sum(float[] vals) {
        float sum = 0f;
        for (float v : vals)
            sum += v;
        return sum;
    }
}
