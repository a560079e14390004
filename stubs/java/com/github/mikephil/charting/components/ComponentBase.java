/*
 * Stand-in for com.github.mikephil.charting.components.ComponentBase of the chart library
 * (MPAndroidChart, v2.2.4-style API; not served by any registry here).
 */
package com.github.mikephil.charting.components;

import android.graphics.Color;

public abstract class ComponentBase {

    private boolean enabled = true;
    private int textColor = Color.BLACK;
    private float textSize = 10f;

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public int getTextColor() {
        return textColor;
    }

    public void setTextColor(int color) {
        textColor = color;
    }

    /**
     * @return text size in dp
     */
    public float getTextSize() {
        return textSize;
    }

    /**
     * @param size text size in dp
     */
    public void setTextSize(float size) {
        textSize = size;
    }
}
