/*
 * Stand-in for com.github.mikephil.charting.components.XAxis of the chart library
 * (MPAndroidChart, v2.2.4-style API; not served by any registry here). Labels come from the data.
 */
package com.github.mikephil.charting.components;

public class XAxis extends AxisBase {
}
