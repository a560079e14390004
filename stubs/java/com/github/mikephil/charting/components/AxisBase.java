/*
 * Stand-in for com.github.mikephil.charting.components.AxisBase of the chart library
 * (MPAndroidChart, v2.2.4-style API; not served by any registry here).
 */
package com.github.mikephil.charting.components;

import java.util.ArrayList;
import java.util.List;

public abstract class AxisBase extends ComponentBase {

    private final List<LimitLine> limitLines = new ArrayList<>();

    public void addLimitLine(LimitLine line) {
        limitLines.add(line);
    }

    public List<LimitLine> getLimitLines() {
        return limitLines;
    }
}
