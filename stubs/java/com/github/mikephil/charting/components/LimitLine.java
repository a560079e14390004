/*
 * Stand-in for com.github.mikephil.charting.components.LimitLine of the chart library
 * (MPAndroidChart, v2.2.4-style API; not served by any registry here). A line across the content
 * at a value of its axis; it does not widen the axis range.
 */
package com.github.mikephil.charting.components;

import android.graphics.Color;
import android.graphics.DashPathEffect;

public class LimitLine {

    private final float limit;
    private int lineColor = Color.RED;
    private float lineWidth = 2f;
    private DashPathEffect dashPathEffect;

    public LimitLine(float limit) {
        this.limit = limit;
    }

    public float getLimit() {
        return limit;
    }

    public int getLineColor() {
        return lineColor;
    }

    public void setLineColor(int color) {
        lineColor = color;
    }

    /**
     * @return line width in dp
     */
    public float getLineWidth() {
        return lineWidth;
    }

    /**
     * @param width line width in dp
     */
    public void setLineWidth(float width) {
        lineWidth = width;
    }

    public void enableDashedLine(float lineLength, float spaceLength, float phase) {
        dashPathEffect = new DashPathEffect(new float[]{lineLength, spaceLength}, phase);
    }

    /**
     * @return the dash effect, or null for a solid line
     */
    public DashPathEffect getDashPathEffect() {
        return dashPathEffect;
    }
}
