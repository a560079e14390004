/*
 * Stand-in for com.github.mikephil.charting.data.Entry of the chart library (MPAndroidChart,
 * v2.2.4-style API; not served by any registry here). A value at an int x index.
 */
package com.github.mikephil.charting.data;

public class Entry {

    private float val;
    private int xIndex;

    public Entry(float val, int xIndex) {
        this.val = val;
        this.xIndex = xIndex;
    }

    public float getVal() {
        return val;
    }

    public int getXIndex() {
        return xIndex;
    }
}
