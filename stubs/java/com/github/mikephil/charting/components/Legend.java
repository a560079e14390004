/*
 * Stand-in for com.github.mikephil.charting.components.Legend of the chart library
 * (MPAndroidChart, v2.2.4-style API; not served by any registry here). The chart draws a colour
 * square and the label of each set at the bottom left while it is enabled.
 */
package com.github.mikephil.charting.components;

public class Legend extends ComponentBase {
}
