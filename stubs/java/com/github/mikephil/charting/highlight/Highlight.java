/*
 * Stand-in for com.github.mikephil.charting.highlight.Highlight of the chart library
 * (MPAndroidChart, v2.2.4-style API; not served by any registry here). An immutable selection.
 */
package com.github.mikephil.charting.highlight;

public class Highlight {

    private final int xIndex;
    private final int dataSetIndex;
    private final int stackIndex;

    public Highlight(int xIndex, int dataSetIndex) {
        this(xIndex, dataSetIndex, -1);
    }

    public Highlight(int xIndex, int dataSetIndex, int stackIndex) {
        this.xIndex = xIndex;
        this.dataSetIndex = dataSetIndex;
        this.stackIndex = stackIndex;
    }

    public int getXIndex() {
        return xIndex;
    }

    public int getDataSetIndex() {
        return dataSetIndex;
    }

    /**
     * @return the stacked bar segment, or -1 if none
     */
    public int getStackIndex() {
        return stackIndex;
    }

    /**
     * @return true if h has the same x index, data set and stack index (false for null)
     */
    public boolean equalTo(Highlight h) {
        return h != null && h.xIndex == xIndex && h.dataSetIndex == dataSetIndex && h.stackIndex == stackIndex;
    }
}
