/*
 * Stand-in for com.github.mikephil.charting.components.YAxis of the chart library
 * (MPAndroidChart, v2.2.4-style API; not served by any registry here).
 */
package com.github.mikephil.charting.components;

public class YAxis extends AxisBase {

    public enum AxisDependency { LEFT, RIGHT }

    private final AxisDependency dependency;
    private boolean axisMinCustom;
    private float axisMinValue;

    public YAxis(AxisDependency dependency) {
        this.dependency = dependency;
    }

    public AxisDependency getAxisDependency() {
        return dependency;
    }

    /**
     * Fixes the minimum of the axis in place of the data minimum.
     */
    public void setAxisMinValue(float min) {
        axisMinCustom = true;
        axisMinValue = min;
    }

    /**
     * Lets the minimum follow the data again.
     */
    public void resetAxisMinValue() {
        axisMinCustom = false;
    }

    public boolean isAxisMinCustom() {
        return axisMinCustom;
    }

    public float getAxisMinValue() {
        return axisMinValue;
    }
}
